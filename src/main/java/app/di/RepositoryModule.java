/*
 * Creates view models, presenters and a mapper from use cases, interactors, Gson and preference
 * objects; each package-private method calls one constructor, returns a new object per call and
 * shares no state. Some outputs feed other inputs: newSessionStore's DocumentEntityMapper goes
 * into newUploader, and the DocumentFilePresenter from newUploader, the SelfSignViewModel from
 * newAuthSource and the DocumentViewModel from newFileStore match the inputs of the static helpers
 * in SignServiceProvider, StorageServiceProvider, PdfServiceProvider and ThumbnailServiceProvider.
 * LocalSourceProvider and RemoteSourceProvider call newLocalSource and newRemoteSource directly.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.attachment.DocumentFilesUseCase;
import app.banner.MultiBannerViewModel;
import app.banner.PageBannerViewModel;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import app.document.viewmodel.RenameReimportViewModel;
import app.document.viewmodel.SelfSignViewModel;
import app.hubspot2.HubSpotFormSubmitter;
import usecase.MultiBannerUseCase;
import usecase.FullscreenBannerUseCase;
import app.listing.mapper.FileListingMapper;
import app.prefs.SecurePreferences;
import app.purchase.usecase.PurchaseUseCase;
import app.purchase2.PurchaseViewModel;
import signature2.SignatureInteractor;
import app.viewmodel.AppUpdateViewModel;
import app.viewmodel.EmailVerificationViewModel;
import app.viewmodel.UserSettingsViewModel;
import billing.ProductBillingSource;
import com.google.gson.Gson;
import products.ProductListPresenter;
import signature.SignatureController;
import user.interactor.UserInteractor;

public class RepositoryModule {


    /**
     * RemoteSourceProvider reaches this through its static helper, which rejects a null result.
     */
    AppUpdateViewModel newRemoteSource(UserInteractor userInteractor, Gson gson) {
        return new AppUpdateViewModel(userInteractor, gson);
    }

    /**
     * LocalSourceProvider reaches this through its static helper, which rejects a null result.
     */
    DeleteDocumentViewModel newLocalSource(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new DeleteDocumentViewModel(documentFilesUseCase, gson);
    }

    /**
     * Declared to return DocumentEntityMapper but builds a FileListingMapper, so callers see only
     * the mapper type; newUploader takes this type as its second input.
     */
    DocumentEntityMapper newSessionStore(Context context, SharedPreferences sharedPreferences, SecurePreferences securePreferences) {
        return new FileListingMapper(context, sharedPreferences, securePreferences);
    }

    /**
     * Its SelfSignViewModel is the type PdfServiceProvider hands to AuthModule2.provideFileStore.
     */
    SelfSignViewModel newAuthSource(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new SelfSignViewModel(documentFilesUseCase, gson);
    }

    /**
     * The FullscreenBannerUseCase is the sole input; unlike most methods here, no Gson is passed.
     */
    PageBannerViewModel newDraftStore(FullscreenBannerUseCase pageBannerInteractor) {
        return new PageBannerViewModel(pageBannerInteractor);
    }

    EmailVerificationViewModel newDocumentStore(UserInteractor userInteractor, Gson gson) {
        return new EmailVerificationViewModel(userInteractor, gson);
    }

    /**
     * Takes only a MultiBannerUseCase and no Gson, as newDraftStore does.
     */
    MultiBannerViewModel newSyncQueue(MultiBannerUseCase multiBannerInteractor) {
        return new MultiBannerViewModel(multiBannerInteractor);
    }

    /**
     * Its DocumentViewModel is the type ThumbnailServiceProvider hands to
     * AuthModule2.provideKeyStore.
     */
    DocumentViewModel newFileStore(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new DocumentViewModel(documentFilesUseCase, gson);
    }

    /**
     * Needs a DocumentEntityMapper, the type newSessionStore returns; the resulting
     * DocumentFilePresenter is the input that SignServiceProvider and StorageServiceProvider pass
     * to AuthModule2.
     */
    DocumentFilePresenter newUploader(DocumentFilesUseCase documentFilesUseCase, DocumentEntityMapper documentEntityMapper, Gson gson) {
        return new DocumentFilePresenter(documentFilesUseCase, documentEntityMapper, gson);
    }

    ProductListPresenter newSignatureStore(ProductBillingSource productBillingSource, Gson gson) {
        return new ProductListPresenter(productBillingSource, gson);
    }

    PurchaseViewModel newTemplateStore(PurchaseUseCase purchaseUseCase, Gson gson) {
        return new PurchaseViewModel(purchaseUseCase, gson);
    }

    RenameReimportViewModel newSettingsStore(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new RenameReimportViewModel(documentFilesUseCase, gson);
    }

    SignatureController newFolderStore(SignatureInteractor signatureInteractor, Gson gson) {
        return new SignatureController(signatureInteractor, gson);
    }

    FileDetailsViewModel newShareStore(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new FileDetailsViewModel(documentFilesUseCase, gson);
    }

    FileOperationsViewModel newRecipientStore(DocumentFilesUseCase documentFilesUseCase, Gson gson) {
        return new FileOperationsViewModel(documentFilesUseCase, gson);
    }

    UserSettingsViewModel newEnvelopeStore(UserInteractor userInteractor, HubSpotFormSubmitter hubSpotFormInteractor, Gson gson) {
        return new UserSettingsViewModel(userInteractor, hubSpotFormInteractor, gson);
    }
}
