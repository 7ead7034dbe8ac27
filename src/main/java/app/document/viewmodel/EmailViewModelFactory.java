/*
 * A Dagger factory that builds a new EmailViewModel on each get(). It resolves its Gson and
 * DocumentFilesUseCase providers each time and casts their results. A provider of the wrong type
 * fails with ClassCastException.
 */
package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.DocumentFilesUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates {@link EmailViewModel} instances from their providers.
 */
public final class EmailViewModelFactory implements Factory<EmailViewModel> {
    /**
     * Raw Provider fields; createViewModel casts what they return.
     */
    private final Provider gsonProvider;
    private final Provider fileUseCaseProvider;

    public EmailViewModelFactory(
            Provider gsonProvider,
            Provider fileUseCaseProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
    }

    public static EmailViewModelFactory create(
            Provider gsonProvider,
            Provider fileUseCaseProvider
            ) {
        return new EmailViewModelFactory(gsonProvider, fileUseCaseProvider);
    }

    /**
     * Argument order is Gson first, then the use case, matching EmailViewModel's constructor.
     */
    public static EmailViewModel createViewModel(
            Provider gsonProvider,
            Provider fileUseCaseProvider
            ) {
        return new EmailViewModel(
                (Gson) gsonProvider.get(),
                (DocumentFilesUseCase) fileUseCaseProvider.get()
        );
    }

    /**
     * Resolves both providers again on each call, so every caller gets a separate instance.
     */
    @Override
    public EmailViewModel get() {
        return createViewModel(gsonProvider, fileUseCaseProvider);
    }
}
