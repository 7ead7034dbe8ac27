/*
 * Supplies SharedPreferences by passing the Context from its provider to
 * PreferencesModule.provideSharedPreferences on each get, and caches nothing. SharedPreferences is
 * also the input type that CacheFactory and PrefsStoreFactory take through their own providers.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefsFactory implements Factory<SharedPreferences> {
  private final PreferencesModule storageModule;

  private final Provider<Context> contextProvider;

  public PrefsFactory(PreferencesModule storageModule,
      Provider<Context> contextProvider) {
    this.storageModule = storageModule;
    this.contextProvider = contextProvider;
  }

  public static PrefsFactory create(PreferencesModule storageModule,
      Provider<Context> contextProvider) {
    return new PrefsFactory(storageModule, contextProvider);
  }

  public static SharedPreferences provideInstance(PreferencesModule storageModule,
      Provider<Context> contextProvider) {
    // The Context is resolved only when an instance is requested, not when the factory is created.
    return provideChecked(storageModule, contextProvider.get());
  }

  public static SharedPreferences provideChecked(PreferencesModule storageModule,
      Context appContext) {
    // checkNotNull throws a NullPointerException with the given message if the module returns
    // null.
    return Preconditions.checkNotNull(storageModule.provideSharedPreferences(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(storageModule, contextProvider);
  }
}
