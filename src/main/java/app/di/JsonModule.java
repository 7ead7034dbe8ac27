package app.di;

import app.attachment.DocumentFilesUseCase;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.purchase.usecase.PurchaseUseCase;
import app.purchase2.PurchaseViewModel;

import com.google.gson.Gson;

import signature.SignatureController;
import signature2.SignatureInteractor;

/**
 * Builds the view models and controllers that parse server replies with the shared Gson: each
 * takes its use case and the Gson, and every call builds a new instance.
 */
public class JsonModule {

  public FileOperationsViewModel newRecipientStore(DocumentFilesUseCase documentFiles, Gson gson) {
    return new FileOperationsViewModel(documentFiles, gson);
  }

  public RenameReimportViewModel newSettingsStore(DocumentFilesUseCase documentFiles, Gson gson) {
    return new RenameReimportViewModel(documentFiles, gson);
  }

  public FileDetailsViewModel newShareStore(DocumentFilesUseCase documentFiles, Gson gson) {
    return new FileDetailsViewModel(documentFiles, gson);
  }

  public SignatureController newFolderStore(SignatureInteractor manager, Gson gson) {
    return new SignatureController(manager, gson);
  }

  public PurchaseViewModel newTemplateStore(PurchaseUseCase useCase, Gson gson) {
    return new PurchaseViewModel(useCase, gson);
  }
}
