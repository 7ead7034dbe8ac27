/*
 * Static setters that store a DocumentEntityMapper and a DocumentFilePresenter in the public
 * mapper and pendingDocumentsViewModel fields of an InPersonDocumentEditorFragment.
 */
package app.signdoc.binding;

import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.signdoc.InPersonDocumentEditorFragment;

public abstract class SignatureFragmentBinder {

    public static void setSignatureConfig(InPersonDocumentEditorFragment fragment, DocumentEntityMapper mapper) {
        fragment.mapper = mapper;
    }

    public static void setSignatureListener(InPersonDocumentEditorFragment fragment, DocumentFilePresenter viewModel) {
        fragment.pendingDocumentsViewModel = viewModel;
    }
}
