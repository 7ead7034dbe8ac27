/*
 * Stores a ViewModelFactory from app.base into the viewModelFactory field of the
 * ContactsIntegrationFragment imported from app.settings.contacts.
 */
package com.zalvetra.zenvirel.settings.v3;

import app.base.ViewModelFactory;
import app.settings.contacts.ContactsIntegrationFragment;

public final class ContactsIntegrationFragment_MembersInjector {
  public static void injectViewModelFactory(ContactsIntegrationFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
