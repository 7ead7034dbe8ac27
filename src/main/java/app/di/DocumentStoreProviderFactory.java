package app.di;

import app.api.ServiceQueryE;
import app.purchase.data.SyncApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies SyncApi from AppModule.provideSignatureCache using one ServiceQueryE provider.
 */
public final class DocumentStoreProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  public DocumentStoreProviderFactory(
      AppModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static DocumentStoreProviderFactory create(
      AppModule module,
      a_2 firstProvider) {
    return new DocumentStoreProviderFactory(module, firstProvider);
  }

  public static SyncApi proxyProvide(
      AppModule instance, a_2 firstParam) {
    // A provider returning another type fails with ClassCastException; null passes the cast
    // unchanged.
    return provide(instance, (ServiceQueryE) firstParam.get());
  }

  public static SyncApi provide(AppModule instance,
                                ServiceQueryE firstParam) {
    return d_2
            .b(instance.provideSignatureCache(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncApi get() {
    // Each call re-resolves the provider and calls the module again.
    return proxyProvide(module, firstProvider);
  }
}
