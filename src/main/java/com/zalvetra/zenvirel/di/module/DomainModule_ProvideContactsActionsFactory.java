/*
 * Turns a ContactsApi into ContactsActions through DomainModule.provideContactsActions. get()
 * passes the stored module and provider to provideInstance. That method resolves the provider and
 * hands the value to proxyProvideContactsActions for the module call and the null check.
 */
package com.zalvetra.zenvirel.di.module;

import app.contacts2.ContactsActions;
import app.purchase.data.ContactsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ContactsActions over whatever ContactsApi the provider returns when get() is called.
 */
public final class DomainModule_ProvideContactsActionsFactory implements Factory<ContactsActions> {
  private final DomainModule module;

  private final Provider<ContactsApi> contactsApiProvider;

  public DomainModule_ProvideContactsActionsFactory(DomainModule module,
      Provider<ContactsApi> contactsApiProvider) {
    this.module = module;
    this.contactsApiProvider = contactsApiProvider;
  }

  @Override
  public ContactsActions get() {
    return provideInstance(module, contactsApiProvider);
  }

  public static ContactsActions provideInstance(DomainModule module,
      Provider<ContactsApi> contactsApiProvider) {
    // The provider is asked anew on every call. Whether it returns the same ContactsApi each time
    // depends on that provider, not on this class.
    return proxyProvideContactsActions(module, contactsApiProvider.get());
  }

  public static DomainModule_ProvideContactsActionsFactory create(DomainModule module,
      Provider<ContactsApi> contactsApiProvider) {
    return new DomainModule_ProvideContactsActionsFactory(module, contactsApiProvider);
  }

  public static ContactsActions proxyProvideContactsActions(DomainModule instance,
      ContactsApi contactsApi) {
    // Throws NullPointerException with this message if provideContactsActions returns null.
    return Preconditions.checkNotNull(instance.provideContactsActions(contactsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
