/*
 * Builds a PendingFileUseCase through AppModule.provideDocumentCache from the PendingFileApi its
 * provider yields, the type ProviderLinkFactory produces. get() forwards to provideFromProviders,
 * which reads and casts one value, and provide, which calls the module and turns a null result
 * into NullPointerException. Nothing is cached here.
 */
package app.di;

import app.attachment.PendingFileUseCase;
import app.purchase.data.PendingFileApi;

public final class ResultSinkFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ResultSinkFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public PendingFileUseCase get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultSinkFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultSinkFactory(appModule, provider2);
    }

    public static PendingFileUseCase provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (PendingFileApi) provider2.get());
    }

    public static PendingFileUseCase provide(AppModule appModule, PendingFileApi pendingFileApi) {
        return (PendingFileUseCase) dagger.internal.Preconditions.checkNotNull(appModule.provideDocumentCache(pendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
