/*
 * Supplies a RecentListLoader from AppModule.provideSignatureStore, given one SyncApi provider,
 * the type DocumentStoreProviderFactory produces. Each get casts the provider's value and calls
 * the module again. A null result is rejected with NullPointerException.
 */
package app.di;

import app.lists.RecentListLoader;
import app.purchase.data.SyncApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExpenseProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider; a value that is not a SyncApi fails at the cast in proxyProvide.
   */
  private final Provider firstProvider;

  public ExpenseProviderFactory(
      AppModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseProviderFactory create(
      AppModule module,
      Provider firstProvider) {
    return new ExpenseProviderFactory(module, firstProvider);
  }

  public static RecentListLoader proxyProvide(
      AppModule instance, Provider firstParam) {
    return provide(instance, (SyncApi) firstParam.get());
  }

  public static RecentListLoader provide(AppModule instance, SyncApi firstParam) {
    // A null SyncApi argument is not caught here; only the returned loader is checked.
    return Preconditions
            .checkNotNull(instance.provideSignatureStore(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecentListLoader get() {
    return proxyProvide(module, firstProvider);
  }
}
