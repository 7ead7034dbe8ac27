/*
 * Hands a SearchHistoryListFragment its ViewModelFactory by assigning the field directly; a later
 * call replaces the value.
 */
package com.zalvetra.zenvirel.file_listing.search;

import app.base.ViewModelFactory;

public final class SearchHistoryListFragment_MembersInjector {
  public static void injectViewModelFactory(SearchHistoryListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
