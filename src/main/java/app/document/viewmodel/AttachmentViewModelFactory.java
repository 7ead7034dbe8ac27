package app.document.viewmodel;

import com.google.gson.Gson;

import app.attachment.AttachmentInteractor;

import hh.a_2;

import xf.b_2;

/**
 * Creates {@link AttachmentViewModel} instances from their providers.
 */
public final class AttachmentViewModelFactory implements b_2<AttachmentViewModel> {
    private final a_2 gsonProvider;
    private final a_2 attachmentUseCaseProvider;

    public AttachmentViewModelFactory(
            a_2 gsonProvider,
            a_2 attachmentUseCaseProvider
            ) {
        this.gsonProvider = gsonProvider;
        this.attachmentUseCaseProvider = attachmentUseCaseProvider;
    }

    /**
     * Only stores the providers. Nothing is created until get() is called.
     */
    public static AttachmentViewModelFactory create(
            a_2 gsonProvider,
            a_2 attachmentUseCaseProvider
            ) {
        return new AttachmentViewModelFactory(gsonProvider, attachmentUseCaseProvider);
    }

    /**
     * The second provider must yield an AttachmentInteractor. Any other type makes the cast throw
     * ClassCastException.
     */
    public static AttachmentViewModel createViewModel(
            a_2 gsonProvider,
            a_2 attachmentUseCaseProvider
            ) {
        return new AttachmentViewModel(
                (Gson) gsonProvider.get(),
                (AttachmentInteractor) attachmentUseCaseProvider.get()
        );
    }

    /**
     * Returns a new AttachmentViewModel on every call and asks both providers again.
     */
    @Override
    public AttachmentViewModel get() {
        return createViewModel(gsonProvider, attachmentUseCaseProvider);
    }
}
