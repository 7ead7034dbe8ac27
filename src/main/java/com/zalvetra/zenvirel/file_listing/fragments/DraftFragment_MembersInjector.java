/*
 * Assigns the ViewModelFactory of a DraftFragment, replacing any previous value; null is stored as
 * given.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import app.base.ViewModelFactory;

public final class DraftFragment_MembersInjector {
  public static void injectViewModelFactory(DraftFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
