/*
 * Supplies an ImageStorage from DatabaseModule.createSignCache, given raw Context and
 * SecurePreferences providers. The factory only stores its module and providers. Each get runs
 * proxyProvide, which casts what the providers return, and provide, which makes the module call
 * and turns a null result into NullPointerException.
 */
package app.di;

import android.content.Context;
import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextPreferencesProviderFactory implements Factory {
  private final DatabaseModule module;

  private final Provider firstProvider;

  /**
   * Queried after firstProvider on every get, because arguments are evaluated left to right.
   */
  private final Provider secondProvider;

  public ContextPreferencesProviderFactory(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextPreferencesProviderFactory create(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new ContextPreferencesProviderFactory(module, firstProvider, secondProvider);
  }

  public static ImageStorage proxyProvide(
      DatabaseModule instance, Provider firstParam,
      Provider secondParam) {
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get());
  }

  public static ImageStorage provide(DatabaseModule instance, Context firstParam,
                                     SecurePreferences secondParam) {
    // Only the returned ImageStorage is null-checked; a null Context or preferences is handed on
    // unchecked.
    return Preconditions
            .checkNotNull(instance.createSignCache(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ImageStorage get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
