/*
 * Static setters that each store one dependency, a mapper, a presenter, an attachment view model
 * or a view model factory, in the matching public field of a
 * RequestSignatureWithFieldSignFragment. Each only assigns the reference, with no check, so a
 * second call replaces the first. The fragment sees the value wherever it later reads that field.
 */
package app.signdoc.binding;

import app.base.ViewModelFactory;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.AttachmentViewModel;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;

public abstract class RequestSignFieldBinder {

    public static void setRequestConfig(RequestSignatureWithFieldSignFragment fragment, DocumentEntityMapper mapper) {
        fragment.mapper = mapper;
    }

    public static void setSignListener(RequestSignatureWithFieldSignFragment fragment, DocumentFilePresenter viewModel) {
        fragment.pendingDocumentsViewModel = viewModel;
    }

    public static void setSignOptions(RequestSignatureWithFieldSignFragment fragment, AttachmentViewModel viewModel) {
        fragment.uploadAttachmentViewModel = viewModel;
    }

    /**
     * The ViewModelFactory is stored in the field named signDocumentRepository.
     */
    public static void setFieldData(RequestSignatureWithFieldSignFragment fragment, ViewModelFactory factory) {
        fragment.signDocumentRepository = factory;
    }
}
