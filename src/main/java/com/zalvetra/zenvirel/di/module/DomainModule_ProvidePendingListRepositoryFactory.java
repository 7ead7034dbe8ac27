package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.file_listing.DalsaVoListing;
import com.zalvetra.zenvirel.domain.repository.PendingListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory that turns a DalsaVoListing into the PendingListRepository binding.
 */
public final class DomainModule_ProvidePendingListRepositoryFactory implements Factory<PendingListRepository> {
  private final DomainModule module;

  private final Provider<DalsaVoListing> dalsaVoListingProvider;

  public DomainModule_ProvidePendingListRepositoryFactory(DomainModule module,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    this.module = module;
    this.dalsaVoListingProvider = dalsaVoListingProvider;
  }

  @Override
  public PendingListRepository get() {
    // Each call returns whatever the module builds at that moment. This class keeps no instance.
    return provideInstance(module, dalsaVoListingProvider);
  }

  public static PendingListRepository provideInstance(DomainModule module,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    return proxyProvidePendingListRepository(module, dalsaVoListingProvider.get());
  }

  public static DomainModule_ProvidePendingListRepositoryFactory create(DomainModule module,
      Provider<DalsaVoListing> dalsaVoListingProvider) {
    // This is a static alternative to the constructor. It stores the provider without calling it.
    return new DomainModule_ProvidePendingListRepositoryFactory(module, dalsaVoListingProvider);
  }

  public static PendingListRepository proxyProvidePendingListRepository(DomainModule instance,
      DalsaVoListing dalsaVoListing) {
    // If the module method returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePendingListRepository(dalsaVoListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
