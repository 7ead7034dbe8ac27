/*
 * Static helpers that assign a DocumentEntityMapper and a DocumentFilePresenter directly to fields
 * of a SignDocumentInPersonFragment. Nothing is checked, so a null argument is stored as given.
 */
package app.signdoc.binding;

import com.zalvetra.zenvirel.signdoc.SignDocumentInPersonFragment;

import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;

/**
 * Injects fragment dependencies.
 */
 public abstract class SignDocFragmentInjector {
    public static void injectMapper(SignDocumentInPersonFragment fragment, DocumentEntityMapper mapper) {
        fragment.mapper = mapper;
    }

    public static void injectPendingDocumentsViewModel(SignDocumentInPersonFragment fragment, DocumentFilePresenter mDocumentListViewModel) {
        fragment.pendingDocumentsViewModel = mDocumentListViewModel;
    }
}
