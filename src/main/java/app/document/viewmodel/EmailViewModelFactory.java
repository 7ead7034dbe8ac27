package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.DocumentFilesUseCase;

import hh.a_2;

import xf.b_2;

/**
 * Creates {@link EmailViewModel} instances from their providers.
 */
public final class EmailViewModelFactory implements b_2<EmailViewModel> {
    private final a_2 gsonProvider;
    private final a_2 fileUseCaseProvider;

    public EmailViewModelFactory(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
    }

    /**
     * Only stores the providers. No view model is created here.
     */
    public static EmailViewModelFactory create(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider
            ) {
        return new EmailViewModelFactory(gsonProvider, fileUseCaseProvider);
    }

    /**
     * The casts follow constructor order: Gson first, then DocumentFilesUseCase. Swapped providers
     * make the cast throw ClassCastException.
     */
    public static EmailViewModel createViewModel(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider
            ) {
        return new EmailViewModel(
                (Gson) gsonProvider.get(),
                (DocumentFilesUseCase) fileUseCaseProvider.get()
        );
    }

    /**
     * A new EmailViewModel is built on every call.
     */
    @Override
    public EmailViewModel get() {
        return createViewModel(gsonProvider, fileUseCaseProvider);
    }
}
