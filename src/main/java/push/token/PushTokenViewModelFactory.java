package push.token;

import com.google.gson.Gson;

import hh.a_2;

import xf.b_2;

import user.interactor.UserInteractor;

/**
 * Builds a new PushTokenViewModel on every get(), pulling both dependencies from their providers
 * at that moment.
 */
public final class PushTokenViewModelFactory implements b_2 {

    private final a_2 userUseCaseProvider;

    private final a_2 gsonProvider;

    public PushTokenViewModelFactory(a_2 userUseCaseProvider, a_2 gsonProvider) {
        this.userUseCaseProvider = userUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PushTokenViewModelFactory create(a_2 userUseCaseProvider, a_2 gsonProvider) {
        return new PushTokenViewModelFactory(userUseCaseProvider, gsonProvider);
    }

    /**
     * Calls get() on both providers each time. Whether the dependencies are shared depends on the
     * providers.
     */
    public static PushTokenViewModel newInstance(a_2 userUseCaseProvider, a_2 gsonProvider) {
        return new PushTokenViewModel((UserInteractor) userUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    @Override
    public PushTokenViewModel get() {
        return newInstance(this.userUseCaseProvider, this.gsonProvider);
    }
}
