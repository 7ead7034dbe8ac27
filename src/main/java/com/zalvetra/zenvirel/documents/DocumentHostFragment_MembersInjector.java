/*
 * Sets each dependency field of a DocumentHostFragment through its own static method, assigning
 * the argument to the field with no checks, copying or side effects. The methods can run in any
 * order, a second call replaces the earlier value, and null is stored as passed.
 */
package com.zalvetra.zenvirel.documents;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

public final class DocumentHostFragment_MembersInjector {
  public static void injectPreferences(DocumentHostFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(DocumentHostFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCredentialsManager(DocumentHostFragment instance,
      BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * The SecurePreferences value goes into the field named encryptedSharedPreferenceManager.
   */
  public static void injectEncryptedSharedPreferenceManager(DocumentHostFragment instance,
      SecurePreferences encryptedSharedPreferenceManager) {
    instance.encryptedSharedPreferenceManager = encryptedSharedPreferenceManager;
  }

  /** The presenter of the pending documents, kept in the fragment's appConfig field. */
  public static void injectAppConfig(DocumentHostFragment instance, DocumentFilePresenter appConfig) {
    instance.appConfig = appConfig;
  }
}
