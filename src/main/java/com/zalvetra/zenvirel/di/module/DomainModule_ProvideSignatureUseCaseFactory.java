/*
 * Builds a SignatureUseCase by handing a SignatureRepository from its provider to
 * DomainModule.provideSignatureUseCase. SignatureRepository is the type
 * DomainModule_ProvideSignatureRepositoryFactory produces, so that factory can act as the provider
 * here. Every get() goes through provideInstance and then the null-checked proxy.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.SignatureRepository;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSignatureUseCaseFactory implements Factory<SignatureUseCase> {
  private DomainModule module;

  /**
   * Queried anew on every get(), so the provider's own lifetime rules decide whether a repository
   * is shared.
   */
  private Provider<SignatureRepository> signatureRepositoryProvider;

  public DomainModule_ProvideSignatureUseCaseFactory(DomainModule module,
      Provider<SignatureRepository> signatureRepositoryProvider) {
    this.module = module;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
  }

  @Override
  public SignatureUseCase get() {
    return provideInstance(module, signatureRepositoryProvider);
  }

  public static DomainModule_ProvideSignatureUseCaseFactory create(DomainModule module,
      Provider<SignatureRepository> signatureRepositoryProvider) {
    return new DomainModule_ProvideSignatureUseCaseFactory(module, signatureRepositoryProvider);
  }

  public static SignatureUseCase provideInstance(DomainModule module,
      Provider<SignatureRepository> signatureRepositoryProvider) {
    // Looks up the repository and then calls the module, in that order, on each call.
    return proxyProvideSignatureUseCase(module, signatureRepositoryProvider.get());
  }

  public static SignatureUseCase proxyProvideSignatureUseCase(DomainModule instance,
      SignatureRepository signatureRepository) {
    // checkNotNull throws a NullPointerException with this message if provideSignatureUseCase
    // returns null.
    return Preconditions.checkNotNull(instance.provideSignatureUseCase(signatureRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
