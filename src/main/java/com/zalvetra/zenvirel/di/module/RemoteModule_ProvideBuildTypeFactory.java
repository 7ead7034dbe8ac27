/*
 * Supplies the Boolean from RemoteModule.provideBuildType as a Dagger Factory: get calls
 * provideInstance, which calls proxyProvideBuildType, and that asks the module afresh on every
 * call.
 */
package com.zalvetra.zenvirel.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteModule_ProvideBuildTypeFactory implements Factory<Boolean> {
  private final RemoteModule module;

  public RemoteModule_ProvideBuildTypeFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(RemoteModule module) {
    return proxyProvideBuildType(module);
  }

  public static RemoteModule_ProvideBuildTypeFactory create(RemoteModule module) {
    return new RemoteModule_ProvideBuildTypeFactory(module);
  }

  public static Boolean proxyProvideBuildType(RemoteModule instance) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, so callers never get a null Boolean.
    return Preconditions.checkNotNull(instance.provideBuildType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
