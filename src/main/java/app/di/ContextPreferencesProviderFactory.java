package app.di;

import android.content.Context;
import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies ImageStorage from DatabaseModule.createSignCache, taking a Context and
 * SecurePreferences from two raw providers.
 */
public final class ContextPreferencesProviderFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public ContextPreferencesProviderFactory(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextPreferencesProviderFactory create(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new ContextPreferencesProviderFactory(module, firstProvider, secondProvider);
  }

  public static ImageStorage proxyProvide(
      DatabaseModule instance, a_2 firstParam,
      a_2 secondParam) {
    // Provider order must match, with Context first and SecurePreferences second; otherwise the
    // cast throws ClassCastException.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  public static ImageStorage provide(DatabaseModule instance, Context firstParam,
                                     SecurePreferences secondParam) {
    return d_2
            .b(instance.createSignCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageStorage get() {
    // No caching in this class; each get() calls createSignCache again.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
