/*
 * Dagger factory that builds a DraftListViewModel from three Providers, one each for Gson, the
 * draft list loader and the entity mapper. get delegates to the static newInstance, which calls
 * each Provider's get and casts the result, so every get call constructs a new view model. create
 * is a static shorthand for the constructor.
 */
package app.documents.list;

import com.google.gson.Gson;

import app.lists.DraftListLoader;

import app.document.mapping.DocumentEntityMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DraftListViewModelFactory implements Factory {
    private final Provider gsonProvider;
    private final Provider draftListUseCaseProvider;
    private final Provider mapperProvider;

    @Override
    public DraftListViewModel get() {
        return newInstance(this.gsonProvider, this.draftListUseCaseProvider, this.mapperProvider);
    }

    public DraftListViewModelFactory(Provider gsonProvider, Provider draftListUseCaseProvider, Provider mapperProvider) {
        super();
        this.gsonProvider = gsonProvider;
        this.draftListUseCaseProvider = draftListUseCaseProvider;
        this.mapperProvider = mapperProvider;
    }

    public static DraftListViewModelFactory create(Provider gsonProvider, Provider draftListUseCaseProvider, Provider mapperProvider) {
        return new DraftListViewModelFactory(gsonProvider, draftListUseCaseProvider, mapperProvider);
    }

    /**
     * A cast throws ClassCastException if a Provider yields an object of another type.
     */
    public static DraftListViewModel newInstance(Provider gsonProvider, Provider draftListUseCaseProvider, Provider mapperProvider) {
        return new DraftListViewModel((Gson)gsonProvider.get(), (DraftListLoader)draftListUseCaseProvider.get(), (DocumentEntityMapper)mapperProvider.get());
    }
}
