package app.document.viewmodel;

import app.attachment.PendingFileUseCase;
import app.document.mapping.DocumentEntityMapper;

import com.google.gson.Gson;

import inject.DependencyProvider;

import main.dispatch.Factory;

/**
 * Holds providers rather than values, so the three dependencies are fetched again on every get().
 */
public final class PendingFileViewModelProvider implements Factory {
    private final DependencyProvider gsonProvider;
    private final DependencyProvider pendingFileUseCaseProvider;
    private final DependencyProvider mapperProvider;

    public PendingFileViewModelProvider(DependencyProvider gsonProvider,
                                        DependencyProvider pendingFileUseCaseProvider,
                                        DependencyProvider mapperProvider) {
        this.gsonProvider = gsonProvider;
        this.pendingFileUseCaseProvider = pendingFileUseCaseProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public PendingFileViewModel get() {
        // Each call builds a new PendingFileViewModel; nothing is cached here.
        return newInstance(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
    }

    public static PendingFileViewModelProvider create(DependencyProvider gsonProvider,
                                                      DependencyProvider pendingFileUseCaseProvider,
                                                      DependencyProvider mapperProvider) {
        return new PendingFileViewModelProvider(gsonProvider, pendingFileUseCaseProvider, mapperProvider);
    }

    /**
     * Casts each provider's value to the constructor's parameter type. A provider yielding the
     * wrong type fails here with ClassCastException. The order must stay gson, use case, mapper.
     */
    public static PendingFileViewModel newInstance(DependencyProvider gsonProvider,
                                                   DependencyProvider pendingFileUseCaseProvider,
                                                   DependencyProvider mapperProvider) {
        return new PendingFileViewModel(
                (Gson) gsonProvider.get(),
                (PendingFileUseCase) pendingFileUseCaseProvider.get(),
                (DocumentEntityMapper) mapperProvider.get());
    }
}
