/*
 * Static setters that store an upload view model and a presenter in a
 * LegacyRSWithoutFieldSignFragment's public fields. Each only assigns, with no check, and a later
 * call replaces the earlier value.
 */
package app.signdoc.binding;

import app.document.viewmodel.AttachmentUploadViewModel;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;

public abstract class LegacyRsNoFieldBinder {

    public static void setPdfConfig(LegacyRSWithoutFieldSignFragment fragment, AttachmentUploadViewModel viewModel) {
        fragment.legacyUploadAttachmentViewModel = viewModel;
    }

    public static void setFieldListener(LegacyRSWithoutFieldSignFragment fragment, DocumentFilePresenter viewModel) {
        fragment.newPendingDocumentsViewModel = viewModel;
    }
}
