/*
 * Supplies a UserDetailsViewModel from the module's provideGetUserDetailsViewModel, fed with a
 * UserUseCase and a Gson. get() hands the stored fields to provideInstance, which resolves both
 * providers and passes the values to proxyProvideGetUserDetailsViewModel, which calls the module
 * and rejects null; create() builds the factory from the same module and providers. Each get()
 * repeats the whole path, so this class caches nothing.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideGetUserDetailsViewModelFactory implements Factory<UserDetailsViewModel> {
  private PresentationModule module;

  private Provider<UserUseCase> userUseCaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Only stores the module and providers; resolving them is deferred to get().
   */
  public PresentationModule_ProvideGetUserDetailsViewModelFactory(PresentationModule module,
      Provider<UserUseCase> userUseCaseProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.userUseCaseProvider = userUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  public static PresentationModule_ProvideGetUserDetailsViewModelFactory create(PresentationModule module,
      Provider<UserUseCase> userUseCaseProvider, Provider<Gson> gsonProvider) {
    return new PresentationModule_ProvideGetUserDetailsViewModelFactory(module, userUseCaseProvider, gsonProvider);
  }

  @Override
  public UserDetailsViewModel get() {
    return provideInstance(module, userUseCaseProvider, gsonProvider);
  }

  public static UserDetailsViewModel provideInstance(PresentationModule module, Provider<UserUseCase> userUseCaseProvider, Provider<Gson> gsonProvider) {
    // The use case is resolved before Gson, following left-to-right argument evaluation.
    return proxyProvideGetUserDetailsViewModel(module, userUseCaseProvider.get(), gsonProvider.get());
  }

  public static UserDetailsViewModel proxyProvideGetUserDetailsViewModel(PresentationModule instance,
      UserUseCase uuc, Gson gson) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGetUserDetailsViewModel(uuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
