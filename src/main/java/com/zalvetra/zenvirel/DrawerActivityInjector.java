/*
 * Static setters that the injector calls to write a drawer activity's credentials manager, secure
 * preferences and shared preferences. Each is a single direct field assignment with no null check,
 * so calling one again replaces the earlier value.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.prefs.SecurePreferences;

public abstract class DrawerActivityInjector {

  public static void injectCredentialsManager(BaseActivityWithDrawer baseActivityWithDrawer, BaseCredentialsManager credentialsManager) {
    baseActivityWithDrawer.credentialsManager = credentialsManager;
  }

  public static void injectSecurePreferences(BaseActivityWithDrawer baseActivityWithDrawer, SecurePreferences securePreferences) {
    baseActivityWithDrawer.securePreferences = securePreferences;
  }

  public static void injectPreferences(BaseActivityWithDrawer baseActivityWithDrawer, SharedPreferences sharedPreferences) {
    baseActivityWithDrawer.sharedPreferences = sharedPreferences;
  }
}
