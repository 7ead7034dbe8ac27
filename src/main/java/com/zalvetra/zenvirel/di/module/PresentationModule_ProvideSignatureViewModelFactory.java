/*
 * Supplies a SignatureViewModel from the module's provideSignatureViewModel, fed with a
 * SignatureUseCase and a Gson. get() passes the stored fields to provideInstance, which resolves
 * both providers on each call and forwards the values through proxyProvideSignatureViewModel.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.signature.SignatureViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideSignatureViewModelFactory implements Factory<SignatureViewModel> {
  private PresentationModule module;

  private Provider<SignatureUseCase> signatureUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public SignatureViewModel get() {
    return provideInstance(module, signatureUseCaseProvider, gsonProvider);
  }

  public static SignatureViewModel provideInstance(PresentationModule module, Provider<SignatureUseCase> signatureUseCaseProvider, Provider<Gson> gsonProvider) {
    // The signature use case is resolved first, then Gson, per left-to-right evaluation.
    return proxyProvideSignatureViewModel(module, signatureUseCaseProvider.get(), gsonProvider.get());
  }

  public static SignatureViewModel proxyProvideSignatureViewModel(PresentationModule instance,
      SignatureUseCase suc, Gson gson) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSignatureViewModel(suc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
