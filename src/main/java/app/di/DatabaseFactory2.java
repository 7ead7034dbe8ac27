/*
 * Opens the SignEasyDatabase by giving PreferencesModule.createDatabase an Android Context and a
 * Migrations value. get() goes through provideInstance to proxyProvideDatabase without keeping the
 * result, so each get() calls createDatabase again.
 */
package app.di;

import android.content.Context;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import database.migration.Migrations;
import javax.inject.Provider;

public final class DatabaseFactory2 implements Factory<SignEasyDatabase> {
  private final PreferencesModule module;

  private final Provider contextProvider;

  private final Provider storeProvider;

  public DatabaseFactory2(PreferencesModule module, Provider contextProvider,
      Provider storeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  public static DatabaseFactory2 create(PreferencesModule module,
      Provider contextProvider, Provider storeProvider) {
    return new DatabaseFactory2(module, contextProvider, storeProvider);
  }

  public static SignEasyDatabase provideInstance(PreferencesModule module,
      Provider contextProvider, Provider storeProvider) {
    // Context is read before Migrations; a wrong type from either raw provider fails here with
    // ClassCastException.
    return proxyProvideDatabase(module, (Context) contextProvider.get(), (Migrations) storeProvider.get());
  }

  public static SignEasyDatabase proxyProvideDatabase(PreferencesModule instance, Context context,
      Migrations store) {
    // checkNotNull makes a null database a NullPointerException with the given message, so callers
    // never receive null.
    return (SignEasyDatabase) Preconditions.checkNotNull(instance.createDatabase(context, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignEasyDatabase get() {
    return provideInstance(module, contextProvider, storeProvider);
  }
}
