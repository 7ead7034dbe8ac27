package app.di;

import android.content.Context;
import app.documents.FormStorage;
import app.prefs.SecurePreferences;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies FormStorage from DatabaseModule.createAccountCache, taking a Context and
 * SecurePreferences from two raw providers.
 */
public final class ContextDatabaseProviderFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public ContextDatabaseProviderFactory(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextDatabaseProviderFactory create(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new ContextDatabaseProviderFactory(module, firstProvider, secondProvider);
  }

  public static FormStorage proxyProvide(
      DatabaseModule instance, a_2 firstParam,
      a_2 secondParam) {
    // Order matters: the first provider must yield a Context and the second SecurePreferences, or
    // the cast throws ClassCastException.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  public static FormStorage provide(DatabaseModule instance, Context firstParam,
                                    SecurePreferences secondParam) {
    return d_2
            .b(instance.createAccountCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FormStorage get() {
    // Every call asks both providers again; no instance is kept.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
