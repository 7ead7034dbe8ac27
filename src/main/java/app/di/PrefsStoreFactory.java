/*
 * Supplies a Checkable built by PreferencesModule.provideSettingsStore from the SharedPreferences
 * its provider yields. Every get resolves the provider and calls the module again, so repeated
 * calls can return distinct objects unless the module itself shares one.
 */
package app.di;

import android.content.SharedPreferences;

import app.selection.Checkable;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrefsStoreFactory implements Factory<Checkable> {
  private final PreferencesModule storageModule;

  private final Provider<SharedPreferences> prefsProvider;

  public PrefsStoreFactory(PreferencesModule storageModule,
      Provider<SharedPreferences> prefsProvider) {
    this.storageModule = storageModule;
    this.prefsProvider = prefsProvider;
  }

  public static PrefsStoreFactory create(PreferencesModule storageModule,
      Provider<SharedPreferences> prefsProvider) {
    return new PrefsStoreFactory(storageModule, prefsProvider);
  }

  public static Checkable provideInstance(PreferencesModule storageModule,
      Provider<SharedPreferences> prefsProvider) {
    // The SharedPreferences is looked up only when get runs, and an exception from that provider
    // reaches the caller of get unchanged.
    return provideChecked(storageModule, prefsProvider.get());
  }

  public static Checkable provideChecked(PreferencesModule storageModule,
      SharedPreferences prefs) {
    return Preconditions.checkNotNull(storageModule.provideSettingsStore(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Checkable get() {
    return provideInstance(storageModule, prefsProvider);
  }
}
