/*
 * Supplies the five dependency fields of a DocumentListFragment, one static method per field, each
 * a direct unchecked assignment. Order does not matter, a later call overwrites an earlier one,
 * and null is accepted and stored.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import android.content.SharedPreferences;

import app.document.viewmodel.DocumentFilePresenter;
import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import com.auth0.android.authentication.storage.BaseCredentialsManager;

public final class DocumentListFragment_MembersInjector {
  /**
   * Stores the plain SharedPreferences; the SecurePreferences value goes to a separate field
   * below.
   */
  public static void injectPreferences(DocumentListFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The pendingDocumentsViewModel argument is stored in the presenter field.
   */
  public static void injectPendingDocumentsViewModel(DocumentListFragment instance,
      DocumentFilePresenter pendingDocumentsViewModel) {
    instance.presenter = pendingDocumentsViewModel;
  }

  public static void injectSecurePreferences(DocumentListFragment instance,
      SecurePreferences securePreferences) {
    instance.securePreferences = securePreferences;
  }

  public static void injectCredentialsManager(DocumentListFragment instance,
      BaseCredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectViewModelFactory(DocumentListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
