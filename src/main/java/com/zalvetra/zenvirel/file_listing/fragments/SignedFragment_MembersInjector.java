/*
 * Sets the ViewModelFactory of the SignedFragment imported from listing.tabs with one direct field
 * write; null is kept as passed.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import app.base.ViewModelFactory;
import listing.tabs.SignedFragment;

public final class SignedFragment_MembersInjector {
  public static void injectViewModelFactory(SignedFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
