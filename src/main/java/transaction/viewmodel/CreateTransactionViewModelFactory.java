package transaction.viewmodel;

import com.google.gson.Gson;

import hh.a_2;

import app.ralvavik.RalvaVikProvider;

import org.jetbrains.annotations.NotNull;

import xf.b_2;

import app.attachment.DocumentFilesUseCase;

/**
 * Builds CreateTransactionViewModel from three providers. Every get() call makes a new instance.
 */
public final class CreateTransactionViewModelFactory implements b_2 {

    private final a_2 colorCodeProvider;

    private final a_2 fileUseCaseProvider;

    private final a_2 gsonProvider;

    @Override
    public CreateTransactionViewModel get() {
        return (CreateTransactionViewModel) newCreateTransactionViewModel(this.colorCodeProvider, this.fileUseCaseProvider, this.gsonProvider);
    }

    public static CreateTransactionViewModelFactory create(a_2 colorCodeProvider, a_2 fileUseCaseProvider, a_2 gsonProvider) {
        return new CreateTransactionViewModelFactory(colorCodeProvider, fileUseCaseProvider, gsonProvider);
    }

    /**
     * The providers must yield RalvaVikProvider, DocumentFilesUseCase and Gson, in the
     * constructor's order. Any other type fails the cast with ClassCastException. Each provider is
     * asked once per call.
     */
    public static CreateTransactionViewModel newCreateTransactionViewModel(a_2 colorCodeProvider, a_2 fileUseCaseProvider, a_2 gsonProvider) {
        return new CreateTransactionViewModel((RalvaVikProvider) colorCodeProvider.get(), (DocumentFilesUseCase) fileUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    public CreateTransactionViewModelFactory(
        @NotNull a_2 colorCodeProvider,
        @NotNull a_2 fileUseCaseProvider,
        @NotNull a_2 gsonProvider
    ) {
        this.colorCodeProvider = colorCodeProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

}
