/*
 * Dagger factory for the FeatureFlagApi binding, produced by
 * DomainModule.provideDocumentsCountRepository over a PendingDocumentsCountSource. Each get()
 * resolves the source, passes it to the module, and fails on a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.network.PendingDocumentsCountSource;
import app.purchase.data.FeatureFlagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideDocumentsCountRepositoryFactory implements Factory<FeatureFlagApi> {
  private final DomainModule module;

  /**
   * Provides the count source handed to the module; it is queried anew each time get() runs.
   */
  private final Provider<PendingDocumentsCountSource> documentCountCacheProvider;

  public DomainModule_ProvideDocumentsCountRepositoryFactory(
      DomainModule module,
      Provider<PendingDocumentsCountSource> documentCountCacheProvider) {  
    this.module = module;  
    this.documentCountCacheProvider = documentCountCacheProvider;
  }

  /**
   * Routes through the static provideInstance, so both entry points resolve the source and
   * null-check in the same order.
   */
  @Override
  public FeatureFlagApi get() {  
    return provideInstance(module, documentCountCacheProvider);
  }

  public static FeatureFlagApi provideInstance(
      DomainModule module,
      Provider<PendingDocumentsCountSource> documentCountCacheProvider) {  
    return proxyProvideDocumentsCountRepository(module, documentCountCacheProvider.get());
  }

  /**
   * Static builder; it only forwards its arguments to the constructor.
   */
  public static DomainModule_ProvideDocumentsCountRepositoryFactory create(
      DomainModule module,
      Provider<PendingDocumentsCountSource> documentCountCacheProvider) {  
    return new DomainModule_ProvideDocumentsCountRepositoryFactory(module, documentCountCacheProvider);
  }

  public static FeatureFlagApi proxyProvideDocumentsCountRepository(
      DomainModule instance,
      PendingDocumentsCountSource documentCountCache) {  
    return Preconditions.checkNotNull(instance.provideDocumentsCountRepository(documentCountCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
