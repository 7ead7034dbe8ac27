/*
 * Supplies an AuthenticationViewModel. It takes an AuthenticationUseCase from
 * emailAccessTokenUseCaseProvider and a Gson from gsonProvider, and passes both to
 * PresentationModule.provideAccessTokenViewModel. Because that method uses new, each get() returns
 * a distinct view model.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideAccessTokenViewModelFactory implements Factory<AuthenticationViewModel> {
  private PresentationModule module;

  private Provider<AuthenticationUseCase> emailAccessTokenUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public AuthenticationViewModel get() {
    return provideInstance(module, emailAccessTokenUseCaseProvider, gsonProvider);
  }

  /**
   * Resolves the use case first and then the Gson, each once per call, before calling the static
   * proxy.
   */
  public static AuthenticationViewModel provideInstance(PresentationModule module, Provider<AuthenticationUseCase> emailAccessTokenUseCaseProvider, Provider<Gson> gsonProvider) {
    return proxyProvideAccessTokenViewModel(module, emailAccessTokenUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * If the module returns null, this throws a NullPointerException with the given message.
   */
  public static AuthenticationViewModel proxyProvideAccessTokenViewModel(PresentationModule instance, AuthenticationUseCase auc, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAccessTokenViewModel(auc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
