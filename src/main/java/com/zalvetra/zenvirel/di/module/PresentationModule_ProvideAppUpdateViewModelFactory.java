/*
 * Supplies an AppUpdateViewModel. It takes a UserUseCase from userUseCaseProvider and a Gson from
 * gsonProvider, and passes both to PresentationModule.provideAppUpdateViewModel, which constructs
 * a new view model on every call.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideAppUpdateViewModelFactory implements Factory<AppUpdateViewModel> {
  private PresentationModule module;

  private Provider<UserUseCase> userUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public AppUpdateViewModel get() {
    return provideInstance(module, userUseCaseProvider, gsonProvider);
  }

  /**
   * Fetches the UserUseCase and then the Gson, each once per call, before delegating to the proxy.
   */
  public static AppUpdateViewModel provideInstance(PresentationModule module, Provider<UserUseCase> userUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideAppUpdateViewModel(module, userUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Throws a NullPointerException with this message if the module returns null.
   */
  public static AppUpdateViewModel proxyProvideAppUpdateViewModel(PresentationModule instance, UserUseCase uuc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAppUpdateViewModel(uuc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
