package com.zalvetra.zenvirel.settings.v3;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

/**
 * The field must stay package-visible, since it is assigned directly from here.
 */
public final class ContactsIntegrationFragment_MembersInjector {
  public static void injectViewModelFactory(ContactsIntegrationFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
