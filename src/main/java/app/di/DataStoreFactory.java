package app.di;

import app.hubspot.HubSpotFormSubmitter;
import zenvirel.api.HubSpotApi;

/**
 * Builds HubSpotFormSubmitter via ServiceModule.provideUploadRepo from a HubSpotApi, the type that
 * CryptoKeyFactory.get() returns. Each get() calls the module again.
 */
public final class DataStoreFactory implements xf.b_2 {
    private final ServiceModule module;
    private final hh.a_2 provider;

    public DataStoreFactory(ServiceModule serviceModule, hh.a_2 provider2) {
        this.module = serviceModule;
        this.provider = provider2;
    }

    @Override
    public HubSpotFormSubmitter get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static DataStoreFactory create(ServiceModule serviceModule, hh.a_2 provider2) {
        return new DataStoreFactory(serviceModule, provider2);
    }

    public static HubSpotFormSubmitter provideFromProviders(ServiceModule serviceModule, hh.a_2 provider2) {
        // The provider must yield a HubSpotApi, or this cast throws.
        return provide(serviceModule, (HubSpotApi) provider2.get());
    }

    public static HubSpotFormSubmitter provide(ServiceModule serviceModule, HubSpotApi hubSpotApi) {
        return (HubSpotFormSubmitter) xf.d_2.b(serviceModule.provideUploadRepo(hubSpotApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
