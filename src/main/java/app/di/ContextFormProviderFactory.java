/*
 * Supplies a DocumentFileManager from DatabaseModule.createUserCache, using the same Context and
 * SecurePreferences inputs as the other DatabaseModule factories here. Every get reads both raw
 * providers again, first the Context and then the preferences, and makes a fresh module call. Null
 * from createUserCache is turned into a NullPointerException.
 */
package app.di;

import android.content.Context;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFormProviderFactory implements Factory {
  private final DatabaseModule module;

  private final Provider firstProvider;

  /**
   * Raw provider expected to yield SecurePreferences; the cast in proxyProvide is the only type
   * check.
   */
  private final Provider secondProvider;

  public ContextFormProviderFactory(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextFormProviderFactory create(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new ContextFormProviderFactory(module, firstProvider, secondProvider);
  }

  public static DocumentFileManager proxyProvide(
      DatabaseModule instance, Provider firstParam,
      Provider secondParam) {
    // The casts run at call time, so a mismatched provider is caught on the first get, not at
    // construction.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  /**
   * The DocumentFileManager made here is the same type that ProfileProviderFactory takes as its
   * fourth input.
   */
  public static DocumentFileManager provide(DatabaseModule instance, Context firstParam,
                                            SecurePreferences secondParam) {
    return Preconditions
            .checkNotNull(instance.createUserCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentFileManager get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
