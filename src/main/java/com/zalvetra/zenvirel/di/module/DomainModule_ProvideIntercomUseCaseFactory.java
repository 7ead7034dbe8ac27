/*
 * Supplies an IntercomSetup by handing an IntercomApi to DomainModule.provideIntercomUseCase.
 * get() forwards to provideInstance, which resolves the IntercomApi provider, and then to
 * proxyProvideIntercomUseCase, where a null result becomes a NullPointerException.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.IntercomApi;
import app.intercom2.IntercomSetup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideIntercomUseCaseFactory implements Factory<IntercomSetup> {
  private final DomainModule module;

  /**
   * Accepts any Provider of IntercomApi, including
   * DomainModule_ProvideIntercomDataRepositoryFactory, which implements Factory of that same type.
   */
  private final Provider<IntercomApi> intercomRepositoryProvider;

  public DomainModule_ProvideIntercomUseCaseFactory(DomainModule module,
      Provider<IntercomApi> intercomRepositoryProvider) {
    this.module = module;
    this.intercomRepositoryProvider = intercomRepositoryProvider;
  }

  @Override
  public IntercomSetup get() {
    return provideInstance(module, intercomRepositoryProvider);
  }

  public static IntercomSetup provideInstance(DomainModule module,
      Provider<IntercomApi> intercomRepositoryProvider) {
    return proxyProvideIntercomUseCase(module, intercomRepositoryProvider.get());
  }

  public static DomainModule_ProvideIntercomUseCaseFactory create(DomainModule module,
      Provider<IntercomApi> intercomRepositoryProvider) {
    return new DomainModule_ProvideIntercomUseCaseFactory(module, intercomRepositoryProvider);
  }

  public static IntercomSetup proxyProvideIntercomUseCase(DomainModule instance,
      IntercomApi intercomRepository) {
    // Throwing here surfaces a null from provideIntercomUseCase at the point of injection rather
    // than at a later use.
    return Preconditions.checkNotNull(instance.provideIntercomUseCase(intercomRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
