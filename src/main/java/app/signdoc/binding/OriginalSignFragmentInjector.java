/*
 * Static helpers that write a SelfSignViewModel and a FileDetailsViewModel straight into fields of
 * an OriginalSignFragment, so those fields have to be visible from this package. They only assign,
 * with no null check, and a later call overwrites an earlier value.
 */
package app.signdoc.binding;

import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;

import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.SelfSignViewModel;

/**
 * Injects fragment dependencies.
 */
 public abstract class OriginalSignFragmentInjector {
    public static void injectDraftDocumentViewModel(OriginalSignFragment fragment, SelfSignViewModel mDocumentListViewModel) {
        fragment.draftDocumentViewModel = mDocumentListViewModel;
    }

    /**
     * Sets signedDocumentsViewModel. The same ordering rule as injectDraftDocumentViewModel applies.
     */
    public static void injectSignedDocumentsViewModel(OriginalSignFragment fragment, FileDetailsViewModel mSignedDocumentListViewModel) {
        fragment.signedDocumentsViewModel = mSignedDocumentListViewModel;
    }
}
