/*
 * Hands a ContactsViewModel to a ContactsIntegrationActivity by assigning the reference directly
 * to its contactsViewModel field, with no validation.
 */
package com.zalvetra.zenvirel.settings.v3;

import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel;

public final class ContactsIntegrationActivity_MembersInjector {
  public static void injectContactsViewModel(ContactsIntegrationActivity instance,
      ContactsViewModel contactsViewModel) {
    instance.contactsViewModel = contactsViewModel;
  }
}
