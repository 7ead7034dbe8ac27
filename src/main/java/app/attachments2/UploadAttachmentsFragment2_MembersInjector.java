package app.attachments2;

import app.document.viewmodel.AttachmentViewModel;
import app.documents.PdfStorage;

/**
 * Writes the upload dialog's public fields directly: the transaction attachment view model and
 * the store it reads the picked files from.
 */
public final class UploadAttachmentsFragment2_MembersInjector {
  public static void injectViewModel(UploadAttachmentsFragment2 instance, AttachmentViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectOriginalFileHelper(UploadAttachmentsFragment2 instance, PdfStorage originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
