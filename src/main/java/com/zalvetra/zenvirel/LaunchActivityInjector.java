/*
 * Static setters that the injector calls to give the launch activity its credentials manager,
 * secure preferences, pending-file status presenter, shared preferences and email verification
 * view model. Each is one direct field assignment with no check.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.prefs.SecurePreferences;
import app.viewmodel.EmailVerificationViewModel;

public abstract class LaunchActivityInjector {

  public static void injectCredentialsManager(LaunchActivity launchActivity, BaseCredentialsManager baseCredentialsManager) {
    launchActivity.credentialsManager = baseCredentialsManager;
  }

  public static void injectSecurePreferences(LaunchActivity launchActivity, SecurePreferences securePreferences) {
    launchActivity.securePreferences = securePreferences;
  }

  /**
   * The presenter is this package's PendingFileStatusPresenter, whose loadStatus is
   * package-private and so can only be called from within this package.
   */
  public static void injectStatusPresenter(LaunchActivity launchActivity, PendingFileStatusPresenter pendingFileStatusPresenter) {
    launchActivity.pendingFileStatusPresenter = pendingFileStatusPresenter;
  }

  public static void injectPreferences(LaunchActivity launchActivity, SharedPreferences sharedPreferences) {
    launchActivity.sharedPreferences = sharedPreferences;
  }

  public static void injectEmailVerificationViewModel(LaunchActivity launchActivity, EmailVerificationViewModel emailVerificationViewModel) {
    launchActivity.emailVerificationViewModel = emailVerificationViewModel;
  }
}
