/*
 * Dagger factory for the ContactsRepository binding, which calls
 * DomainModule.provideContactsRepository. On every get() it asks the remote and cache providers
 * for instances, passes them to the module, and refuses a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.domain.repository.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideContactsRepositoryFactory implements Factory<ContactsRepository> {
  /**
   * The module instance whose provider method is called on every get().
   */
  private final DomainModule module;

  /**
   * Resolved before contactsCacheProvider on each call, because Java evaluates the arguments in
   * provideInstance from left to right.
   */
  private final Provider<ContactsRemote> contactsRemoteProvider;

  private final Provider<ContactsCache> contactsCacheProvider;

  public DomainModule_ProvideContactsRepositoryFactory(
      DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider,
      Provider<ContactsCache> contactsCacheProvider) {  
    this.module = module;  
    this.contactsRemoteProvider = contactsRemoteProvider;  
    this.contactsCacheProvider = contactsCacheProvider;
  }

  /**
   * Delegates to the static path, so an instance and a direct caller of provideInstance get their
   * result the same way.
   */
  @Override
  public ContactsRepository get() {  
    return provideInstance(module, contactsRemoteProvider, contactsCacheProvider);
  }

  public static ContactsRepository provideInstance(
      DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider,
      Provider<ContactsCache> contactsCacheProvider) {  
    return proxyProvideContactsRepository(module, contactsRemoteProvider.get(), contactsCacheProvider.get());
  }

  /**
   * Static way to build the factory; it only calls the constructor and resolves no provider.
   */
  public static DomainModule_ProvideContactsRepositoryFactory create(
      DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider,
      Provider<ContactsCache> contactsCacheProvider) {  
    return new DomainModule_ProvideContactsRepositoryFactory(module, contactsRemoteProvider, contactsCacheProvider);
  }

  public static ContactsRepository proxyProvideContactsRepository(
      DomainModule instance,
      ContactsRemote contactsRemote,
      ContactsCache contactsCache) {  
    return Preconditions.checkNotNull(instance.provideContactsRepository(contactsRemote, contactsCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
