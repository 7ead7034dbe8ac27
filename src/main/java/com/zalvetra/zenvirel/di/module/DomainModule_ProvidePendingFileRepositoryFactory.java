/*
 * Builds a PendingFileApi from two dependencies, a PendingDocumentSource and a SignatureApi, by
 * passing both to DomainModule.providePendingFileRepository. get() delegates to the static
 * provideInstance, which pulls one value from each provider. It then hands them to
 * proxyProvidePendingFileRepository for the null-checked module call.
 */
package com.zalvetra.zenvirel.di.module;

import app.network.SignatureApi;
import app.network.PendingDocumentSource;
import app.purchase.data.PendingFileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePendingFileRepositoryFactory implements Factory<PendingFileApi> {
  private final DomainModule module;

  /**
   * Supplies the first argument of the module method. The wiring is by parameter position, so the
   * two providers must not be swapped.
   */
  private final Provider<PendingDocumentSource> pendingCacheProvider;

  private final Provider<SignatureApi> filesRemoteProvider;

  public DomainModule_ProvidePendingFileRepositoryFactory(DomainModule module,
      Provider<PendingDocumentSource> pendingCacheProvider, Provider<SignatureApi> filesRemoteProvider) {
    this.module = module;
    this.pendingCacheProvider = pendingCacheProvider;
    this.filesRemoteProvider = filesRemoteProvider;
  }

  @Override
  public PendingFileApi get() {
    return provideInstance(module, pendingCacheProvider, filesRemoteProvider);
  }

  public static PendingFileApi provideInstance(DomainModule module,
      Provider<PendingDocumentSource> pendingCacheProvider, Provider<SignatureApi> filesRemoteProvider) {
    // Java evaluates the arguments left to right, so the pending source is fetched before the
    // SignatureApi. An exception from either provider propagates, and the module method is then
    // never reached.
    return proxyProvidePendingFileRepository(module, pendingCacheProvider.get(), filesRemoteProvider.get());
  }

  public static DomainModule_ProvidePendingFileRepositoryFactory create(DomainModule module,
      Provider<PendingDocumentSource> pendingCacheProvider, Provider<SignatureApi> filesRemoteProvider) {
    return new DomainModule_ProvidePendingFileRepositoryFactory(module, pendingCacheProvider, filesRemoteProvider);
  }

  public static PendingFileApi proxyProvidePendingFileRepository(DomainModule instance,
      PendingDocumentSource pendingCache, SignatureApi filesRemote) {
    // A null from providePendingFileRepository becomes a NullPointerException carrying this
    // message instead of being returned.
    return Preconditions.checkNotNull(instance.providePendingFileRepository(pendingCache, filesRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
