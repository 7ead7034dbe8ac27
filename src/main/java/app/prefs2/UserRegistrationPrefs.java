/*
 * Exposes a single registration flag as a Checkable, stored in the given SharedPreferences under
 * is_registered_user. isChecked returns false until a value has been written. The Companion holds
 * no members.
 */
package app.prefs2;

import android.content.SharedPreferences;

import app.selection.Checkable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserRegistrationPrefs implements Checkable {

    public static final Companion Companion = new Companion(null);

    private static final String PREF_KEY_USER_REGISTERED = "is_registered_user";

    private final SharedPreferences prefs;

    public UserRegistrationPrefs(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        prefs = sharedPreferences;
    }

    @Override
    public void setChecked(boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so
        // isChecked sees the new value immediately.
        prefs.edit().putBoolean(PREF_KEY_USER_REGISTERED, value).apply();
    }

    @Override
    public boolean isChecked() {
        return prefs.getBoolean(PREF_KEY_USER_REGISTERED, false);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
