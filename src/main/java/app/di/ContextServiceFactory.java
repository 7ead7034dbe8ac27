/*
 * Yields a BannerRules by reading an Android Context from the provider and passing it to
 * AppModule.provideLocalStorage. get() goes through provideFromProviders, which fetches and casts
 * the value, then provide, which calls the module and rejects a null result.
 */
package app.di;

import android.content.Context;
import app.banner3.BannerRules;

public final class ContextServiceFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ContextServiceFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public BannerRules get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ContextServiceFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ContextServiceFactory(appModule, provider2);
    }

    public static BannerRules provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        // A provider value of another type throws ClassCastException here when get() runs; a null
        // passes the cast unchanged.
        return provide(appModule, (Context) provider2.get());
    }

    public static BannerRules provide(AppModule appModule, Context context) {
        return (BannerRules) dagger.internal.Preconditions.checkNotNull(appModule.provideLocalStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
