/*
 * Dagger factory that yields AppConfigApi through AppModule.provideLoginUseCase, which wraps an
 * AppConfigProvider in RemoteConfigProvider. get() goes through provideInstance, which fetches the
 * AppConfigProvider, to proxyProvideLoginCache, which calls the module and throws
 * NullPointerException if it returns null. This AppConfigApi is the input
 * AppModule.provideLogoutCache turns into AppConfigUseCase.
 */
package app.di;

import app.purchase.data.AppConfigApi;
import config.AppConfigProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideLoginCacheFactory implements Factory<AppConfigApi> {
  private final AppModule module;

  private final Provider<AppConfigProvider> appConfigProviderProvider;

  public AppModuleProvideLoginCacheFactory(AppModule module,
      Provider<AppConfigProvider> appConfigProviderProvider) {
    this.module = module;
    this.appConfigProviderProvider = appConfigProviderProvider;
  }

  @Override
  public AppConfigApi get() {
    return provideInstance(module, appConfigProviderProvider);
  }

  public static AppConfigApi provideInstance(AppModule module,
      Provider<AppConfigProvider> appConfigProviderProvider) {
    return proxyProvideLoginCache(module, appConfigProviderProvider.get());
  }

  public static AppModuleProvideLoginCacheFactory create(AppModule module,
      Provider<AppConfigProvider> appConfigProviderProvider) {
    return new AppModuleProvideLoginCacheFactory(module, appConfigProviderProvider);
  }

  public static AppConfigApi proxyProvideLoginCache(AppModule instance,
      AppConfigProvider appConfigProvider) {
    return Preconditions.<AppConfigApi>checkNotNull(instance.provideLoginUseCase(appConfigProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
