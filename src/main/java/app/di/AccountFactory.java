/*
 * get() hands the stored module and provider to the static provideFromProviders, which reads one
 * value from the provider and casts it before provide calls the module. Nothing is cached, so
 * every get() reads the provider and calls provideFileApi again.
 */
package app.di;

import zenvirel.api.FileApi;

/**
 * Builds FileApi via AuthModule.provideFileApi from the retrofit2.Retrofit value that the provider yields.
 * This is SyncServiceFactory's first input type.
 */
public final class AccountFactory implements dagger.internal.Factory {
    private final AuthModule component;
    /**
     * Raw Provider, so nothing checks its element type until provideFromProviders casts the value;
     * a provider of any other type fails only when get() runs.
     */
    private final javax.inject.Provider provider;

    public AccountFactory(AuthModule authModule, javax.inject.Provider provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public FileApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static AccountFactory create(AuthModule authModule, javax.inject.Provider provider2) {
        return new AccountFactory(authModule, provider2);
    }

    public static FileApi provideFromProviders(AuthModule authModule, javax.inject.Provider provider2) {
        return provide(authModule, (retrofit2.Retrofit) provider2.get());
    }

    public static FileApi provide(AuthModule authModule, retrofit2.Retrofit retrofit) {
        // checkNotNull throws NullPointerException with this message when provideFileApi returns
        // null, so callers never get null back.
        return (FileApi) dagger.internal.Preconditions.checkNotNull(authModule.provideFileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
