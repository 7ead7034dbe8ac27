package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SecurePreferences;
import hh.a_2;
import xf.Factory;
import xf.Preconditions;

/**
 * Builds SecurePreferences through PreferencesModule.provideSettings. Each get() asks the module
 * again, and nothing in this class keeps the result.
 */
public final class CacheFactory implements Factory<SecurePreferences> {
  private final PreferencesModule cacheModule;

  private final a_2<Context> contextProvider;

  private final a_2<SharedPreferences> prefsProvider;

  public CacheFactory(
      PreferencesModule cacheModule,
      a_2<Context> contextProvider,
      a_2<SharedPreferences> prefsProvider) {
    this.cacheModule = cacheModule;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  public static CacheFactory create(
      PreferencesModule cacheModule,
      a_2<Context> contextProvider,
      a_2<SharedPreferences> prefsProvider) {
    return new CacheFactory(cacheModule, contextProvider, prefsProvider);
  }

  public static SecurePreferences provideInstance(
      PreferencesModule cacheModule,
      a_2<Context> contextProvider,
      a_2<SharedPreferences> prefsProvider) {
    // Java evaluates these get() calls left to right, so the Context is resolved before the
    // SharedPreferences, and both before the module method runs.
    return provideChecked(cacheModule, contextProvider.get(), prefsProvider.get());
  }

  public static SecurePreferences provideChecked(PreferencesModule cacheModule,
      Context context, SharedPreferences prefs) {
    return Preconditions.checkNotNull(cacheModule.provideSettings(context, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SecurePreferences get() {
    return provideInstance(cacheModule, contextProvider, prefsProvider);
  }
}
