/*
 * Sets the ViewModelFactory of the TemplateFragment imported from listing.tabs with one direct
 * field write; null is kept as passed.
 */
package com.zalvetra.zenvirel.file_listing.fragments;

import app.base.ViewModelFactory;
import listing.tabs.TemplateFragment;

public final class TemplateFragment_MembersInjector {
  public static void injectViewModelFactory(TemplateFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
