package com.zalvetra.zenvirel.di.module;

import api.PendingDocumentsSource;
import app.purchase.data.TransactionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory that turns a DalsaVoListing into the PendingListRepository binding.
 */
public final class DomainModule_ProvidePendingListRepositoryFactory implements Factory<TransactionApi> {
  private final DomainModule module;

  private final Provider<PendingDocumentsSource> dalsaVoListingProvider;

  public DomainModule_ProvidePendingListRepositoryFactory(DomainModule module,
      Provider<PendingDocumentsSource> dalsaVoListingProvider) {
    this.module = module;
    this.dalsaVoListingProvider = dalsaVoListingProvider;
  }

  @Override
  public TransactionApi get() {
    // Each call returns whatever the module builds at that moment. This class keeps no instance.
    return provideInstance(module, dalsaVoListingProvider);
  }

  public static TransactionApi provideInstance(DomainModule module,
      Provider<PendingDocumentsSource> dalsaVoListingProvider) {
    return proxyProvidePendingListRepository(module, dalsaVoListingProvider.get());
  }

  public static DomainModule_ProvidePendingListRepositoryFactory create(DomainModule module,
      Provider<PendingDocumentsSource> dalsaVoListingProvider) {
    // This is a static alternative to the constructor. It stores the provider without calling it.
    return new DomainModule_ProvidePendingListRepositoryFactory(module, dalsaVoListingProvider);
  }

  public static TransactionApi proxyProvidePendingListRepository(DomainModule instance,
      PendingDocumentsSource dalsaVoListing) {
    // If the module method returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePendingListRepository(dalsaVoListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
