/*
 * Builds an IntercomRemote through ServiceModule.provideSignRepo, which takes an IntercomApi and a
 * HeaderSource. The factory holds two raw providers; get() hands both to provideFromProviders,
 * which calls each provider's get() in order, first then second, before provide calls the module
 * and rejects a null result.
 */
package app.di;

import app.auth.header.HeaderSource;
import app.intercom.IntercomRemote;
import remote.api.IntercomApi;

public final class DataSourceFactory implements dagger.internal.Factory {
    private final ServiceModule module;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;

    public DataSourceFactory(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.module = serviceModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public IntercomRemote get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    /**
     * Static alternative to the constructor; the providers' order matters, since the second must
     * yield a HeaderSource.
     */
    public static DataSourceFactory create(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new DataSourceFactory(serviceModule, provider, provider2);
    }

    public static IntercomRemote provideFromProviders(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        // the first provider's value is fetched but null is passed on in its place
        provider.get();
        // The second provider must yield a HeaderSource, or this cast throws ClassCastException.
        return provide(serviceModule, null, (HeaderSource) provider2.get());
    }

    /**
     * Also callable directly with both values; if provideSignRepo returns null, checkNotNull
     * throws NullPointerException.
     */
    public static IntercomRemote provide(ServiceModule serviceModule, IntercomApi intercomApi, HeaderSource headerSource) {
        return (IntercomRemote) dagger.internal.Preconditions.checkNotNull(serviceModule.provideSignRepo(intercomApi, headerSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
