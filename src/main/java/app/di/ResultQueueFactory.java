/*
 * Turns a ServiceQueryD from its provider into a TransactionApi via
 * AppModule.provideFileRepository; ResultIndexFactory takes that TransactionApi type. Each get()
 * reads the provider and calls the module anew, and provide's checkNotNull throws
 * NullPointerException when the module returns null.
 */
package app.di;

import app.api.ServiceQueryD;
import app.purchase.data.TransactionApi;

public final class ResultQueueFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ResultQueueFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public TransactionApi get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ResultQueueFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ResultQueueFactory(appModule, provider2);
    }

    public static TransactionApi provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        // A null from the provider passes this cast and reaches provideFileRepository as null.
        return provide(appModule, (ServiceQueryD) provider2.get());
    }

    public static TransactionApi provide(AppModule appModule, ServiceQueryD serviceQueryD) {
        return (TransactionApi) dagger.internal.Preconditions.checkNotNull(appModule.provideFileRepository(serviceQueryD), "Cannot return null from a non-@Nullable @Provides method");
    }
}
