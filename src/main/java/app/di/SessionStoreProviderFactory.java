package app.di;

import zenvirel.api.PurchaseApi;
import hh.a_2;
import wi.d0_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies PurchaseApi from AuthModule.providePurchaseApi, given one d0_2 provider.
 */
public final class SessionStoreProviderFactory implements b_2 {
  private final AuthModule module;

  private final a_2 firstProvider;

  public SessionStoreProviderFactory(
      AuthModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SessionStoreProviderFactory create(
      AuthModule module,
      a_2 firstProvider) {
    return new SessionStoreProviderFactory(module, firstProvider);
  }

  public static PurchaseApi proxyProvide(
      AuthModule instance, a_2 firstParam) {
    // The raw provider must yield a d0_2, or the cast throws ClassCastException.
    return provide(instance, (d0_2) firstParam.get());
  }

  public static PurchaseApi provide(AuthModule instance, d0_2 firstParam) {
    return d_2
            .b(instance.providePurchaseApi(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PurchaseApi get() {
    // Each call builds anew; nothing is kept.
    return proxyProvide(module, firstProvider);
  }
}
