/*
 * Gives a contacts-integration fragment from another package its view-model factory by a direct
 * field write, which requires that field to be public.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration;

import app.base.ViewModelFactory;
import app.settings.contacts.ContactsIntegrationFragment;

public final class ContactsIntegrationFragment_MembersInjector {
  public static void injectViewModelFactory(
      ContactsIntegrationFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
