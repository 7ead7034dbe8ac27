/*
 * A Dagger factory that holds two untyped providers and builds a new AttachmentViewModel on every
 * get(). Each provider's result is cast to Gson and to AttachmentInteractor in turn. If a provider
 * yields a different type, the cast throws ClassCastException.
 */
package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.AttachmentInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates {@link AttachmentViewModel} instances from their providers.
 */
public final class AttachmentViewModelFactory implements Factory<AttachmentViewModel> {
    /**
     * Raw Provider fields, so what get() returns is untyped until createViewModel casts it.
     */
    private final Provider gsonProvider;
    private final Provider attachmentUseCaseProvider;

    public AttachmentViewModelFactory(
            Provider gsonProvider,
            Provider attachmentUseCaseProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.attachmentUseCaseProvider = attachmentUseCaseProvider;
    }

    public static AttachmentViewModelFactory create(
            Provider gsonProvider,
            Provider attachmentUseCaseProvider
            ) {
        return new AttachmentViewModelFactory(gsonProvider, attachmentUseCaseProvider);
    }

    /**
     * Static, so a view model can be built from providers without holding a factory. Argument
     * order matters: the first provider must supply Gson and the second the interactor.
     */
    public static AttachmentViewModel createViewModel(
            Provider gsonProvider,
            Provider attachmentUseCaseProvider
            ) {
        return new AttachmentViewModel(
                (Gson) gsonProvider.get(),
                (AttachmentInteractor) attachmentUseCaseProvider.get()
        );
    }

    /**
     * Each call resolves both providers again and returns a fresh instance; it caches nothing.
     */
    @Override
    public AttachmentViewModel get() {
        return createViewModel(gsonProvider, attachmentUseCaseProvider);
    }
}
