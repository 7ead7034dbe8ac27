/*
 * Produces a PendingListLoader from a TransactionApi, the type ResultQueueFactory builds, via
 * AppModule.provideFileCache. get() calls provideFromProviders, which reads and casts the provider
 * value, then provide, which calls the module once and rejects null with NullPointerException.
 */
package app.di;

import app.lists.PendingListLoader;
import app.purchase.data.TransactionApi;

public final class ResultIndexFactory implements dagger.internal.Factory {
    private final AppModule module;
    /**
     * Must yield a TransactionApi; a value of another type throws ClassCastException only when
     * get() runs.
     */
    private final javax.inject.Provider provider;

    public ResultIndexFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public PendingListLoader get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultIndexFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultIndexFactory(appModule, provider2);
    }

    public static PendingListLoader provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (TransactionApi) provider2.get());
    }

    public static PendingListLoader provide(AppModule appModule, TransactionApi transactionApi) {
        return (PendingListLoader) dagger.internal.Preconditions.checkNotNull(appModule.provideFileCache(transactionApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
