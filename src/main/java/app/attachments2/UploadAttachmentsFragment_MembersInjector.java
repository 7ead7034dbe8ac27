package app.attachments2;

import app.document.viewmodel.AttachmentUploadViewModel;
import app.documents.PdfStorage;

/**
 * Writes the legacy upload dialog's public fields directly: the view model behind its upload,
 * delete and list calls, and the store it reads the picked files from.
 */
public final class UploadAttachmentsFragment_MembersInjector {
  public static void injectViewModel(UploadAttachmentsFragment instance, AttachmentUploadViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectOriginalFileHelper(UploadAttachmentsFragment instance, PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
