/*
 * Dagger factory that builds a CreateTransactionViewModel from three untyped providers. get asks
 * every provider for a value on each call and passes them to the constructor in signer colour,
 * file use case, Gson order. create is the static entry point that wraps the providers.
 */
package transaction.viewmodel;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.signercolor.SignerColorProvider;

import org.jetbrains.annotations.NotNull;

import dagger.internal.Factory;

import app.attachment.DocumentFilesUseCase;

public final class CreateTransactionViewModelFactory implements Factory {

    private final Provider colorCodeProvider;

    private final Provider fileUseCaseProvider;

    private final Provider gsonProvider;

    @Override
    public CreateTransactionViewModel get() {
        // A new view model is built on every call.
        return (CreateTransactionViewModel) newCreateTransactionViewModel(this.colorCodeProvider, this.fileUseCaseProvider, this.gsonProvider);
    }

    public static CreateTransactionViewModelFactory create(Provider colorCodeProvider, Provider fileUseCaseProvider, Provider gsonProvider) {
        return new CreateTransactionViewModelFactory(colorCodeProvider, fileUseCaseProvider, gsonProvider);
    }

    /**
     * Casts each provider's value to the constructor's parameter type; a provider yielding a
     * different type fails here with ClassCastException.
     */
    public static CreateTransactionViewModel newCreateTransactionViewModel(Provider colorCodeProvider, Provider fileUseCaseProvider, Provider gsonProvider) {
        return new CreateTransactionViewModel((SignerColorProvider) colorCodeProvider.get(), (DocumentFilesUseCase) fileUseCaseProvider.get(), (Gson) gsonProvider.get());
    }

    /**
     * Providers are stored without calling them, so no dependency is created until get runs.
     */
    public CreateTransactionViewModelFactory(
        @NotNull Provider colorCodeProvider,
        @NotNull Provider fileUseCaseProvider,
        @NotNull Provider gsonProvider
    ) {
        this.colorCodeProvider = colorCodeProvider;
        this.fileUseCaseProvider = fileUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

}
