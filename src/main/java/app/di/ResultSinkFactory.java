package app.di;

import app.attachment.PendingFileUseCase;
import app.purchase.data.PendingFileApi;

/**
 * Builds PendingFileUseCase via AppModule.provideDocumentCache from a PendingFileApi, the type
 * that ProviderLinkFactory.get() returns.
 */
public final class ResultSinkFactory implements xf.b_2 {
    private final AppModule module;
    private final hh.a_2 provider;

    public ResultSinkFactory(AppModule appModule, hh.a_2 provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public PendingFileUseCase get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultSinkFactory create(AppModule appModule, hh.a_2 provider2) {
        return new ResultSinkFactory(appModule, provider2);
    }

    public static PendingFileUseCase provideFromProviders(AppModule appModule, hh.a_2 provider2) {
        // The provider must yield a PendingFileApi, or this cast throws.
        return provide(appModule, (PendingFileApi) provider2.get());
    }

    public static PendingFileUseCase provide(AppModule appModule, PendingFileApi pendingFileApi) {
        return (PendingFileUseCase) xf.d_2.b(appModule.provideDocumentCache(pendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
