/*
 * Static setters that each store one dependency, either an upload view model, a presenter or a
 * view model factory, in the matching public field of a LegacyRSWithFieldSignFragment. Each only
 * assigns, with no check, so a second call replaces the first.
 */
package app.signdoc.binding;

import app.base.ViewModelFactory;
import app.document.viewmodel.AttachmentUploadViewModel;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;

public abstract class LegacyRsFieldBinder {

    public static void setFieldConfig(LegacyRSWithFieldSignFragment fragment, AttachmentUploadViewModel viewModel) {
        fragment.legacyUploadViewModel = viewModel;
    }

    public static void setFieldSignListener(LegacyRSWithFieldSignFragment fragment, DocumentFilePresenter viewModel) {
        fragment.newPendingDocumentsViewModel = viewModel;
    }

    /**
     * The ViewModelFactory is stored in the field named fileUploadRepository.
     */
    public static void setFieldData(LegacyRSWithFieldSignFragment fragment, ViewModelFactory factory) {
        fragment.fileUploadRepository = factory;
    }
}
