/*
 * Supplies an ExpireTokenViewModel by calling the module's provideExpireTokenViewModel with an
 * AuthenticationUseCase and a Gson taken from providers. get() forwards the stored fields to
 * provideInstance, which resolves both providers and hands the values to
 * proxyProvideExpireTokenViewModel; create() is a static way to build the factory from the same
 * three references. Nothing is cached, so every get() reaches the providers and the module again.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideExpireTokenViewModelFactory implements Factory<ExpireTokenViewModel> {
  private PresentationModule module;

  private Provider<AuthenticationUseCase> tokenUseCaseProvider;

  private Provider<Gson> gsonProvider;

  public PresentationModule_ProvideExpireTokenViewModelFactory(PresentationModule module, Provider<AuthenticationUseCase> tokenUseCaseProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.tokenUseCaseProvider = tokenUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  public static PresentationModule_ProvideExpireTokenViewModelFactory create(PresentationModule module, Provider<AuthenticationUseCase> tokenUseCaseProvider, Provider<Gson> gsonProvider) {
    return new PresentationModule_ProvideExpireTokenViewModelFactory(module, tokenUseCaseProvider, gsonProvider);
  }

  @Override
  public ExpireTokenViewModel get() {
    return provideInstance(module, tokenUseCaseProvider, gsonProvider);
  }

  public static ExpireTokenViewModel provideInstance(PresentationModule module, Provider<AuthenticationUseCase> tokenUseCaseProvider, Provider<Gson> gsonProvider) {
    // The token use case is obtained before Gson, and both providers are called on every
    // invocation.
    return proxyProvideExpireTokenViewModel(module, tokenUseCaseProvider.get(), gsonProvider.get());
  }

  public static ExpireTokenViewModel proxyProvideExpireTokenViewModel(PresentationModule instance,
      AuthenticationUseCase auc, Gson gson) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideExpireTokenViewModel(auc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
