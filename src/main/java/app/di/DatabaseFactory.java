package app.di;

import app.api.ServiceQueryB;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

/**
 * Builds ServiceQueryB via ServiceModule.provideTemplateDao from SecurePreferences and
 * SignEasyDatabase. Each get() asks both providers and the module again.
 */
public final class DatabaseFactory implements xf.b_2 {
    private final ServiceModule module;
    private final hh.a_2 firstProvider;
    private final hh.a_2 secondProvider;

    public DatabaseFactory(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        this.module = serviceModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public ServiceQueryB get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    public static DatabaseFactory create(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        return new DatabaseFactory(serviceModule, provider, provider2);
    }

    public static ServiceQueryB provideFromProviders(ServiceModule serviceModule, hh.a_2 provider, hh.a_2 provider2) {
        // Order matters here. The first provider yields SecurePreferences and the second
        // SignEasyDatabase, and swapping them at create() fails these casts.
        return provide(serviceModule, (SecurePreferences) provider.get(), (SignEasyDatabase) provider2.get());
    }

    public static ServiceQueryB provide(ServiceModule serviceModule, SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return (ServiceQueryB) xf.d_2.b(serviceModule.provideTemplateDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
