/*
 * Supplies a DocumentsCountUseCase by passing the FeatureFlagApi from its provider, the type
 * ResultCacheFactory builds, to AppModule.provideEncryptedStore. The path is get(), then
 * provideFromProviders, which fetches and casts the value, then provide, which calls the module
 * and throws NullPointerException on null.
 */
package app.di;

import app.attachment.DocumentsCountUseCase;
import app.purchase.data.FeatureFlagApi;

public final class ResultRelayFactory implements dagger.internal.Factory {
    private final AppModule module;
    /**
     * Raw type, so the FeatureFlagApi requirement is checked only by the cast at run time.
     */
    private final javax.inject.Provider provider;

    public ResultRelayFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public DocumentsCountUseCase get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultRelayFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultRelayFactory(appModule, provider2);
    }

    public static DocumentsCountUseCase provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (FeatureFlagApi) provider2.get());
    }

    public static DocumentsCountUseCase provide(AppModule appModule, FeatureFlagApi featureFlagApi) {
        return (DocumentsCountUseCase) dagger.internal.Preconditions.checkNotNull(appModule.provideEncryptedStore(featureFlagApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
