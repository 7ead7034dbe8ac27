/*
 * Supplies an IntercomApi by passing an IntercomRemote to
 * DomainModule.provideIntercomDataRepository. get() resolves the remote through provideInstance,
 * and proxyProvideIntercomDataRepository throws a NullPointerException with a fixed message if the
 * module returns null. Its result type is the one DomainModule_ProvideIntercomUseCaseFactory asks
 * for, so the two chain from IntercomRemote to IntercomApi to IntercomSetup.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import app.purchase.data.IntercomApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideIntercomDataRepositoryFactory implements Factory<IntercomApi> {
  private final DomainModule module;

  private final Provider<IntercomRemote> intercomRemoteProvider;

  public DomainModule_ProvideIntercomDataRepositoryFactory(DomainModule module,
      Provider<IntercomRemote> intercomRemoteProvider) {
    this.module = module;
    this.intercomRemoteProvider = intercomRemoteProvider;
  }

  @Override
  public IntercomApi get() {
    return provideInstance(module, intercomRemoteProvider);
  }

  public static IntercomApi provideInstance(DomainModule module,
      Provider<IntercomRemote> intercomRemoteProvider) {
    // The IntercomRemote provider is queried anew on each get(), since the factory caches nothing.
    return proxyProvideIntercomDataRepository(module, intercomRemoteProvider.get());
  }

  public static DomainModule_ProvideIntercomDataRepositoryFactory create(DomainModule module,
      Provider<IntercomRemote> intercomRemoteProvider) {
    return new DomainModule_ProvideIntercomDataRepositoryFactory(module, intercomRemoteProvider);
  }

  public static IntercomApi proxyProvideIntercomDataRepository(DomainModule instance,
      IntercomRemote intercomRemote) {
    return Preconditions.checkNotNull(instance.provideIntercomDataRepository(intercomRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
