/*
 * A Dagger factory whose get() builds a new SignatureRequestViewModel each time. It takes three
 * untyped providers, which must supply Gson, DocumentFilesUseCase and DocumentEntityMapper in that
 * order. Their results are cast before being passed to the constructor in the same order. A
 * mismatched provider fails with ClassCastException when the view model is built.
 */
package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.DocumentFilesUseCase;

import app.document.mapping.DocumentEntityMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates {@link SignatureRequestViewModel} instances from their providers.
 */
public final class FileViewModelFactory implements Factory<SignatureRequestViewModel> {
    private final Provider gsonProvider;
    private final Provider fileUseCaseProvider;
    /**
     * Must supply a DocumentEntityMapper; it becomes the view model's third constructor argument.
     */
    private final Provider thirdProvider;

    public FileViewModelFactory(
            Provider gsonProvider,
            Provider fileUseCaseProvider,
            Provider thirdProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
        this.thirdProvider = thirdProvider;
    }

    public static FileViewModelFactory create(
            Provider gsonProvider,
            Provider fileUseCaseProvider,
            Provider thirdProvider
            ) {
        return new FileViewModelFactory(gsonProvider, fileUseCaseProvider, thirdProvider);
    }

    /**
     * Static so the view model can be built from providers alone; each provider's get() is called
     * once per build.
     */
    public static SignatureRequestViewModel createViewModel(
            Provider gsonProvider,
            Provider fileUseCaseProvider,
            Provider thirdProvider
            ) {
        return new SignatureRequestViewModel(
                (Gson) gsonProvider.get(),
                (DocumentFilesUseCase) fileUseCaseProvider.get(),
                (DocumentEntityMapper) thirdProvider.get()
        );
    }

    /**
     * Nothing is cached: each call resolves all three providers again and returns a fresh
     * instance.
     */
    @Override
    public SignatureRequestViewModel get() {
        return createViewModel(gsonProvider, fileUseCaseProvider, thirdProvider);
    }
}
