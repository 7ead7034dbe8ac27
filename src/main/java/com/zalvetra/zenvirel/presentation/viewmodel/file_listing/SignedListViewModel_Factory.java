/*
 * Supplies SignedListViewModel objects to Dagger using providers for Gson, SignedListLoader and
 * DocumentEntityMapper. The providers are kept as final fields and resolved only when get calls
 * the static provideInstance, which builds a new view model on each call.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import app.documents.list.SignedListViewModel;
import app.lists.SignedListLoader;
import app.document.mapping.DocumentEntityMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignedListViewModel_Factory implements Factory<SignedListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SignedListLoader> signedListUseCaseProvider;

  private final Provider<DocumentEntityMapper> mapperProvider;

  public SignedListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<SignedListLoader> signedListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.signedListUseCaseProvider = signedListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Instance entry point used through the Factory interface. It adds no logic beyond passing the
   * stored providers on.
   */
  @Override
  public SignedListViewModel get() {
    return provideInstance(gsonProvider, signedListUseCaseProvider, mapperProvider);
  }

  public static SignedListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<SignedListLoader> signedListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    // Each provider's get is called once per build, so the scope of each binding decides whether
    // view models share that dependency.
    return new SignedListViewModel(gsonProvider.get(), signedListUseCaseProvider.get(), mapperProvider.get());
  }

  public static SignedListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<SignedListLoader> signedListUseCaseProvider,
      Provider<DocumentEntityMapper> mapperProvider) {
    return new SignedListViewModel_Factory(gsonProvider, signedListUseCaseProvider, mapperProvider);
  }
}
