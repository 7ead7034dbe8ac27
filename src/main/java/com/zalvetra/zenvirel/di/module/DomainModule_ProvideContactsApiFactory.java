/*
 * Builds the ContactsApi through DomainModule.provideContactsApi from five dependencies: the
 * remote contacts source, a Context, plain SharedPreferences, SecurePreferences and the database.
 * The constructor and create only store the module and the providers. get() delegates to
 * provideInstance, which resolves all five providers. proxyProvideContactsApi then calls the
 * module with those values and rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;

import app.prefs.SecurePreferences;
import app.purchase.data.ContactsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ContactsApi of the contacts screens; every get() builds a new repository over the
 * current values of the five providers.
 */
public final class DomainModule_ProvideContactsApiFactory implements Factory<ContactsApi> {
  private final DomainModule module;

  private final Provider<ContactsRemote> contactsRemoteProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * A plain SharedPreferences and a SecurePreferences are two separate inputs, each with its own
   * provider, and both reach the module.
   */
  private final Provider<SecurePreferences> securePreferencesProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public DomainModule_ProvideContactsApiFactory(DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.contactsRemoteProvider = contactsRemoteProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.securePreferencesProvider = securePreferencesProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public ContactsApi get() {
    // No state is kept beyond the stored fields, so every call redoes the whole resolution of all
    // five providers.
    return provideInstance(module, contactsRemoteProvider, contextProvider, sharedPreferencesProvider, securePreferencesProvider, signEasyDatabaseProvider);
  }

  public static ContactsApi provideInstance(DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Providers are resolved strictly left to right, the remote source first and the database
    // last. If one throws, the later ones are not asked and nothing is built.
    return proxyProvideContactsApi(module, contactsRemoteProvider.get(), contextProvider.get(), sharedPreferencesProvider.get(), securePreferencesProvider.get(), signEasyDatabaseProvider.get());
  }

  public static DomainModule_ProvideContactsApiFactory create(DomainModule module,
      Provider<ContactsRemote> contactsRemoteProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SecurePreferences> securePreferencesProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Static entry point taking the same six arguments, in the same order, as the constructor.
    return new DomainModule_ProvideContactsApiFactory(module, contactsRemoteProvider, contextProvider, sharedPreferencesProvider, securePreferencesProvider, signEasyDatabaseProvider);
  }

  public static ContactsApi proxyProvideContactsApi(DomainModule instance,
      ContactsRemote contactsRemote, Context context, SharedPreferences sharedPreferences,
      SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
    // A null from provideContactsApi throws NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideContactsApi(contactsRemote, context, sharedPreferences, securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
