/*
 * Supplies an AuthSession from AppModule.provideAuthSession, given raw BannerApi,
 * SharedPreferencesStore and AuthPreferences providers. Each get reads the three providers in that
 * order, casts their values and calls the module. A null result is rejected. Two of the inputs
 * match types made in this package: SharedPreferencesStore by PreferencesProviderFactory and
 * AuthPreferences by ContextProviderFactory.
 */
package app.di;

import app.purchase.data.BannerApi;
import app.session.AuthPreferences;
import app.session.AuthSession;
import app.session.SharedPreferencesStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreeDependencyProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider expected to yield a BannerApi.
   */
  private final Provider firstProvider;

  /**
   * Raw provider expected to yield a SharedPreferencesStore.
   */
  private final Provider secondProvider;

  /**
   * Raw provider expected to yield AuthPreferences; a wrong type throws ClassCastException during
   * get.
   */
  private final Provider thirdProvider;

  public ThreeDependencyProviderFactory(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ThreeDependencyProviderFactory create(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    return new ThreeDependencyProviderFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static AuthSession proxyProvide(
      AppModule instance, Provider firstParam,
      Provider secondParam, Provider thirdParam) {
    // If an earlier provider throws, later ones are not read; a null value passes its cast and is
    // forwarded.
    return provide(instance, (BannerApi) firstParam.get(),
        (SharedPreferencesStore) secondParam.get(), (AuthPreferences) thirdParam.get());
  }

  public static AuthSession provide(AppModule instance, BannerApi firstParam,
                                    SharedPreferencesStore secondParam,
                                    AuthPreferences thirdParam) {
    // Only the returned AuthSession is checked for null.
    return Preconditions
            .checkNotNull(instance.provideAuthSession(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthSession get() {
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider);
  }
}
