/*
 * Static setters that fill the upgrade receiver's fields directly. Method and field names differ:
 * injectUpgradeHandler stores the app update view model, and injectUserSession stores the secure
 * preferences.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import app.prefs.SecurePreferences;
import app.viewmodel.AppUpdateViewModel;

public abstract class OnUpgradeReceiverInjector {

  public static void injectUpgradeHandler(OnUpgradeReciever onUpgradeReciever, AppUpdateViewModel appUpdateViewModel) {
    onUpgradeReciever.appUpdateViewModel = appUpdateViewModel;
  }

  public static void injectUserSession(OnUpgradeReciever onUpgradeReciever, SecurePreferences securePreferences) {
    onUpgradeReciever.securePreferences = securePreferences;
  }

  public static void injectPreferences(OnUpgradeReciever onUpgradeReciever, SharedPreferences sharedPreferences) {
    onUpgradeReciever.sharedPreferences = sharedPreferences;
  }
}
