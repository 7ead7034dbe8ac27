/*
 * Assembles a ServiceQueryB from a SecurePreferences and a SignEasyDatabase via
 * ServiceModule.provideTemplateDao. The two raw providers are read in constructor order: the first
 * must yield SecurePreferences and the second SignEasyDatabase, since provideFromProviders casts
 * them that way. Each get() reads both providers again and calls the module once; a null result
 * from provideTemplateDao makes checkNotNull throw NullPointerException.
 */
package app.di;

import app.api.ServiceQueryB;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

public final class DatabaseFactory implements dagger.internal.Factory {
    private final ServiceModule module;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;

    public DatabaseFactory(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.module = serviceModule;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public ServiceQueryB get() {
        return provideFromProviders(this.module, this.firstProvider, this.secondProvider);
    }

    /**
     * Swapping the two providers here still compiles, as they are raw types, but fails with
     * ClassCastException on the first get().
     */
    public static DatabaseFactory create(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new DatabaseFactory(serviceModule, provider, provider2);
    }

    public static ServiceQueryB provideFromProviders(ServiceModule serviceModule, javax.inject.Provider provider, javax.inject.Provider provider2) {
        return provide(serviceModule, (SecurePreferences) provider.get(), (SignEasyDatabase) provider2.get());
    }

    public static ServiceQueryB provide(ServiceModule serviceModule, SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return (ServiceQueryB) dagger.internal.Preconditions.checkNotNull(serviceModule.provideTemplateDao(securePreferences, signEasyDatabase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
