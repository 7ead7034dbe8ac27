/*
 * Dagger factory for MediaApi. get takes a TokenStore from a raw provider, casts it, and passes it
 * to AppModule.provideSettingsRepository. A null result throws NullPointerException. The static
 * methods give the same result from a module plus a provider, or from a TokenStore already
 * resolved.
 */
package app.di;

import app.api.TokenStore;
import app.purchase.data.MediaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactsRepositoryFactory implements Factory<MediaApi> {
  private final AppModule module;

  private final Provider serviceQueryProvider;

  public ContactsRepositoryFactory(AppModule module, Provider serviceQueryProvider) {
    this.module = module;
    this.serviceQueryProvider = serviceQueryProvider;
  }

  @Override
  public MediaApi get() {
    return provideContactsRepository(module, serviceQueryProvider);
  }

  public static ContactsRepositoryFactory create(AppModule module,
      Provider serviceQueryProvider) {
    return new ContactsRepositoryFactory(module, serviceQueryProvider);
  }

  public static MediaApi provideContactsRepository(AppModule module,
      Provider serviceQueryProvider) {
    // A provider that yields something other than a TokenStore fails here with ClassCastException.
    return checkedProvideContactsRepository(module, (TokenStore) serviceQueryProvider.get());
  }

  public static MediaApi checkedProvideContactsRepository(AppModule module,
      TokenStore serviceQuery) {
    return Preconditions.checkNotNull(module.provideSettingsRepository(serviceQuery), "Cannot return null from a non-@Nullable @Provides method");
  }
}
