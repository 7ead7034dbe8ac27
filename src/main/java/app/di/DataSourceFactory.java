package app.di;

import velbevia.VelbeVia;
import app.intercom.IntercomRemote;
import remote.api.IntercomApi;

/**
 * Builds IntercomRemote via ServiceModule.provideSignRepo. Nothing is cached, so each get() asks
 * both providers and the module again.
 */
public final class DataSourceFactory implements xf.b_2 {
    private final ServiceModule module;
    private final hh.a_2 firstProvider;
    private final hh.a_2 secondProvider;

    public DataSourceFactory(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        this.module = serviceModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public IntercomRemote get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    public static DataSourceFactory create(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        return new DataSourceFactory(serviceModule, provider, provider2);
    }

    public static IntercomRemote provideFromProviders(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        // the first provider's value is fetched but null is passed on in its place
        android.support.v4.media.a_2.a(provider.get());
        // The second provider must yield a VelbeVia, or this cast throws ClassCastException.
        return provide(serviceModule, null, (VelbeVia) provider2.get());
    }

    public static IntercomRemote provide(ServiceModule serviceModule, IntercomApi intercomApi, VelbeVia velbeVia) {
        return (IntercomRemote) xf.d_2.b(serviceModule.provideSignRepo(intercomApi, velbeVia), "Cannot return null from a non-@Nullable @Provides method");
    }
}
