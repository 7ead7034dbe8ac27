/*
 * Produces a HubSpotFormSubmitter by passing the HubSpotApi from its provider to
 * ServiceModule.provideUploadRepo. CryptoKeyFactory builds that same HubSpotApi type, so an
 * instance of it can act as this factory's provider. get() routes through the static
 * provideFromProviders and provide, and a null module result ends in NullPointerException.
 */
package app.di;

import app.hubspot.HubSpotFormSubmitter;
import zenvirel.api.HubSpotApi;

public final class DataStoreFactory implements dagger.internal.Factory {
    private final ServiceModule module;
    private final javax.inject.Provider provider;

    public DataStoreFactory(ServiceModule serviceModule, javax.inject.Provider provider2) {
        this.module = serviceModule;
        this.provider = provider2;
    }

    @Override
    public HubSpotFormSubmitter get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static DataStoreFactory create(ServiceModule serviceModule, javax.inject.Provider provider2) {
        return new DataStoreFactory(serviceModule, provider2);
    }

    public static HubSpotFormSubmitter provideFromProviders(ServiceModule serviceModule, javax.inject.Provider provider2) {
        return provide(serviceModule, (HubSpotApi) provider2.get());
    }

    public static HubSpotFormSubmitter provide(ServiceModule serviceModule, HubSpotApi hubSpotApi) {
        return (HubSpotFormSubmitter) dagger.internal.Preconditions.checkNotNull(serviceModule.provideUploadRepo(hubSpotApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
