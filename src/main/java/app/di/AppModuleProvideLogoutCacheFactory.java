/*
 * Dagger factory for AppConfigUseCase that calls AppModule.provideLogoutCache with an AppConfigApi
 * from its provider. The path is get(), then provideInstance resolving the provider, then
 * proxyProvideLogoutCache invoking the module under checkNotNull. When the provider is backed by
 * AppModuleProvideLoginCacheFactory, each get() here also builds a fresh RemoteConfigProvider
 * before the use case is created.
 */
package app.di;

import app.config2.AppConfigUseCase;
import app.purchase.data.AppConfigApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideLogoutCacheFactory implements Factory<AppConfigUseCase> {
  private final AppModule module;

  private final Provider<AppConfigApi> appConfigApiProvider;

  public AppModuleProvideLogoutCacheFactory(AppModule module,
      Provider<AppConfigApi> appConfigApiProvider) {
    this.module = module;
    this.appConfigApiProvider = appConfigApiProvider;
  }

  @Override
  public AppConfigUseCase get() {
    return provideInstance(module, appConfigApiProvider);
  }

  public static AppConfigUseCase provideInstance(AppModule module,
      Provider<AppConfigApi> appConfigApiProvider) {
    return proxyProvideLogoutCache(module, appConfigApiProvider.get());
  }

  public static AppModuleProvideLogoutCacheFactory create(AppModule module,
      Provider<AppConfigApi> appConfigApiProvider) {
    return new AppModuleProvideLogoutCacheFactory(module, appConfigApiProvider);
  }

  public static AppConfigUseCase proxyProvideLogoutCache(AppModule instance,
      AppConfigApi appConfigApi) {
    return Preconditions.<AppConfigUseCase>checkNotNull(instance.provideLogoutCache(appConfigApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
