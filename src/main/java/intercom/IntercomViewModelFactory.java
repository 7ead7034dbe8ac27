package intercom;

import app.intercom2.IntercomSetup;
import providers.DependencyProvider;
import factories.Factory;

import com.google.gson.Gson;

public final class IntercomViewModelFactory implements Factory {

    private final DependencyProvider intercomUseCaseProvider;
    private final DependencyProvider gsonProvider;

    public IntercomViewModelFactory(
            DependencyProvider intercomUseCaseProvider,
            DependencyProvider gsonProvider) {
        this.intercomUseCaseProvider = intercomUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public static IntercomViewModelFactory create(
            DependencyProvider intercomUseCaseProvider,
            DependencyProvider gsonProvider) {
        return new IntercomViewModelFactory(intercomUseCaseProvider, gsonProvider);
    }

    /**
     * Each call reads both providers again and builds a new IntercomViewModel from what they
     * return at that moment.
     */
    public static IntercomViewModel newInstance(
            DependencyProvider intercomUseCaseProvider,
            DependencyProvider gsonProvider) {
        // The casts throw ClassCastException if a provider returns some other type.
        return new IntercomViewModel((IntercomSetup) intercomUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    @Override
    public IntercomViewModel get() {
        return newInstance(intercomUseCaseProvider, gsonProvider);
    }

}
