package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.session.SharedPreferencesStore;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies SharedPreferencesStore from AppModule.provideSharedPreferencesStore, taking a Context
 * and a SharedPreferences from two raw providers.
 */
public final class PreferencesProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public PreferencesProviderFactory(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static PreferencesProviderFactory create(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new PreferencesProviderFactory(module, firstProvider, secondProvider);
  }

  public static SharedPreferencesStore proxyProvide(
      AppModule instance, a_2 firstParam,
      a_2 secondParam) {
    // The Context provider is asked first; a provider of the wrong type throws ClassCastException.
    return provide(instance, (Context) firstParam.get(), (SharedPreferences) secondParam.get());
  }

  public static SharedPreferencesStore provide(AppModule instance, Context firstParam,
                                               SharedPreferences secondParam) {
    return d_2
            .b(instance.provideSharedPreferencesStore(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferencesStore get() {
    // Each get() calls provideSharedPreferencesStore again; nothing is kept between calls.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
