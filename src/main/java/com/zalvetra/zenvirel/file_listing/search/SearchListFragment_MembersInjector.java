/*
 * Assigns the ViewModelFactory field of a SearchListFragment, storing the argument unchecked.
 */
package com.zalvetra.zenvirel.file_listing.search;

import app.base.ViewModelFactory;

public final class SearchListFragment_MembersInjector {
  public static void injectViewModelFactory(SearchListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
