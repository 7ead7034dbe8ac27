package com.zalvetra.zenvirel.presentation.viewmodel.file_listing;

import com.zalvetra.zenvirel.domain.usecases.file_listing.SignedListUseCase;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SignedListViewModel on every get(). It keeps providers rather
 * than instances, so each dependency is looked up again at every call.
 */
public final class SignedListViewModel_Factory implements Factory<SignedListViewModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SignedListUseCase> signedListUseCaseProvider;

  private final Provider<DocumentViewMapper> mapperProvider;

  public SignedListViewModel_Factory(Provider<Gson> gsonProvider,
      Provider<SignedListUseCase> signedListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    this.gsonProvider = gsonProvider;
    this.signedListUseCaseProvider = signedListUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SignedListViewModel get() {
    return provideInstance(gsonProvider, signedListUseCaseProvider, mapperProvider);
  }

  public static SignedListViewModel provideInstance(Provider<Gson> gsonProvider,
      Provider<SignedListUseCase> signedListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    // The argument order is Gson, use case, mapper, matching the constructor. Whether each
    // provider returns a shared or fresh object depends on its binding.
    return new SignedListViewModel(gsonProvider.get(), signedListUseCaseProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the three providers and calls none of them.
   */
  public static SignedListViewModel_Factory create(Provider<Gson> gsonProvider,
      Provider<SignedListUseCase> signedListUseCaseProvider,
      Provider<DocumentViewMapper> mapperProvider) {
    return new SignedListViewModel_Factory(gsonProvider, signedListUseCaseProvider, mapperProvider);
  }
}
