/*
 * Builds FirebaseTokenViewModel instances for Dagger from a UserUseCase provider and a Gson
 * provider; the view model is referenced without an import, so it sits in this same package. Each
 * get goes through the static provideInstance, which creates a new view model with freshly
 * resolved dependencies.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.token;

import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTokenViewModel_Factory implements Factory<FirebaseTokenViewModel> {
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  public FirebaseTokenViewModel_Factory(Provider<UserUseCase> userUseCaseProvider,
      Provider<Gson> gsonProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirebaseTokenViewModel get() {
    return provideInstance(userUseCaseProvider, gsonProvider);
  }

  /**
   * UserUseCase comes first and Gson second, matching the constructor; swapping them would not
   * compile, since the types differ.
   */
  public static FirebaseTokenViewModel provideInstance(Provider<UserUseCase> userUseCaseProvider,
      Provider<Gson> gsonProvider) {
    return new FirebaseTokenViewModel(userUseCaseProvider.get(), gsonProvider.get());
  }

  public static FirebaseTokenViewModel_Factory create(Provider<UserUseCase> userUseCaseProvider,
      Provider<Gson> gsonProvider) {
    return new FirebaseTokenViewModel_Factory(userUseCaseProvider, gsonProvider);
  }
}
