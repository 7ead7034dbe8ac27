/*
 * get goes through proxyProvide, which reads the Retrofit provider once per call, and then
 * provide, which makes the module call. No result is kept between calls. The PurchaseApi returned
 * is the third input type of SyncSettingsProviderFactory.
 */
package app.di;

import zenvirel.api.PurchaseApi;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PurchaseApi from AuthModule.providePurchaseApi, given one Retrofit provider.
 */
public final class SessionStoreProviderFactory implements Factory {
  private final AuthModule module;

  /**
   * Raw provider; read again on every get.
   */
  private final Provider firstProvider;

  public SessionStoreProviderFactory(
      AuthModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SessionStoreProviderFactory create(
      AuthModule module,
      Provider firstProvider) {
    return new SessionStoreProviderFactory(module, firstProvider);
  }

  public static PurchaseApi proxyProvide(
      AuthModule instance, Provider firstParam) {
    // The raw provider must yield a Retrofit, or the cast throws ClassCastException.
    return provide(instance, (Retrofit) firstParam.get());
  }

  public static PurchaseApi provide(AuthModule instance, Retrofit firstParam) {
    // A null PurchaseApi becomes a NullPointerException carrying this message.
    return Preconditions
            .checkNotNull(instance.providePurchaseApi(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PurchaseApi get() {
    return proxyProvide(module, firstProvider);
  }
}
