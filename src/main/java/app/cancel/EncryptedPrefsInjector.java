/*
 * Writes the given SecurePreferences into TechIssueFragment's public field, which
 * getEncryptedPrefsManager then returns.
 */
package app.cancel;

import app.prefs.SecurePreferences;

public abstract class EncryptedPrefsInjector {
    public static void injectEncryptedPrefs(TechIssueFragment techIssueFragment, SecurePreferences securePreferences) {
        techIssueFragment.encryptedPrefsManager = securePreferences;
    }
}
