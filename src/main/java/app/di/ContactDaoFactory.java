/*
 * Supplies a TeamDao by handing a SecurePreferences and a SignEasyDatabase to
 * DataModule.provideTeamDao. The constructor and create store one module and two providers. get()
 * passes them to provideInstance, which pulls one value from each provider and calls
 * proxyProvideContactDao. Nothing is cached, so each get() repeats both provider calls and the
 * module call.
 */
package app.di;

import app.api.TeamDao;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactDaoFactory implements Factory<TeamDao> {
  private final DataModule module;

  private final Provider sessionProvider;

  private final Provider databaseProvider;

  public ContactDaoFactory(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ContactDaoFactory create(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    return new ContactDaoFactory(module, sessionProvider, databaseProvider);
  }

  public static TeamDao provideInstance(DataModule module, Provider sessionProvider,
      Provider databaseProvider) {
    // Java evaluates arguments left to right, so the session provider is read before the database
    // provider; a value of the wrong type fails its cast with ClassCastException.
    return proxyProvideContactDao(module, (SecurePreferences) sessionProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static TeamDao proxyProvideContactDao(DataModule instance,
      SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
    return (TeamDao) Preconditions.checkNotNull(instance.provideTeamDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TeamDao get() {
    return provideInstance(module, sessionProvider, databaseProvider);
  }
}
