/*
 * Supplies a FormStorage from DatabaseModule.createAccountCache, given a Context provider and a
 * SecurePreferences provider. The providers are raw, so their types are checked only by the casts
 * in proxyProvide. get passes the stored module and providers to proxyProvide, which reads each
 * provider once per call, and provide then rejects a null result.
 */
package app.di;

import android.content.Context;
import app.documents.FormStorage;
import app.prefs.SecurePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextDatabaseProviderFactory implements Factory {
  private final DatabaseModule module;

  /**
   * Must yield a Context; any other object makes the cast in proxyProvide throw
   * ClassCastException.
   */
  private final Provider firstProvider;

  private final Provider secondProvider;

  public ContextDatabaseProviderFactory(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextDatabaseProviderFactory create(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new ContextDatabaseProviderFactory(module, firstProvider, secondProvider);
  }

  public static FormStorage proxyProvide(
      DatabaseModule instance, Provider firstParam,
      Provider secondParam) {
    // A provider that returns null passes the cast and reaches createAccountCache as null, since
    // provide checks only the result.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  public static FormStorage provide(DatabaseModule instance, Context firstParam,
                                    SecurePreferences secondParam) {
    return Preconditions
            .checkNotNull(instance.createAccountCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FormStorage get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
