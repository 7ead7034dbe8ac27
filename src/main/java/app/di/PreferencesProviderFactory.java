/*
 * Supplies a SharedPreferencesStore from AppModule.provideSharedPreferencesStore, given raw
 * Context and SharedPreferences providers. Each get reads the Context provider first, then the
 * SharedPreferences provider, casts both values and calls the module. A null result throws
 * NullPointerException. The store returned is the type ThreeDependencyProviderFactory takes
 * second.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.session.SharedPreferencesStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider expected to yield a Context.
   */
  private final Provider firstProvider;

  /**
   * Raw provider expected to yield SharedPreferences; a wrong type fails at the cast only when get
   * runs.
   */
  private final Provider secondProvider;

  public PreferencesProviderFactory(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static PreferencesProviderFactory create(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new PreferencesProviderFactory(module, firstProvider, secondProvider);
  }

  public static SharedPreferencesStore proxyProvide(
      AppModule instance, Provider firstParam,
      Provider secondParam) {
    return provide(instance, (Context) firstParam.get(), (SharedPreferences) secondParam.get());
  }

  public static SharedPreferencesStore provide(AppModule instance, Context firstParam,
                                               SharedPreferences secondParam) {
    // Both arguments go to the module unchecked; only the returned store is null-checked.
    return Preconditions
            .checkNotNull(instance.provideSharedPreferencesStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferencesStore get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
