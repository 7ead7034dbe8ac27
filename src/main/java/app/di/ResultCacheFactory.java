/*
 * Builds a FeatureFlagApi by passing the PendingDocumentsCountSource from its provider to
 * AppModule.provideCryptoRepository. ResultRelayFactory takes the FeatureFlagApi type as input, so
 * this factory can be the provider behind it. get() delegates through provideFromProviders and
 * provide; each call reads the provider anew and throws NullPointerException if the module returns
 * null.
 */
package app.di;

import app.network.PendingDocumentsCountSource;
import app.purchase.data.FeatureFlagApi;

public final class ResultCacheFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ResultCacheFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public FeatureFlagApi get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultCacheFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultCacheFactory(appModule, provider2);
    }

    public static FeatureFlagApi provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (PendingDocumentsCountSource) provider2.get());
    }

    public static FeatureFlagApi provide(AppModule appModule, PendingDocumentsCountSource pendingDocumentsCountSource) {
        return (FeatureFlagApi) dagger.internal.Preconditions.checkNotNull(appModule.provideCryptoRepository(pendingDocumentsCountSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
