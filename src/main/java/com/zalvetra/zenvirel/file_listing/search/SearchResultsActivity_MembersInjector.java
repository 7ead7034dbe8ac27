package com.zalvetra.zenvirel.file_listing.search;

import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

/**
 * Sets the activity's delete helper and factory by plain field assignment, without null checks;
 * the calls may come in either order.
 */
public final class SearchResultsActivity_MembersInjector {
  public static void injectDeleteDocument(SearchResultsActivity instance,
      DeleteDocument deleteDocument) {
    instance.deleteDocument = deleteDocument;
  }

  public static void injectViewModelFactory(SearchResultsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
