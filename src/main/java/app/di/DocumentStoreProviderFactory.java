/*
 * Supplies a SyncApi from AppModule.provideSignatureCache, given one provider of ServiceQueryE.
 * get reads that provider and casts its value. provide makes the module call and throws
 * NullPointerException on a null result. The SyncApi it returns is the type ExpenseProviderFactory
 * consumes.
 */
package app.di;

import app.api.ServiceQueryE;
import app.purchase.data.SyncApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentStoreProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider; a non-ServiceQueryE value throws ClassCastException when get runs.
   */
  private final Provider firstProvider;

  public DocumentStoreProviderFactory(
      AppModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static DocumentStoreProviderFactory create(
      AppModule module,
      Provider firstProvider) {
    return new DocumentStoreProviderFactory(module, firstProvider);
  }

  public static SyncApi proxyProvide(
      AppModule instance, Provider firstParam) {
    return provide(instance, (ServiceQueryE) firstParam.get());
  }

  public static SyncApi provide(AppModule instance,
                                ServiceQueryE firstParam) {
    return Preconditions
            .checkNotNull(instance.provideSignatureCache(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SyncApi get() {
    // No caching: each call reads the provider and calls provideSignatureCache again.
    return proxyProvide(module, firstProvider);
  }
}
