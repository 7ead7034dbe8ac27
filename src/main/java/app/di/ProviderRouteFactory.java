package app.di;

import app.purchase.data.UserAccountApi;
import user.api.UserRepository;

/**
 * Builds UserAccountApi via AppModule.provideNotificationRepository from a UserRepository. Each
 * get() calls the module again.
 */
public final class ProviderRouteFactory implements xf.b_2 {
    private final AppModule module;
    private final hh.a_2 provider;

    public ProviderRouteFactory(AppModule appModule, hh.a_2 provider2) {
        this.module = appModule;
        this.provider = provider2;
    }

    @Override
    public UserAccountApi get() {
        return provideFromProviders(this.module, this.provider);
    }

    public static ProviderRouteFactory create(AppModule appModule, hh.a_2 provider2) {
        return new ProviderRouteFactory(appModule, provider2);
    }

    public static UserAccountApi provideFromProviders(AppModule appModule, hh.a_2 provider2) {
        // The provider must yield a UserRepository, or this cast throws.
        return provide(appModule, (UserRepository) provider2.get());
    }

    public static UserAccountApi provide(AppModule appModule, UserRepository userRepository) {
        return (UserAccountApi) xf.d_2.b(appModule.provideNotificationRepository(userRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
