/*
 * Static setters that store a mapper, a presenter and an attachment view model in the public
 * fields of a RequestSignatureWithoutFieldSignFragment. The field names match those its with-field
 * counterpart fills, but there is no factory setter. Each setter only assigns, without checks.
 */
package app.signdoc.binding;

import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.AttachmentViewModel;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;

public abstract class RequestSignNoFieldBinder {

    public static void setNoFieldConfig(RequestSignatureWithoutFieldSignFragment fragment, DocumentEntityMapper mapper) {
        fragment.mapper = mapper;
    }

    public static void setNoFieldListener(RequestSignatureWithoutFieldSignFragment fragment, DocumentFilePresenter viewModel) {
        fragment.pendingDocumentsViewModel = viewModel;
    }

    public static void setNoFieldData(RequestSignatureWithoutFieldSignFragment fragment, AttachmentViewModel viewModel) {
        fragment.uploadAttachmentViewModel = viewModel;
    }
}
