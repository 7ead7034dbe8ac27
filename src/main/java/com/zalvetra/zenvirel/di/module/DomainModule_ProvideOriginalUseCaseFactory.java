/*
 * Builds an OriginalListLoader by passing a ShareApi, taken from its provider at call time, to
 * DomainModule.provideOriginalUseCase. get() goes through the static provideInstance, which
 * resolves the dependency and hands it to proxyProvideOriginalUseCase. That proxy makes the module
 * call and refuses a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.ShareApi;
import app.lists.OriginalListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No instance is cached here, so three get() calls mean three provider lookups and three runs of
 * the module method.
 */
public final class DomainModule_ProvideOriginalUseCaseFactory implements Factory<OriginalListLoader> {
  private final DomainModule module;

  private final Provider<ShareApi> originalListRepositoryProvider;

  public DomainModule_ProvideOriginalUseCaseFactory(DomainModule module,
      Provider<ShareApi> originalListRepositoryProvider) {
    this.module = module;
    this.originalListRepositoryProvider = originalListRepositoryProvider;
  }

  @Override
  public OriginalListLoader get() {
    return provideInstance(module, originalListRepositoryProvider);
  }

  public static OriginalListLoader provideInstance(DomainModule module,
      Provider<ShareApi> originalListRepositoryProvider) {
    return proxyProvideOriginalUseCase(module, originalListRepositoryProvider.get());
  }

  public static DomainModule_ProvideOriginalUseCaseFactory create(DomainModule module,
      Provider<ShareApi> originalListRepositoryProvider) {
    return new DomainModule_ProvideOriginalUseCaseFactory(module, originalListRepositoryProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message when the module
   * returns null, so callers never receive null from this path.
   */
  public static OriginalListLoader proxyProvideOriginalUseCase(DomainModule instance,
      ShareApi originalListRepository) {
    return Preconditions.checkNotNull(instance.provideOriginalUseCase(originalListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
