package app.di;

import app.api.ServiceQueryF;
import app.purchase.data.DocumentSyncApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies DocumentSyncApi from AppModule.provideUserRepository, using one ServiceQueryF provider.
 */
public final class ExpenseSummaryProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  public ExpenseSummaryProviderFactory(
      AppModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseSummaryProviderFactory create(
      AppModule module,
      a_2 firstProvider) {
    return new ExpenseSummaryProviderFactory(module, firstProvider);
  }

  public static DocumentSyncApi proxyProvide(
      AppModule instance, a_2 firstParam) {
    // The cast is the sole type check on the raw provider; null passes through unchanged.
    return provide(instance, (ServiceQueryF) firstParam.get());
  }

  public static DocumentSyncApi provide(AppModule instance,
                                        ServiceQueryF firstParam) {
    return d_2
            .b(instance.provideUserRepository(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentSyncApi get() {
    // Every get() calls provideUserRepository again.
    return proxyProvide(module, firstProvider);
  }
}
