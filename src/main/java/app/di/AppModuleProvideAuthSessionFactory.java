/*
 * Dagger factory that yields AuthStore by calling AppModule.provideAuthStore with a BannerApi
 * pulled from its provider. get() delegates to the static provideInstance, which resolves the
 * provider and passes the value to the proxy method; the proxy wraps the module call in
 * checkNotNull, so a null result throws NullPointerException with the given message instead of
 * being injected.
 */
package app.di;

import app.auth.AuthStore;
import app.purchase.data.BannerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideAuthSessionFactory implements Factory<AuthStore> {
  private final AppModule module;

  private final Provider<BannerApi> bannerApiProvider;

  public AppModuleProvideAuthSessionFactory(AppModule module,
      Provider<BannerApi> bannerApiProvider) {
    this.module = module;
    this.bannerApiProvider = bannerApiProvider;
  }

  @Override
  public AuthStore get() {
    return provideInstance(module, bannerApiProvider);
  }

  public static AuthStore provideInstance(AppModule module,
      Provider<BannerApi> bannerApiProvider) {
    return proxyProvideAuthSession(module, bannerApiProvider.get());
  }

  public static AppModuleProvideAuthSessionFactory create(AppModule module,
      Provider<BannerApi> bannerApiProvider) {
    return new AppModuleProvideAuthSessionFactory(module, bannerApiProvider);
  }

  public static AuthStore proxyProvideAuthSession(AppModule instance,
      BannerApi bannerApi) {
    return Preconditions.<AuthStore>checkNotNull(instance.provideAuthStore(bannerApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
