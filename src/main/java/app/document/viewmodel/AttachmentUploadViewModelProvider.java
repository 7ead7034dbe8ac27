/*
 * Dagger factory that builds an AttachmentUploadViewModel from a Gson provider and a use-case
 * provider. get delegates to newViewModel, which pulls one value from each provider per call, so
 * every get constructs a new view model.
 */
package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.LegacyAttachmentsUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AttachmentUploadViewModelProvider implements Factory {
    private final Provider gsonProvider;
    private final Provider useCaseProvider;

    public AttachmentUploadViewModelProvider(Provider gsonProvider, Provider useCaseProvider) {
        this.gsonProvider = gsonProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static AttachmentUploadViewModelProvider create(Provider gsonProvider, Provider useCaseProvider) {
        return new AttachmentUploadViewModelProvider(gsonProvider, useCaseProvider);
    }

    public static AttachmentUploadViewModel newViewModel(Provider gsonProvider, Provider useCaseProvider) {
        // The raw Providers are cast to the constructor's parameter types, so a provider of the
        // wrong type fails here with ClassCastException.
        return new AttachmentUploadViewModel((Gson) gsonProvider.get(), (LegacyAttachmentsUseCase) useCaseProvider.get());
    }

    @Override
    public AttachmentUploadViewModel get() {
        return newViewModel(this.gsonProvider, this.useCaseProvider);
    }
}
