package com.zalvetra.zenvirel.documents;

import android.content.SharedPreferences;

import app.base.ViewModelFactory;

/**
 * Static setters that write the fragment's fields directly, with no null check; a later call
 * replaces the earlier value.
 */
public final class DocumentHostFragment_MembersInjector {
  public static void injectPreferences(DocumentHostFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(DocumentHostFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
