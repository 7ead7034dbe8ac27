package app.di;

import zenvirel.api.HubSpotApi;

/**
 * Builds HubSpotApi via AuthModule.provideHubSpotApi from the wi.d0_2 value that the provider
 * yields. DataStoreFactory takes this type as its input.
 */
public final class CryptoKeyFactory implements xf.b_2 {
    private final AuthModule component;
    private final hh.a_2 provider;

    public CryptoKeyFactory(AuthModule authModule, hh.a_2 provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public HubSpotApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static CryptoKeyFactory create(AuthModule authModule, hh.a_2 provider2) {
        return new CryptoKeyFactory(authModule, provider2);
    }

    public static HubSpotApi provideFromProviders(AuthModule authModule, hh.a_2 provider2) {
        // The provider must yield a wi.d0_2 value, or this cast throws.
        return provide(authModule, (wi.d0_2) provider2.get());
    }

    public static HubSpotApi provide(AuthModule authModule, wi.d0_2 retrofit) {
        return (HubSpotApi) xf.d_2.b(authModule.provideHubSpotApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
