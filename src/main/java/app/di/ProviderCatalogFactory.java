/*
 * Builds a ContactsApi via AppModule.provideLocalDataSource from a ContactsStore and a
 * ContactsSource, read from the first and second raw providers in that order. ResultMapperFactory
 * takes the ContactsApi type this produces. get() delegates to provideFromProviders, which casts
 * each provider value, then to provide, which calls the module and rejects null.
 */
package app.di;

import app.contacts.ContactsSource;
import app.contacts.ContactsStore;
import app.purchase.data.ContactsApi;

public final class ProviderCatalogFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;

    public ProviderCatalogFactory(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.module = appModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public ContactsApi get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    public static ProviderCatalogFactory create(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new ProviderCatalogFactory(appModule, provider, provider2);
    }

    public static ContactsApi provideFromProviders(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        // Both providers are read on every call, first then second; a value of the wrong type
        // throws ClassCastException here.
        return provide(appModule, (ContactsStore) provider.get(), (ContactsSource) provider2.get());
    }

    public static ContactsApi provide(AppModule appModule, ContactsStore contactsStore, ContactsSource contactsSource) {
        return (ContactsApi) dagger.internal.Preconditions.checkNotNull(appModule.provideLocalDataSource(contactsStore, contactsSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
