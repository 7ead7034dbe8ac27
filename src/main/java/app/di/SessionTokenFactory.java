package app.di;

import zenvirel.api.DocumentApi;

/**
 * Builds DocumentApi via AuthModule.provideDocumentApi from the wi.d0_2 value that the provider
 * yields. Its output is SyncServiceFactory's second input type.
 */
public final class SessionTokenFactory implements xf.b_2 {
    private final AuthModule component;
    private final hh.a_2 provider;

    public SessionTokenFactory(AuthModule authModule, hh.a_2 provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public DocumentApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static SessionTokenFactory create(AuthModule authModule, hh.a_2 provider2) {
        return new SessionTokenFactory(authModule, provider2);
    }

    public static DocumentApi provideFromProviders(AuthModule authModule, hh.a_2 provider2) {
        return provide(authModule, (wi.d0_2) provider2.get());
    }

    public static DocumentApi provide(AuthModule authModule, wi.d0_2 retrofit) {
        return (DocumentApi) xf.d_2.b(authModule.provideDocumentApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
