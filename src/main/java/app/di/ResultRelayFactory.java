package app.di;

import app.attachment.DocumentsCountUseCase;
import app.purchase.data.FeatureFlagApi;

/**
 * Builds DocumentsCountUseCase via AppModule.provideEncryptedStore from a FeatureFlagApi, the type
 * that ResultCacheFactory.get() returns.
 */
public final class ResultRelayFactory implements xf.b_2 {
    private final AppModule module;
    private final hh.a_2 provider;

    public ResultRelayFactory(AppModule appModule, hh.a_2 provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public DocumentsCountUseCase get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultRelayFactory create(AppModule appModule, hh.a_2 provider2) {
        return new ResultRelayFactory(appModule, provider2);
    }

    public static DocumentsCountUseCase provideFromProviders(AppModule appModule, hh.a_2 provider2) {
        // The provider must yield a FeatureFlagApi, or this cast throws.
        return provide(appModule, (FeatureFlagApi) provider2.get());
    }

    public static DocumentsCountUseCase provide(AppModule appModule, FeatureFlagApi featureFlagApi) {
        return (DocumentsCountUseCase) xf.d_2.b(appModule.provideEncryptedStore(featureFlagApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
