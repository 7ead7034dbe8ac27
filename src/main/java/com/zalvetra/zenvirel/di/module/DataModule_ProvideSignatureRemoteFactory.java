/*
 * Turns a SignatureService from its provider into a SignatureRemote by calling
 * DataModule.provideSignatureRemote. get() goes through the static provideInstance and then the
 * static null-checking proxy.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.remote.service.SignatureService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSignatureRemoteFactory implements Factory<SignatureRemote> {
  private DataModule module;

  /**
   * This provider is resolved once per get(), and the factory stores no SignatureService of its
   * own.
   */
  private Provider<SignatureService> signatureServiceProvider;

  public DataModule_ProvideSignatureRemoteFactory(DataModule module,
      Provider<SignatureService> signatureServiceProvider) {
    this.module = module;
    this.signatureServiceProvider = signatureServiceProvider;
  }

  public static DataModule_ProvideSignatureRemoteFactory create(DataModule module,
      Provider<SignatureService> signatureServiceProvider) {
    return new DataModule_ProvideSignatureRemoteFactory(module, signatureServiceProvider);
  }

  @Override
  public SignatureRemote get() {
    return provideInstance(module, signatureServiceProvider);
  }

  public static SignatureRemote provideInstance(DataModule module,
      Provider<SignatureService> signatureServiceProvider) {
    // The provider is called here, so the service is fetched only when a SignatureRemote is
    // requested.
    return proxyProvideSignatureRemote(module, signatureServiceProvider.get());
  }

  public static SignatureRemote proxyProvideSignatureRemote(DataModule instance,
      SignatureService service) {
    // A null from provideSignatureRemote makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSignatureRemote(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
