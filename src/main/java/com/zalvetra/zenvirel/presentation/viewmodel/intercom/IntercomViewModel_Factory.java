/*
 * Builds IntercomViewModel instances for Dagger from an IntercomSetup provider and a Gson
 * provider. get delegates to the static provideInstance, which resolves both providers on every
 * call and builds a new view model each time; create only wraps the constructor.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.intercom;

import intercom.IntercomViewModel;
import app.intercom2.IntercomSetup;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntercomViewModel_Factory implements Factory<IntercomViewModel> {
  private final Provider<IntercomSetup> intercomUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  public IntercomViewModel_Factory(Provider<IntercomSetup> intercomUseCaseProvider,
      Provider<Gson> gsonProvider) {
    this.intercomUseCaseProvider = intercomUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public IntercomViewModel get() {
    return provideInstance(intercomUseCaseProvider, gsonProvider);
  }

  /**
   * IntercomSetup is passed first and Gson second, the reverse of the files view-model factories,
   * because each call mirrors its own constructor's parameter order.
   */
  public static IntercomViewModel provideInstance(
      Provider<IntercomSetup> intercomUseCaseProvider, Provider<Gson> gsonProvider) {
    return new IntercomViewModel(intercomUseCaseProvider.get(), gsonProvider.get());
  }

  public static IntercomViewModel_Factory create(
      Provider<IntercomSetup> intercomUseCaseProvider, Provider<Gson> gsonProvider) {
    return new IntercomViewModel_Factory(intercomUseCaseProvider, gsonProvider);
  }
}
