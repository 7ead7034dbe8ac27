/*
 * Supplies ContactsRemote by resolving a ContactsService and passing it to
 * DataModule.provideContactsRemote, which wraps it in a ContactsRemoteImpl. A get() call runs
 * through provideInstance to proxyProvideContactsRemote, and that last method turns a null result
 * into an exception.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.remote.service.ContactsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideContactsRemoteFactory
    implements Factory<ContactsRemote> {
  private final DataModule module;

  private final Provider<ContactsService> contactsServiceProvider;

  public DataModule_ProvideContactsRemoteFactory(
      DataModule module,
      Provider<ContactsService> contactsServiceProvider) {
    this.module = module;
    this.contactsServiceProvider = contactsServiceProvider;
  }

  @Override
  public ContactsRemote get() {
    return provideInstance(module, contactsServiceProvider);
  }

  public static ContactsRemote provideInstance(
      DataModule module,
      Provider<ContactsService> contactsServiceProvider) {
    // The service is fetched on each call, and the module builds its result with new, so every
    // get() yields a new ContactsRemoteImpl.
    return proxyProvideContactsRemote(module, contactsServiceProvider.get());
  }

  public static DataModule_ProvideContactsRemoteFactory create(
      DataModule module,
      Provider<ContactsService> contactsServiceProvider) {
    return new DataModule_ProvideContactsRemoteFactory(module, contactsServiceProvider);
  }

  public static ContactsRemote proxyProvideContactsRemote(
      DataModule instance,
      ContactsService contactsService) {
    // With the DataModule shown, the result comes from new and is never null. The check still
    // guards a subclass that overrides provideContactsRemote.
    return Preconditions.checkNotNull(
        instance.provideContactsRemote(contactsService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
