/*
 * Produces a PendingFileApi through AppModule.provideSignatureRepository, fed by a
 * PendingDocumentSource from the first provider and a SignatureApi from the second.
 * SyncServiceFactory yields the SignatureApi type and ResultSinkFactory takes PendingFileApi,
 * placing this factory between them. The path runs from get() to provideFromProviders, which reads
 * and casts both values, to provide, which calls the module and throws NullPointerException on a
 * null result.
 */
package app.di;

import app.network.PendingDocumentSource;
import app.network.SignatureApi;
import app.purchase.data.PendingFileApi;

public final class ProviderLinkFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider firstProvider;
    /**
     * Must yield a SignatureApi; it is read after firstProvider.
     */
    private final javax.inject.Provider secondProvider;

    public ProviderLinkFactory(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.module = appModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public PendingFileApi get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    public static ProviderLinkFactory create(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new ProviderLinkFactory(appModule, provider, provider2);
    }

    public static PendingFileApi provideFromProviders(AppModule appModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return provide(appModule, (PendingDocumentSource) provider.get(), (SignatureApi) provider2.get());
    }

    public static PendingFileApi provide(AppModule appModule, PendingDocumentSource pendingDocumentSource, SignatureApi signatureApi) {
        return (PendingFileApi) dagger.internal.Preconditions.checkNotNull(appModule.provideSignatureRepository(pendingDocumentSource, signatureApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
