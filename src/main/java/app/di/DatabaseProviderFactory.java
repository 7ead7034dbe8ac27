package app.di;

import app.network.PendingDocumentSource;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies PendingDocumentSource from ServiceModule.provideSyncDao with SecurePreferences and
 * SignEasyDatabase.
 */
public final class DatabaseProviderFactory implements b_2 {
  private final ServiceModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public DatabaseProviderFactory(
      ServiceModule module, a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static DatabaseProviderFactory create(
      ServiceModule module, a_2 firstProvider,
      a_2 secondProvider) {
    return new DatabaseProviderFactory(module, firstProvider, secondProvider);
  }

  public static PendingDocumentSource proxyProvide(
      ServiceModule instance, a_2 firstParam,
      a_2 secondParam) {
    // The preferences provider is resolved before the database one, because Java evaluates
    // arguments left to right. A mismatched type throws ClassCastException.
    return provide(instance, (SecurePreferences) firstParam.get(),
        (SignEasyDatabase) secondParam.get());
  }

  public static PendingDocumentSource provide(ServiceModule instance, SecurePreferences firstParam,
                                              SignEasyDatabase secondParam) {
    return d_2
            .b(instance.provideSyncDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PendingDocumentSource get() {
    // No caching here; each get() calls provideSyncDao again.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
