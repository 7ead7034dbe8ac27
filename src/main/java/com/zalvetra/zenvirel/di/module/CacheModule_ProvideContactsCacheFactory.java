/*
 * Supplies ContactsCache instances by adapting CacheModule.provideContactsCache to Dagger's
 * Provider interface. The factory stores the module and providers for Context, SharedPreferences
 * and SignEasyDatabase. get() forwards to the static provideInstance, which resolves all three and
 * passes them to the static proxy, where the module builds the cache and a null result is
 * rejected. No instance is kept, so each get() makes the module build a new cache.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideContactsCacheFactory implements Factory<ContactsCache> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPrefProvider;

  private final Provider<SignEasyDatabase> signEasyDatabaseProvider;

  public CacheModule_ProvideContactsCacheFactory(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.signEasyDatabaseProvider = signEasyDatabaseProvider;
  }

  @Override
  public ContactsCache get() {
    return provideInstance(module, contextProvider, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static ContactsCache provideInstance(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // Arguments are resolved left to right: context, then preferences, then the database, so the
    // database provider runs only after the first two succeed.
    return proxyProvideContactsCache(module, contextProvider.get(), sharedPrefProvider.get(), signEasyDatabaseProvider.get());
  }

  public static CacheModule_ProvideContactsCacheFactory create(CacheModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPrefProvider,
      Provider<SignEasyDatabase> signEasyDatabaseProvider) {
    // create() only stores the providers; none of them is resolved until get() is called.
    return new CacheModule_ProvideContactsCacheFactory(module, contextProvider, sharedPrefProvider, signEasyDatabaseProvider);
  }

  public static ContactsCache proxyProvideContactsCache(CacheModule instance, Context context,
      SharedPreferences sharedPref, SignEasyDatabase signEasyDatabase) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideContactsCache(context, sharedPref, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
