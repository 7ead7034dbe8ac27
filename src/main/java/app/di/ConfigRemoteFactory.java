/*
 * Supplies the AppConfigProvider built by ServiceModule.provideConfigRemote and calls it on each
 * get, with no caching here. That method reads the environment from AppConfig.getInstance, so each
 * instance uses the environment current when it is built.
 */
package app.di;

import config.AppConfigProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigRemoteFactory implements Factory<AppConfigProvider> {
  private final ServiceModule serviceModule;

  public ConfigRemoteFactory(ServiceModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  public static ConfigRemoteFactory create(ServiceModule serviceModule) {
    return new ConfigRemoteFactory(serviceModule);
  }

  public static AppConfigProvider provideInstance(ServiceModule serviceModule) {
    return provideChecked(serviceModule);
  }

  public static AppConfigProvider provideChecked(ServiceModule serviceModule) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(serviceModule.provideConfigRemote(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppConfigProvider get() {
    return provideInstance(serviceModule);
  }
}
