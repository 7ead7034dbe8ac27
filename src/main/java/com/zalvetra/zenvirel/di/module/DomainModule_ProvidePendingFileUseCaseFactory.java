package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.PendingFileRepository;
import com.zalvetra.zenvirel.domain.usecases.files.PendingFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for PendingFileUseCase, fed by whatever PendingFileRepository the provider
 * supplies.
 */
public final class DomainModule_ProvidePendingFileUseCaseFactory implements Factory<PendingFileUseCase> {
  private final DomainModule module;

  private final Provider<PendingFileRepository> pendingFileRepositoryProvider;

  public DomainModule_ProvidePendingFileUseCaseFactory(DomainModule module,
      Provider<PendingFileRepository> pendingFileRepositoryProvider) {
    this.module = module;
    this.pendingFileRepositoryProvider = pendingFileRepositoryProvider;
  }

  @Override
  public PendingFileUseCase get() {
    return provideInstance(module, pendingFileRepositoryProvider);
  }

  public static PendingFileUseCase provideInstance(DomainModule module,
      Provider<PendingFileRepository> pendingFileRepositoryProvider) {
    // The repository is fetched on each call, not at construction, so create() never touches it.
    return proxyProvidePendingFileUseCase(module, pendingFileRepositoryProvider.get());
  }

  public static DomainModule_ProvidePendingFileUseCaseFactory create(DomainModule module,
      Provider<PendingFileRepository> pendingFileRepositoryProvider) {
    return new DomainModule_ProvidePendingFileUseCaseFactory(module, pendingFileRepositoryProvider);
  }

  public static PendingFileUseCase proxyProvidePendingFileUseCase(DomainModule instance,
      PendingFileRepository pendingFileRepository) {
    // Rejects a null use case from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePendingFileUseCase(pendingFileRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
