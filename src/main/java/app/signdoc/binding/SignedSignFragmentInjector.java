/*
 * Assigns an AttachmentViewModel directly to a SignedSignFragment field, storing whatever is
 * passed, null included.
 */
package app.signdoc.binding;

import com.zalvetra.zenvirel.signdoc.SignedSignFragment;

import app.document.viewmodel.AttachmentViewModel;

/**
 * Injects fragment dependencies.
 */
 public abstract class SignedSignFragmentInjector {
    public static void injectUploadAttachmentViewModel(SignedSignFragment fragment, AttachmentViewModel mUploadAttachmentsViewModel) {
        fragment.uploadAttachmentViewModel = mUploadAttachmentsViewModel;
    }
}
