/*
 * Dagger factory for PendingFileApi. Each get reads SecurePreferences and then the
 * SignEasyDatabase from two raw providers, casts them, and passes both to
 * DatabaseModule.createSignatureDao. A null return throws NullPointerException with a fixed
 * message. Nothing is cached here, so every get asks both providers again and calls the module
 * method again.
 */
package app.di;

import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import twofa.api.PendingFileApi;

public final class ContactsDaoFactory implements Factory<PendingFileApi> {
  private final DatabaseModule module;

  private final Provider prefsProvider;

  private final Provider databaseProvider;

  public ContactsDaoFactory(DatabaseModule module, Provider prefsProvider,
      Provider databaseProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PendingFileApi get() {
    return provideContactsDao(module, prefsProvider, databaseProvider);
  }

  public static ContactsDaoFactory create(DatabaseModule module, Provider prefsProvider,
      Provider databaseProvider) {
    return new ContactsDaoFactory(module, prefsProvider, databaseProvider);
  }

  public static PendingFileApi provideContactsDao(DatabaseModule module,
      Provider prefsProvider, Provider databaseProvider) {
    // Arguments are evaluated left to right, so the preferences provider is asked before the
    // database provider; a wrong type from either fails with ClassCastException.
    return checkedProvideContactsDao(module, (SecurePreferences) prefsProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static PendingFileApi checkedProvideContactsDao(DatabaseModule module,
      SecurePreferences preferences, SignEasyDatabase db) {
    return Preconditions.checkNotNull(module.createSignatureDao(preferences, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
