/*
 * Stores the supplied contacts view model in the activity's field named viewModel, replacing any
 * earlier value.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration;

import app.viewmodel.ContactsViewModel;

public final class ContactsIntegrationActivity_MembersInjector {
  public static void injectContactsViewModel(ContactsIntegrationActivity instance, ContactsViewModel contactsViewModel) {
    instance.viewModel = contactsViewModel;
  }
}
