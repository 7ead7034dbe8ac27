package com.zalvetra.zenvirel.file_listing.fragments;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

/**
 * Stores the factory straight into the fragment's field; a null is kept as is.
 */
public final class TemplateFragment_MembersInjector {
  public static void injectViewModelFactory(TemplateFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
