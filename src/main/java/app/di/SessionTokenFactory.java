/*
 * get() passes the stored module and provider to the static provideFromProviders, which reads one
 * value from the provider and casts it before provide calls the module. No result is kept, so
 * every get() reads the provider and calls provideDocumentApi again.
 */
package app.di;

import zenvirel.api.DocumentApi;

/**
 * Builds DocumentApi via AuthModule.provideDocumentApi from the retrofit2.Retrofit value that the provider
 * yields. Its output is SyncServiceFactory's second input type.
 */
public final class SessionTokenFactory implements dagger.internal.Factory {
    private final AuthModule component;
    private final javax.inject.Provider provider;

    public SessionTokenFactory(AuthModule authModule, javax.inject.Provider provider2) {
        this.component = authModule;
        this.provider = provider2;
    }

    @Override
    public DocumentApi get() {
        return provideFromProviders(this.component, this.provider);
    }

    public static SessionTokenFactory create(AuthModule authModule, javax.inject.Provider provider2) {
        return new SessionTokenFactory(authModule, provider2);
    }

    public static DocumentApi provideFromProviders(AuthModule authModule, javax.inject.Provider provider2) {
        return provide(authModule, (retrofit2.Retrofit) provider2.get());
    }

    public static DocumentApi provide(AuthModule authModule, retrofit2.Retrofit retrofit) {
        // A null result from provideDocumentApi makes checkNotNull throw NullPointerException with
        // this message.
        return (DocumentApi) dagger.internal.Preconditions.checkNotNull(authModule.provideDocumentApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
