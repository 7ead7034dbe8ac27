/*
 * Builds PushTokenViewModel instances for Dagger from two Providers, one supplying the
 * UserInteractor and one supplying the Gson.
 */
package push.token;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

import user.interactor.UserInteractor;

public final class PushTokenViewModelFactory implements Factory {

    private final Provider userUseCaseProvider;

    private final Provider gsonProvider;

    public PushTokenViewModelFactory(Provider userUseCaseProvider, Provider gsonProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PushTokenViewModelFactory create(Provider userUseCaseProvider, Provider gsonProvider) {
        return new PushTokenViewModelFactory(userUseCaseProvider, gsonProvider);
    }

    public static PushTokenViewModel newInstance(Provider userUseCaseProvider, Provider gsonProvider) {
        // Calls get on both providers every time and casts the results, so a provider that yields
        // another type fails here with ClassCastException.
        return new PushTokenViewModel((UserInteractor) userUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    /**
     * Creates a new view model on every call; no instance is cached.
     */
    @Override
    public PushTokenViewModel get() {
        return newInstance(this.userUseCaseProvider, this.gsonProvider);
    }
}
