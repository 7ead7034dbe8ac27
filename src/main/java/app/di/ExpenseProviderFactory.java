package app.di;

import app.lists.RecentListLoader;
import app.purchase.data.SyncApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies RecentListLoader from AppModule.provideSignatureStore, using one SyncApi provider.
 */
public final class ExpenseProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  public ExpenseProviderFactory(
      AppModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseProviderFactory create(
      AppModule module,
      a_2 firstProvider) {
    return new ExpenseProviderFactory(module, firstProvider);
  }

  public static RecentListLoader proxyProvide(
      AppModule instance, a_2 firstParam) {
    // The raw provider must yield a SyncApi; any other type throws ClassCastException.
    return provide(instance, (SyncApi) firstParam.get());
  }

  public static RecentListLoader provide(AppModule instance, SyncApi firstParam) {
    return d_2
            .b(instance.provideSignatureStore(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecentListLoader get() {
    // Each get() calls the module anew.
    return proxyProvide(module, firstProvider);
  }
}
