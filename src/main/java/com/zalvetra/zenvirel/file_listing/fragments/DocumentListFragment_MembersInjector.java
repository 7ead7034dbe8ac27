package com.zalvetra.zenvirel.file_listing.fragments;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;

/**
 * Sets the preferences and the pending view model by direct assignment; neither argument is
 * checked for null.
 */
public final class DocumentListFragment_MembersInjector {
  public static void injectPreferences(DocumentListFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPendingDocumentsViewModel(DocumentListFragment instance,
      PendingDocumentsViewModel pendingDocumentsViewModel) {
    instance.pendingDocumentsViewModel = pendingDocumentsViewModel;
  }
}
