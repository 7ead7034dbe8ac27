/*
 * Sets the ViewModelFactory field on the OriginalFragment imported from listing.tabs by a single
 * unchecked assignment.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import app.base.ViewModelFactory;
import listing.tabs.OriginalFragment;

public final class OriginalFragment_MembersInjector {
  public static void injectViewModelFactory(OriginalFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
