/*
 * Supplies a UserAccountApi from AppModule.provideNotificationRepository, given a UserRepository
 * read from its single provider. get() goes through provideFromProviders, which fetches and casts
 * that value, and provide, which makes the module call and throws NullPointerException if it
 * returns null. Nothing is cached, so every get() reads the provider and calls the module again.
 */
package app.di;

import app.purchase.data.UserAccountApi;
import user.api.UserRepository;

public final class ProviderRouteFactory implements dagger.internal.Factory {
    private final AppModule module;
    private final javax.inject.Provider provider;

    public ProviderRouteFactory(AppModule appModule, javax.inject.Provider provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public UserAccountApi get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ProviderRouteFactory create(AppModule appModule, javax.inject.Provider provider2) {
        return new ProviderRouteFactory(appModule, provider2);
    }

    public static UserAccountApi provideFromProviders(AppModule appModule, javax.inject.Provider provider2) {
        return provide(appModule, (UserRepository) provider2.get());
    }

    public static UserAccountApi provide(AppModule appModule, UserRepository userRepository) {
        return (UserAccountApi) dagger.internal.Preconditions.checkNotNull(appModule.provideNotificationRepository(userRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
