package app.di;

import app.purchase.data.BannerApi;
import app.session.AuthPreferences;
import app.session.AuthSession;
import app.session.SharedPreferencesStore;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies AuthSession from AppModule.provideAuthSession, built from BannerApi,
 * SharedPreferencesStore and AuthPreferences providers in that order.
 */
public final class ThreeDependencyProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  public ThreeDependencyProviderFactory(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ThreeDependencyProviderFactory create(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider) {
    return new ThreeDependencyProviderFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static AuthSession proxyProvide(
      AppModule instance, a_2 firstParam,
      a_2 secondParam, a_2 thirdParam) {
    // Providers are resolved first, second, then third. Swapping two of them in create still
    // compiles but throws ClassCastException here.
    return provide(instance, (BannerApi) firstParam.get(),
        (SharedPreferencesStore) secondParam.get(), (AuthPreferences) thirdParam.get());
  }

  public static AuthSession provide(AppModule instance, BannerApi firstParam,
                                    SharedPreferencesStore secondParam,
                                    AuthPreferences thirdParam) {
    return d_2
            .b(instance.provideAuthSession(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthSession get() {
    // Makes a fresh call on every get(); this class holds no AuthSession between calls.
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider);
  }
}
