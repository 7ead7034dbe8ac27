/*
 * Builds a SecurePreferences from a Context and a SharedPreferences: get fetches one of each from
 * its providers and hands them to PreferencesModule.provideSettings. Each get asks both providers
 * again and invokes the module again, so this class holds no instance of its own, and any sharing
 * depends on the providers passed in. A null from the module raises a NullPointerException.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SecurePreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory<SecurePreferences> {
  private final PreferencesModule cacheModule;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public CacheFactory(
      PreferencesModule cacheModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.cacheModule = cacheModule;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  public static CacheFactory create(
      PreferencesModule cacheModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new CacheFactory(cacheModule, contextProvider, prefsProvider);
  }

  public static SecurePreferences provideInstance(
      PreferencesModule cacheModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    // The Context is fetched before the SharedPreferences, and both are resolved before the module
    // is called.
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
