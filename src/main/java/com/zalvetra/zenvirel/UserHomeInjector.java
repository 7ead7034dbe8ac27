/*
 * Writes the credentials manager directly into the home screen's field, without checks.
 */
package com.zalvetra.zenvirel;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

public abstract class UserHomeInjector {

  public static void injectCredentialsManager(UserHome userHome, BaseCredentialsManager baseCredentialsManager) {
    userHome.credentialsManager = baseCredentialsManager;
  }
}
