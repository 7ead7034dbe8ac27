/*
 * Dagger factory that builds a LapsedListViewModel from three Providers, one each for Gson, the
 * lapsed list loader and the entity mapper. get delegates to the static newInstance, which calls
 * each Provider's get and casts the result, so every get call constructs a new view model. create
 * is a static shorthand for the constructor.
 */
package app.documents.list;

import com.google.gson.Gson;

import app.lists.LapsedListLoader;

import app.document.mapping.DocumentEntityMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LapsedListViewModelFactory implements Factory {
    private final Provider gsonProvider;
    private final Provider lapsedListUseCaseProvider;
    private final Provider mapperProvider;

    @Override
    public LapsedListViewModel get() {
        return newInstance(this.gsonProvider, this.lapsedListUseCaseProvider, this.mapperProvider);
    }

    public LapsedListViewModelFactory(Provider gsonProvider, Provider lapsedListUseCaseProvider, Provider mapperProvider) {
        super();
        this.gsonProvider = gsonProvider;
        this.lapsedListUseCaseProvider = lapsedListUseCaseProvider;
        this.mapperProvider = mapperProvider;
    }

    public static LapsedListViewModelFactory create(Provider gsonProvider, Provider lapsedListUseCaseProvider, Provider mapperProvider) {
        return new LapsedListViewModelFactory(gsonProvider, lapsedListUseCaseProvider, mapperProvider);
    }

    /**
     * A cast throws ClassCastException if a Provider yields an object of another type.
     */
    public static LapsedListViewModel newInstance(Provider gsonProvider, Provider lapsedListUseCaseProvider, Provider mapperProvider) {
        return new LapsedListViewModel((Gson)gsonProvider.get(), (LapsedListLoader)lapsedListUseCaseProvider.get(), (DocumentEntityMapper)mapperProvider.get());
    }
}
