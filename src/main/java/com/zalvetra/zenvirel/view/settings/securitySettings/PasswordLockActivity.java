package com.zalvetra.zenvirel.view.settings.securitySettings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.PasswordLock;

/**
 * The passcode screen that the security settings open to set, change or remove the passcode.
 * The entry, confirmation and reset flow is PasswordLock's; the injector hands it the app's
 * preferences, the same store PasswordLock keeps the passcode in.
 */
public class PasswordLockActivity extends PasswordLock {
    public SharedPreferences sharedPref;
}
