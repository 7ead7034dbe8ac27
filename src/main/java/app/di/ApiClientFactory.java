/*
 * Supplies a BannerTextSource from AuthModule.provideAuthApi: get() calls provideFromProviders,
 * which calls provide, which makes a fresh module call each time and rejects null. No provider is
 * involved, so the module is the only input.
 */
package app.di;

import app.auth.header.BannerTextSource;

public final class ApiClientFactory implements dagger.internal.Factory {
    private final AuthModule component;

    public ApiClientFactory(AuthModule authModule) {
        this.component = authModule;
    }

    @Override
    public BannerTextSource get() {
        return provideFromProviders(this.component);
    }

    public static ApiClientFactory create(AuthModule authModule) {
        return new ApiClientFactory(authModule);
    }

    public static BannerTextSource provideFromProviders(AuthModule authModule) {
        return provide(authModule);
    }

    public static BannerTextSource provide(AuthModule authModule) {
        // Throws NullPointerException with this message when provideAuthApi returns null.
        return (BannerTextSource) dagger.internal.Preconditions.checkNotNull(authModule.provideAuthApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
