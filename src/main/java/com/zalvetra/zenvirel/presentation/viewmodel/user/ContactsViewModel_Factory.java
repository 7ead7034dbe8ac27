/*
 * Builds ContactsViewModel instances for Dagger from a ContactsActions provider and a Gson
 * provider. The factory keeps only the two providers; get delegates to the static provideInstance,
 * so both providers are resolved anew on each call.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.user;

import app.viewmodel.ContactsViewModel;
import app.contacts2.ContactsActions;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  /**
   * Holds a ContactsActions provider, despite the field's name, and is passed first to
   * provideInstance.
   */
  private final Provider<ContactsActions> contactsUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  public ContactsViewModel_Factory(Provider<ContactsActions> contactsUseCaseProvider,
      Provider<Gson> gsonProvider) {
    this.contactsUseCaseProvider = contactsUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Nothing is cached, so every call yields a separate ContactsViewModel.
   */
  @Override
  public ContactsViewModel get() {
    return provideInstance(contactsUseCaseProvider, gsonProvider);
  }

  /**
   * Resolves ContactsActions and then Gson, in the constructor's order.
   */
  public static ContactsViewModel provideInstance(
      Provider<ContactsActions> contactsUseCaseProvider, Provider<Gson> gsonProvider) {
    return new ContactsViewModel(contactsUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Only wraps the constructor, so both routes produce an equivalent factory.
   */
  public static ContactsViewModel_Factory create(
      Provider<ContactsActions> contactsUseCaseProvider, Provider<Gson> gsonProvider) {
    return new ContactsViewModel_Factory(contactsUseCaseProvider, gsonProvider);
  }
}
