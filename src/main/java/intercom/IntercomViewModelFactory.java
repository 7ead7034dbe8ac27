/*
 * Dagger factory that builds an IntercomViewModel from two providers. get delegates to
 * newInstance, which pulls one IntercomSetup and one Gson from the providers and constructs a new
 * view model on every call.
 */
package intercom;

import app.intercom2.IntercomSetup;
import javax.inject.Provider;
import dagger.internal.Factory;

import com.google.gson.Gson;

public final class IntercomViewModelFactory implements Factory {

    private final Provider intercomUseCaseProvider;
    private final Provider gsonProvider;

    public IntercomViewModelFactory(
            Provider intercomUseCaseProvider,
            Provider gsonProvider) {
        this.intercomUseCaseProvider = intercomUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public static IntercomViewModelFactory create(
            Provider intercomUseCaseProvider,
            Provider gsonProvider) {
        return new IntercomViewModelFactory(intercomUseCaseProvider, gsonProvider);
    }

    /**
     * Casts the provider results unchecked, so a provider yielding the wrong type throws
     * ClassCastException at this call.
     */
    public static IntercomViewModel newInstance(
            Provider intercomUseCaseProvider,
            Provider gsonProvider) {
        return new IntercomViewModel((IntercomSetup) intercomUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    @Override
    public IntercomViewModel get() {
        return newInstance(intercomUseCaseProvider, gsonProvider);
    }

}
