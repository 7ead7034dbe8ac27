/*
 * Dagger factory that builds a PendingFileViewModel from three javax.inject providers, one each
 * for Gson, the use case and the mapper. get() delegates to the static newInstance, which calls
 * each provider's get() and casts the result, so every get() constructs a new view model.
 */
package app.document.viewmodel;

import app.attachment.PendingFileUseCase;
import app.document.mapping.DocumentEntityMapper;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PendingFileViewModelProvider implements Factory {
    private final Provider gsonProvider;
    private final Provider pendingFileUseCaseProvider;
    private final Provider mapperProvider;

    public PendingFileViewModelProvider(Provider gsonProvider,
                                        Provider pendingFileUseCaseProvider,
                                        Provider mapperProvider) {
        this.gsonProvider = gsonProvider;
        this.pendingFileUseCaseProvider = pendingFileUseCaseProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public PendingFileViewModel get() {
        return newInstance(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
    }

    /**
     * Static entry point that only wraps the three providers; nothing is resolved until get()
     * runs.
     */
    public static PendingFileViewModelProvider create(Provider gsonProvider,
                                                      Provider pendingFileUseCaseProvider,
                                                      Provider mapperProvider) {
        return new PendingFileViewModelProvider(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
    }

    public static PendingFileViewModel newInstance(Provider gsonProvider,
                                                   Provider pendingFileUseCaseProvider,
                                                   Provider mapperProvider) {
        // The providers are raw types, so a provider yielding the wrong type fails here with a
        // ClassCastException instead of at compile time.
        return new PendingFileViewModel(
                (Gson) gsonProvider.get(),
                (PendingFileUseCase) pendingFileUseCaseProvider.get(),
                (DocumentEntityMapper) mapperProvider.get());
    }
}
