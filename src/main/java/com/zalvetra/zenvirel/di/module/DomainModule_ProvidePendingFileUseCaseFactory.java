/*
 * Produces a PendingFileUseCase by resolving a PendingFileApi from its provider and passing it to
 * DomainModule.providePendingFileUseCase. get(), provideInstance and
 * proxyProvidePendingFileUseCase split the provider lookup from the module call. The static
 * methods can therefore be used with either a Provider or a ready value.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.PendingFileApi;
import app.attachment.PendingFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvidePendingFileUseCaseFactory implements Factory<PendingFileUseCase> {
  private final DomainModule module;

  /**
   * Read on every get(), so the lifetime this provider gives its PendingFileApi decides whether
   * separate use cases share one repository.
   */
  private final Provider<PendingFileApi> pendingFileRepositoryProvider;

  public DomainModule_ProvidePendingFileUseCaseFactory(DomainModule module,
      Provider<PendingFileApi> pendingFileRepositoryProvider) {
    this.module = module;
    this.pendingFileRepositoryProvider = pendingFileRepositoryProvider;
  }

  @Override
  public PendingFileUseCase get() {
    return provideInstance(module, pendingFileRepositoryProvider);
  }

  public static PendingFileUseCase provideInstance(DomainModule module,
      Provider<PendingFileApi> pendingFileRepositoryProvider) {
    return proxyProvidePendingFileUseCase(module, pendingFileRepositoryProvider.get());
  }

  public static DomainModule_ProvidePendingFileUseCaseFactory create(DomainModule module,
      Provider<PendingFileApi> pendingFileRepositoryProvider) {
    return new DomainModule_ProvidePendingFileUseCaseFactory(module, pendingFileRepositoryProvider);
  }

  public static PendingFileUseCase proxyProvidePendingFileUseCase(DomainModule instance,
      PendingFileApi pendingFileRepository) {
    // Rejects a null result from the module with a NullPointerException carrying the fixed
    // message.
    return Preconditions.checkNotNull(instance.providePendingFileUseCase(pendingFileRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
