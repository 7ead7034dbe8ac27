package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.prefs.SecurePreferences;
import app.prefs2.UserRegistrationPrefs;
import app.selection.Checkable;

/**
 * Both preference wrappers are built on the SharedPreferences passed in. provideSharedPreferences
 * supplies the app's default file.
 */
public class PreferencesModule {

  public SecurePreferences provideSettings(Context context, SharedPreferences sharedPreferences) {
    try {
      return new SecurePreferences(context, sharedPreferences);
    } catch (java.security.GeneralSecurityException | java.io.IOException e) {
      // A provides method cannot throw checked exceptions: the store stays unusable.
      throw new IllegalStateException("Encrypted preferences could not be created", e);
    }
  }

  public Checkable provideSettingsStore(SharedPreferences sharedPreferences) {
    return new UserRegistrationPrefs(sharedPreferences);
  }

  /**
   * Default preferences file of the given context's package.
   */
  public SharedPreferences provideSharedPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
