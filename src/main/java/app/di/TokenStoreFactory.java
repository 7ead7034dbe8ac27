/*
 * Dagger factory for TokenStore. It takes SecurePreferences and then the SignEasyDatabase from two
 * raw providers and passes them to ServiceModule.provideTagDao. A null return becomes a
 * NullPointerException with a fixed message. Nothing is cached, so every get calls both providers
 * and the module method again.
 */
package app.di;

import app.api.TokenStore;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<TokenStore> {
  private final ServiceModule module;

  private final Provider prefsProvider;

  private final Provider databaseProvider;

  public TokenStoreFactory(ServiceModule module, Provider prefsProvider,
      Provider databaseProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TokenStore get() {
    return provideTokenStore(module, prefsProvider, databaseProvider);
  }

  public static TokenStoreFactory create(ServiceModule module, Provider prefsProvider,
      Provider databaseProvider) {
    return new TokenStoreFactory(module, prefsProvider, databaseProvider);
  }

  public static TokenStore provideTokenStore(ServiceModule module,
      Provider prefsProvider, Provider databaseProvider) {
    // A provider that yields the wrong type fails here with ClassCastException, and the
    // preferences provider is always asked before the database provider.
    return checkedProvideTokenStore(module, (SecurePreferences) prefsProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static TokenStore checkedProvideTokenStore(ServiceModule module,
      SecurePreferences preferences, SignEasyDatabase db) {
    return Preconditions.checkNotNull(module.provideTagDao(preferences, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
