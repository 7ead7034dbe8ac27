package app.ui;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;

/**
 * Sets SignatureRequestFragment's view model factory and the secure preferences it reads the
 * signed-in user from.
 */
public final class SignatureRequestFragment_MembersInjector {
  public static void injectViewModelFactory(SignatureRequestFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(SignatureRequestFragment instance,
      SecurePreferences preferences) {
    instance.preferences = preferences;
  }
}
