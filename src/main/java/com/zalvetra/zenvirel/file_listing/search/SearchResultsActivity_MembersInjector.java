/*
 * Writes three dependencies into a SearchResultsActivity, one field per static method, with no
 * checks and no required call order.
 */
package com.zalvetra.zenvirel.file_listing.search;

import app.ui.DocumentDeleter;
import app.prefs.SecurePreferences;
import app.base.ViewModelFactory;

public final class SearchResultsActivity_MembersInjector {
  /**
   * The deleteDocument argument is stored in the documentDeleter field.
   */
  public static void injectDocumentDeleter(SearchResultsActivity instance,
      DocumentDeleter deleteDocument) {
    instance.documentDeleter = deleteDocument;
  }

  public static void injectViewModelFactory(SearchResultsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSecurePreferences(SearchResultsActivity instance,
      SecurePreferences securePreferences) {
    instance.securePreferences = securePreferences;
  }
}
