/*
 * Supplies IntercomRemote by resolving an IntercomService and passing it to
 * DataModule.provideIntercomRemote, which wraps it in an IntercomRemoteImpl. A get() call runs
 * through provideInstance to proxyProvideIntercomRemote, which turns a null result into an
 * exception.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import com.zalvetra.zenvirel.remote.service.IntercomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideIntercomRemoteFactory implements Factory<IntercomRemote> {
  private final DataModule module;

  private final Provider<IntercomService> intercomServiceProvider;

  public DataModule_ProvideIntercomRemoteFactory(
      DataModule module,
      Provider<IntercomService> intercomServiceProvider) {
    this.module = module;
    this.intercomServiceProvider = intercomServiceProvider;
  }

  @Override
  public IntercomRemote get() {
    return provideInstance(module, intercomServiceProvider);
  }

  public static IntercomRemote provideInstance(
      DataModule module,
      Provider<IntercomService> intercomServiceProvider) {
    // The service is fetched on each call, and the module builds its result with new, so every
    // get() yields a new IntercomRemoteImpl.
    return proxyProvideIntercomRemote(module, intercomServiceProvider.get());
  }

  public static DataModule_ProvideIntercomRemoteFactory create(
      DataModule module,
      Provider<IntercomService> intercomServiceProvider) {
    return new DataModule_ProvideIntercomRemoteFactory(module, intercomServiceProvider);
  }

  public static IntercomRemote proxyProvideIntercomRemote(
      DataModule instance,
      IntercomService intercomService) {
    // With the DataModule shown, the result is never null. The check still guards a subclass that
    // overrides provideIntercomRemote.
    return Preconditions.checkNotNull(
        instance.provideIntercomRemote(intercomService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
