package app.di;

import app.lists.SearchListLoader;
import app.purchase.data.DocumentSyncApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies SearchListLoader from AppModule.provideUserStore, using one DocumentSyncApi provider.
 */
public final class ExpenseDetailProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  public ExpenseDetailProviderFactory(
      AppModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseDetailProviderFactory create(
      AppModule module,
      a_2 firstProvider) {
    return new ExpenseDetailProviderFactory(module, firstProvider);
  }

  public static SearchListLoader proxyProvide(
      AppModule instance, a_2 firstParam) {
    // The raw provider must yield a DocumentSyncApi, or the cast throws ClassCastException.
    return provide(instance, (DocumentSyncApi) firstParam.get());
  }

  public static SearchListLoader provide(AppModule instance, DocumentSyncApi firstParam) {
    return d_2
            .b(instance.provideUserStore(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchListLoader get() {
    // The module is called again on every get().
    return proxyProvide(module, firstProvider);
  }
}
