/*
 * Turns a ShareApi from the provider into an OriginalListLoader through
 * AppModule.provideCredentialsCache. Each get() fetches the provider's value anew and calls the
 * module again, since nothing here caches; checkNotNull in provide throws NullPointerException
 * when the module returns null.
 */
package app.di;

import app.lists.OriginalListLoader;
import app.purchase.data.ShareApi;

public final class CoreServiceFactory implements dagger.internal.Factory {
    private final AppModule module;
    /**
     * Raw Provider, read only in provideFromProviders, where its value is cast to ShareApi.
     */
    private final javax.inject.Provider provider;

    public CoreServiceFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public OriginalListLoader get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static CoreServiceFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new CoreServiceFactory(appModule, provider2);
    }

    public static OriginalListLoader provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (ShareApi) provider2.get());
    }

    public static OriginalListLoader provide(AppModule appModule, ShareApi shareApi) {
        return (OriginalListLoader) dagger.internal.Preconditions.checkNotNull(appModule.provideCredentialsCache(shareApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
