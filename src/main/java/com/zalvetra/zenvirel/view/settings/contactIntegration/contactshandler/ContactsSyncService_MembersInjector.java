/*
 * Hands a sync service its contacts use case by writing the field directly; a null argument is
 * stored unchanged.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler;

import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;

public final class ContactsSyncService_MembersInjector {
  public static void injectContactsUseCase(
      ContactsSyncService instance, ContactsUseCase contactsUseCase) {
    instance.contactsUseCase = contactsUseCase;
  }
}
