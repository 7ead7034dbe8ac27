/*
 * Builds a SignatureApi through ServiceModule.provideAuthRepository, which needs five inputs read
 * from five raw providers. Four of the input types match outputs of factories in this package:
 * FileApi from AccountFactory, DocumentApi from SessionTokenFactory, Gson from
 * AuthModuleProvideGsonFactory and BannerTextSource from ApiClientFactory, while
 * ProviderLinkFactory in turn takes the SignatureApi type. get() forwards all providers to
 * provideFromProviders, which reads each one once per call before provide invokes the module and
 * rejects a null result.
 */
package app.di;

import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;
import app.network.SignatureApi;
import com.google.gson.Gson;
import zenvirel.api.DocumentApi;
import zenvirel.api.FileApi;

public final class SyncServiceFactory implements dagger.internal.Factory {
    /**
     * The fields are declared in a different order from the constructor; their names, not their
     * positions here, match the constructor's provider through provider5.
     */
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider fifthProvider;
    private final ServiceModule module;

    public SyncServiceFactory(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2,
                              javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.module = serviceModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
    }

    @Override
    public SignatureApi get() {
        // Passes the fields in first-to-fifth order, matching the parameter order of
        // provideFromProviders.
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider, this.thirdProvider, this.fourthProvider, this.fifthProvider);
    }

    public static SyncServiceFactory create(ServiceModule serviceModule, javax.inject.Provider provider,
                                            javax.inject.Provider provider2, javax.inject.Provider provider3,
                                            javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new SyncServiceFactory(serviceModule, provider, provider2, provider3, provider4, provider5);
    }

    public static SignatureApi provideFromProviders(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2,
                                                    javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        // The argument order is fixed: the providers yield FileApi, DocumentApi, Gson,
        // HeaderSource and BannerTextSource, in that order. Passing them to create in another
        // order fails these casts when get() runs.
        return provide(serviceModule, (FileApi) provider.get(), (DocumentApi) provider2.get(), (Gson) provider3.get(), (HeaderSource) provider4.get(), (BannerTextSource) provider5.get());
    }

    /**
     * Callable directly with ready values, skipping the providers; the HeaderSource and
     * BannerTextSource arrive as remoteSource and authSource.
     */
    public static SignatureApi provide(ServiceModule serviceModule, FileApi fileApi, DocumentApi documentApi, Gson gson,
                                       HeaderSource remoteSource, BannerTextSource authSource) {
        return (SignatureApi) dagger.internal.Preconditions.checkNotNull(serviceModule.provideAuthRepository(fileApi, documentApi, gson, remoteSource, authSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
