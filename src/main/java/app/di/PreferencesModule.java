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
    return new SecurePreferences(context, sharedPreferences);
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
