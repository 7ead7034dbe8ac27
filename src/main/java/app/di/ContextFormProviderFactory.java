package app.di;

import android.content.Context;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies DocumentFileManager from DatabaseModule.createUserCache, taking a Context and
 * SecurePreferences from two raw providers.
 */
public final class ContextFormProviderFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public ContextFormProviderFactory(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextFormProviderFactory create(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new ContextFormProviderFactory(module, firstProvider, secondProvider);
  }

  public static DocumentFileManager proxyProvide(
      DatabaseModule instance, a_2 firstParam,
      a_2 secondParam) {
    // The Context provider is asked before the preferences one; a provider of the wrong type
    // throws ClassCastException.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  public static DocumentFileManager provide(DatabaseModule instance, Context firstParam,
                                            SecurePreferences secondParam) {
    return d_2
            .b(instance.createUserCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentFileManager get() {
    // Nothing is stored, so each get() yields whatever createUserCache returns on that call.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
