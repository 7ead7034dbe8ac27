/*
 * Builds a SearchListLoader by passing a DocumentSyncApi from its provider to
 * DomainModule.provideSearchListUseCase. DocumentSyncApi is what
 * DomainModule_ProvideSearchListRepositoryFactory yields, so that factory fits this provider slot.
 * get() runs provideInstance, then the null-checked proxy.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.DocumentSyncApi;
import app.lists.SearchListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSearchListUseCaseFactory implements Factory<SearchListLoader> {
  private final DomainModule module;

  /**
   * Read on each get(); the DocumentSyncApi itself is never stored in this class.
   */
  private final Provider<DocumentSyncApi> searchListRepositoryProvider;

  public DomainModule_ProvideSearchListUseCaseFactory(DomainModule module,
      Provider<DocumentSyncApi> searchListRepositoryProvider) {
    this.module = module;
    this.searchListRepositoryProvider = searchListRepositoryProvider;
  }

  @Override
  public SearchListLoader get() {
    return provideInstance(module, searchListRepositoryProvider);
  }

  public static SearchListLoader provideInstance(DomainModule module,
      Provider<DocumentSyncApi> searchListRepositoryProvider) {
    // Looks up the repository first and only then calls the module, on every invocation.
    return proxyProvideSearchListUseCase(module, searchListRepositoryProvider.get());
  }

  public static DomainModule_ProvideSearchListUseCaseFactory create(DomainModule module,
      Provider<DocumentSyncApi> searchListRepositoryProvider) {
    return new DomainModule_ProvideSearchListUseCaseFactory(module, searchListRepositoryProvider);
  }

  public static SearchListLoader proxyProvideSearchListUseCase(DomainModule instance,
      DocumentSyncApi searchListRepository) {
    // A null from provideSearchListUseCase throws NullPointerException with this message instead
    // of returning null.
    return Preconditions.checkNotNull(instance.provideSearchListUseCase(searchListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
