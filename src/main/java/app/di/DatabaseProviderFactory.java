/*
 * Supplies a PendingDocumentSource from ServiceModule.provideSyncDao, using the same preferences
 * and database inputs as CacheProviderFactory and SignatureProviderFactory. get hands the stored
 * module and raw providers to proxyProvide, which reads each provider once and casts the values.
 * provide then makes the module call and rejects a null result. No value is kept between calls.
 */
package app.di;

import app.network.PendingDocumentSource;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProviderFactory implements Factory {
  private final ServiceModule module;

  /**
   * Raw provider expected to yield SecurePreferences; it is read before secondProvider.
   */
  private final Provider firstProvider;

  private final Provider secondProvider;

  public DatabaseProviderFactory(
      ServiceModule module, Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DatabaseProviderFactory create(
      ServiceModule module, Provider firstProvider,
      Provider secondProvider) {
    return new DatabaseProviderFactory(module, firstProvider, secondProvider);
  }

  public static PendingDocumentSource proxyProvide(
      ServiceModule instance, Provider firstParam,
      Provider secondParam) {
    // If either provider returns null, the cast still succeeds and null reaches provideSyncDao;
    // only the result is checked.
    return provide(instance, (SecurePreferences) firstParam.get(),
        (SignEasyDatabase) secondParam.get());
  }

  public static PendingDocumentSource provide(ServiceModule instance, SecurePreferences firstParam,
                                              SignEasyDatabase secondParam) {
    return Preconditions
            .checkNotNull(instance.provideSyncDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PendingDocumentSource get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
