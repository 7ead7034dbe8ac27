/*
 * Supplies a SignedListLoader. It takes a FolderApi from signedListRepositoryProvider and passes
 * it to DomainModule.provideSignedListUseCase. get() calls the static provideInstance, which
 * resolves the FolderApi and hands it to the static proxy, so the module call can also be made
 * directly with an already resolved FolderApi.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.FolderApi;
import app.lists.SignedListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideSignedListUseCaseFactory implements Factory<SignedListLoader> {
  private final DomainModule module;

  /**
   * This provider is queried once on every get(), so its own binding decides whether loaders share
   * one FolderApi.
   */
  private final Provider<FolderApi> signedListRepositoryProvider;

  public DomainModule_ProvideSignedListUseCaseFactory(DomainModule module,
                                                      Provider<FolderApi> signedListRepositoryProvider) 
  {
    this.module = module;
    this.signedListRepositoryProvider = signedListRepositoryProvider;
  }

  @Override
  public SignedListLoader get() {
    return provideInstance(module, signedListRepositoryProvider);
  }

  public static SignedListLoader provideInstance(DomainModule module, Provider<FolderApi> signedListRepositoryProvider) {
    return proxyProvideSignedListUseCase(module, signedListRepositoryProvider.get());
  }

  public static DomainModule_ProvideSignedListUseCaseFactory create(DomainModule module, Provider<FolderApi> signedListRepositoryProvider) {
    return new DomainModule_ProvideSignedListUseCaseFactory(module, signedListRepositoryProvider);
  }

  /**
   * If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
   * with this message, so a null loader is never returned.
   */
  public static SignedListLoader proxyProvideSignedListUseCase(DomainModule instance, FolderApi signedListRepository) {
    return Preconditions.checkNotNull(instance.provideSignedListUseCase(signedListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
