/*
 * Supplies a DocumentSyncApi from AppModule.provideUserRepository, given one ServiceQueryF
 * provider. get passes the stored provider to proxyProvide, which reads and casts it, and then to
 * provide, which calls the module and rejects null. The DocumentSyncApi returned is the input type
 * ExpenseDetailProviderFactory expects.
 */
package app.di;

import app.api.ServiceQueryF;
import app.purchase.data.DocumentSyncApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExpenseSummaryProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider expected to yield ServiceQueryF; a mismatch surfaces as ClassCastException on
   * get.
   */
  private final Provider firstProvider;

  public ExpenseSummaryProviderFactory(
      AppModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ExpenseSummaryProviderFactory create(
      AppModule module,
      Provider firstProvider) {
    return new ExpenseSummaryProviderFactory(module, firstProvider);
  }

  public static DocumentSyncApi proxyProvide(
      AppModule instance, Provider firstParam) {
    return provide(instance, (ServiceQueryF) firstParam.get());
  }

  public static DocumentSyncApi provide(AppModule instance,
                                        ServiceQueryF firstParam) {
    return Preconditions
            .checkNotNull(instance.provideUserRepository(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentSyncApi get() {
    // Every call repeats the provider read and the provideUserRepository call.
    return proxyProvide(module, firstProvider);
  }
}
