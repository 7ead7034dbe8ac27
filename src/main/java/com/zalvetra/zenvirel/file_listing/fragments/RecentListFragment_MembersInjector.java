/*
 * Stores the given ViewModelFactory into a RecentListFragment's field, overwriting any earlier
 * value without checks.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import app.base.ViewModelFactory;

public final class RecentListFragment_MembersInjector {
  public static void injectViewModelFactory(RecentListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
