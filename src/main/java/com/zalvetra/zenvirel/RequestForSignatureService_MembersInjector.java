/*
 * Each method writes one service field directly, with no checks on its argument, so it must run
 * before the service reads that field.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import app.document.viewmodel.DocumentFilePresenter;

/**
 * Sets RequestForSignatureService's presenter (its session field) and its shared preferences.
 */
public final class RequestForSignatureService_MembersInjector {
  public static void injectPendingDocumentsViewModel(RequestForSignatureService instance,
      DocumentFilePresenter pendingDocumentsViewModel) {
    // The presenter goes into the field named session.
    instance.session = pendingDocumentsViewModel;
  }

  public static void injectSharedPref(RequestForSignatureService instance,
      SharedPreferences sharedPref) {
    instance.preferences = sharedPref;
  }
}
