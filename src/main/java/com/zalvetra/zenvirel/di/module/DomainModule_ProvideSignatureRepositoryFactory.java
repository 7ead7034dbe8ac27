/*
 * Supplies a SignatureRepository by calling DomainModule.provideSignatureRepository with a
 * SignatureRemote taken from its provider. get() delegates to provideInstance, which resolves the
 * remote and calls proxyProvideSignatureRepository. The proxy performs the module call and rejects
 * a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.domain.repository.SignatureRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSignatureRepositoryFactory implements Factory<SignatureRepository> {
  private DomainModule module;

  /**
   * Not final, but only the constructor assigns it in this class. The remote is fetched through it
   * on each get().
   */
  private Provider<SignatureRemote> signatureRemoteProvider;

  public DomainModule_ProvideSignatureRepositoryFactory(DomainModule module,
      Provider<SignatureRemote> signatureRemoteProvider) {
    this.module = module;
    this.signatureRemoteProvider = signatureRemoteProvider;
  }

  public static DomainModule_ProvideSignatureRepositoryFactory create(DomainModule module,
      Provider<SignatureRemote> signatureRemoteProvider) {
    // Equivalent to the constructor; both store the module and provider unchanged.
    return new DomainModule_ProvideSignatureRepositoryFactory(module, signatureRemoteProvider);
  }

  @Override
  public SignatureRepository get() {
    return provideInstance(module, signatureRemoteProvider);
  }

  public static SignatureRepository provideInstance(DomainModule module,
      Provider<SignatureRemote> signatureRemoteProvider) {
    // Resolves the SignatureRemote, then passes it straight to the module method without storing
    // it.
    return proxyProvideSignatureRepository(module, signatureRemoteProvider.get());
  }

  public static SignatureRepository proxyProvideSignatureRepository(DomainModule instance,
      SignatureRemote signatureRemote) {
    // A null repository from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSignatureRepository(signatureRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
