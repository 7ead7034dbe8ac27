/*
 * Yields ContactsActions through AppModule.provideSecureStore from the ContactsApi that its
 * provider supplies, the type ProviderCatalogFactory builds. get() passes the stored module and
 * provider to provideFromProviders, which casts the value before provide makes the module call; a
 * null result throws NullPointerException.
 */
package app.di;

import app.contacts2.ContactsActions;
import app.purchase.data.ContactsApi;

public final class ResultMapperFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ResultMapperFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public ContactsActions get() {
        return provideFromProviders(this.module, this.provider);
    }

    /**
     * Static alternative to the constructor with the same arguments.
     */
    public static ResultMapperFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultMapperFactory(appModule, provider2);
    }

    public static ContactsActions provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (ContactsApi) provider2.get());
    }

    public static ContactsActions provide(AppModule appModule, ContactsApi contactsApi) {
        return (ContactsActions) dagger.internal.Preconditions.checkNotNull(appModule.provideSecureStore(contactsApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
