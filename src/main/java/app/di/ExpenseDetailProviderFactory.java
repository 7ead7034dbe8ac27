/*
 * Supplies a SearchListLoader from AppModule.provideUserStore, given one DocumentSyncApi provider,
 * the type ExpenseSummaryProviderFactory produces. Each get reads the provider and casts its
 * value. The module call is then repeated, and a null result is rejected.
 */
package app.di;

import app.lists.SearchListLoader;
import app.purchase.data.DocumentSyncApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExpenseDetailProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider; its value is checked only by the cast to DocumentSyncApi in proxyProvide.
   */
  private final Provider firstProvider;

  public ExpenseDetailProviderFactory(
      AppModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseDetailProviderFactory create(
      AppModule module,
      Provider firstProvider) {
    return new ExpenseDetailProviderFactory(module, firstProvider);
  }

  public static SearchListLoader proxyProvide(
      AppModule instance, Provider firstParam) {
    return provide(instance, (DocumentSyncApi) firstParam.get());
  }

  public static SearchListLoader provide(AppModule instance, DocumentSyncApi firstParam) {
    // The DocumentSyncApi argument is passed unchecked; only the loader returned by
    // provideUserStore must be non-null.
    return Preconditions
            .checkNotNull(instance.provideUserStore(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchListLoader get() {
    return proxyProvide(module, firstProvider);
  }
}
