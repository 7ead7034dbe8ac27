/*
 * Dagger factory for ContactsUseCase. Each get() pulls a ContactsRepository from its provider,
 * hands it to DomainModule.provideContactsUseCase, and checks the result is not null.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.ContactsRepository;
import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideContactsUseCaseFactory implements Factory<ContactsUseCase> {
  private final DomainModule module;

  /**
   * Queried again on every get(), so whether the use case shares a repository depends on that
   * provider's scope.
   */
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public DomainModule_ProvideContactsUseCaseFactory(
      DomainModule module,
      Provider<ContactsRepository> contactsRepositoryProvider) {  
    this.module = module;  
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  /**
   * Goes through the static provideInstance so the instance and static paths stay identical.
   */
  @Override
  public ContactsUseCase get() {  
    return provideInstance(module, contactsRepositoryProvider);
  }

  public static ContactsUseCase provideInstance(
      DomainModule module,
      Provider<ContactsRepository> contactsRepositoryProvider) {  
    return proxyProvideContactsUseCase(module, contactsRepositoryProvider.get());
  }

  /**
   * Static builder that wraps the constructor without resolving anything.
   */
  public static DomainModule_ProvideContactsUseCaseFactory create(
      DomainModule module,
      Provider<ContactsRepository> contactsRepositoryProvider) {  
    return new DomainModule_ProvideContactsUseCaseFactory(module, contactsRepositoryProvider);
  }

  public static ContactsUseCase proxyProvideContactsUseCase(
      DomainModule instance,
      ContactsRepository contactsRepository) {  
    return Preconditions.checkNotNull(instance.provideContactsUseCase(contactsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
