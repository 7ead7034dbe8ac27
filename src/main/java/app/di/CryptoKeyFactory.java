package app.di;

import zenvirel.api.HubSpotApi;

/**
 * Builds HubSpotApi via AuthModule.provideHubSpotApi from the retrofit2.Retrofit value that the provider
 * yields. DataStoreFactory takes this type as its input.
 */
public final class CryptoKeyFactory implements dagger.internal.Factory {
    private final AuthModule component;
    private final javax.inject.Provider provider;

    public CryptoKeyFactory(AuthModule authModule, javax.inject.Provider provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public HubSpotApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static CryptoKeyFactory create(AuthModule authModule, javax.inject.Provider provider2) {
        return new CryptoKeyFactory(authModule, provider2);
    }

    public static HubSpotApi provideFromProviders(AuthModule authModule, javax.inject.Provider provider2) {
        // The provider must yield a retrofit2.Retrofit value, or this cast throws.
        return provide(authModule, (retrofit2.Retrofit) provider2.get());
    }

    public static HubSpotApi provide(AuthModule authModule, retrofit2.Retrofit retrofit) {
        return (HubSpotApi) dagger.internal.Preconditions.checkNotNull(authModule.provideHubSpotApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
