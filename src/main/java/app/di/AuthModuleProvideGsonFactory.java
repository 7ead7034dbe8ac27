/*
 * Supplies a Gson instance from AuthModule.provideGson, with get() passing through
 * provideFromProviders to provide and no other input. Nothing is cached here, so each get() calls
 * provideGson again, and a null result makes checkNotNull throw NullPointerException instead of
 * returning.
 */
package app.di;

import com.google.gson.Gson;

public final class AuthModuleProvideGsonFactory implements dagger.internal.Factory {
    private final AuthModule component;

    public AuthModuleProvideGsonFactory(AuthModule authModule) {
        this.component = authModule;
    }

    @Override
    public Gson get() {
        return provideFromProviders(this.component);
    }

    public static AuthModuleProvideGsonFactory create(AuthModule authModule) {
        return new AuthModuleProvideGsonFactory(authModule);
    }

    public static Gson provideFromProviders(AuthModule authModule) {
        return provide(authModule);
    }

    public static Gson provide(AuthModule authModule) {
        return (Gson) dagger.internal.Preconditions.checkNotNull(authModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
