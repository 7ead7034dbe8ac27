package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.DocumentFilesUseCase;

import app.document.mapping.DocumentEntityMapper;

import hh.a_2;

import xf.b_2;

/**
 * Creates {@link SignatureRequestViewModel} instances from their providers.
 */
public final class FileViewModelFactory implements b_2<SignatureRequestViewModel> {
    private final a_2 gsonProvider;
    private final a_2 fileUseCaseProvider;
    private final a_2 thirdProvider;

    public FileViewModelFactory(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider,
            a_2 thirdProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Static equivalent of the constructor. It only stores the three providers and creates no view
     * model.
     */
    public static FileViewModelFactory create(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider,
            a_2 thirdProvider
            ) {
        return new FileViewModelFactory(gsonProvider, fileUseCaseProvider, thirdProvider);
    }

    /**
     * Provider order must match the constructor. The third provider has to yield a
     * DocumentEntityMapper, or the cast throws ClassCastException.
     */
    public static SignatureRequestViewModel createViewModel(
            a_2 gsonProvider,
            a_2 fileUseCaseProvider,
            a_2 thirdProvider
            ) {
        return new SignatureRequestViewModel(
                (Gson) gsonProvider.get(),
                (DocumentFilesUseCase) fileUseCaseProvider.get(),
                (DocumentEntityMapper) thirdProvider.get()
        );
    }

    /**
     * Each call builds a new SignatureRequestViewModel and calls get() on every provider again.
     */
    @Override
    public SignatureRequestViewModel get() {
        return createViewModel(gsonProvider, fileUseCaseProvider, thirdProvider);
    }
}
