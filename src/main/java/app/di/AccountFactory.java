package app.di;

import zenvirel.api.FileApi;

/**
 * Builds FileApi via AuthModule.provideFileApi from the wi.d0_2 value that the provider yields.
 * This is SyncServiceFactory's first input type.
 */
public final class AccountFactory implements xf.b_2 {
    private final AuthModule component;
    private final hh.a_2 provider;

    public AccountFactory(AuthModule authModule, hh.a_2 provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public FileApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static AccountFactory create(AuthModule authModule, hh.a_2 provider2) {
        return new AccountFactory(authModule, provider2);
    }

    public static FileApi provideFromProviders(AuthModule authModule, hh.a_2 provider2) {
        return provide(authModule, (wi.d0_2) provider2.get());
    }

    public static FileApi provide(AuthModule authModule, wi.d0_2 retrofit) {
        return (FileApi) xf.d_2.b(authModule.provideFileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
