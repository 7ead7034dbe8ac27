/*
 * Builds the presentation objects, mostly view models plus one mapper, each with new from a use
 * case and, for most, a Gson. Each method is called by a matching
 * PresentationModule_Provide...Factory, which resolves the arguments from its providers on every
 * get(). So every request yields a fresh object, while sharing of the use cases and Gson is
 * decided by their own providers. Several use cases feed more than one view model: UserUseCase
 * feeds three, AuthenticationUseCase two and DocumentFilesUseCase seven.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import usecase.FullscreenBannerUseCase;
import usecase.MultiBannerUseCase;
import app.attachment.DocumentFilesUseCase;
import billing.ProductBillingSource;
import app.purchase.usecase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import app.listing.mapper.FileListingMapper;
import app.prefs.SecurePreferences;
import app.document.mapping.DocumentEntityMapper;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.FullScreenBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.MultiBannerViewModel;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.SelfSignViewModel;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.RenameReimportViewModel;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import products.ProductListPresenter;
import app.purchase2.PurchaseViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.signature.SignatureViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserReferralViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;
import com.google.gson.Gson;

/**
 * Holds no fields, so any instance behaves the same. The methods are package-private, so the
 * factories that call them must stay in this package.
 */
public class PresentationModule {

  /**
   * Builds a new UserDetailsViewModel on every call. It is one of three view models built from
   * UserUseCase, with UserViewModel and AppUpdateViewModel.
   */
  UserDetailsViewModel provideGetUserDetailsViewModel(UserUseCase uuc, Gson gson) {
    return new UserDetailsViewModel(uuc,gson);
  }

  /**
   * AuthenticationUseCase also feeds provideExpireTokenViewModel, but each method constructs its
   * own object.
   */
  AuthenticationViewModel provideAccessTokenViewModel(AuthenticationUseCase auc, Gson gson) {
    return new AuthenticationViewModel(auc, gson);
  }

  /**
   * Builds a PurchaseViewModel from the purchase use case and the given Gson.
   */
  PurchaseViewModel providePurchaseViewModel(PurchaseUseCase puc, Gson gson){
    return new PurchaseViewModel(puc, gson);
  }

  /**
   * Builds a UserReferralViewModel from the referral use case, whose DomainModule factory takes a
   * UserRepository.
   */
  UserReferralViewModel provideUserReferralViewModel(UserReferralUseCase uruc, Gson gson) {
    return new UserReferralViewModel(uruc, gson);
  }

  /**
   * The all, signed, draft, original, template and pending document view models, plus delete and
   * rename-reimport, all take the one DocumentFilesUseCase type (pending also takes the mapper).
   * Each still gets its own view model object. The all-documents one is a DocumentViewModel, the
   * fullest of the file view models.
   */
  DocumentViewModel provideAllDocumentsViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new DocumentViewModel(fuc, gson);
  }

  /**
   * Returns a FileDetailsViewModel, not a DocumentViewModel, although its arguments match
   * provideAllDocumentsViewModel.
   */
  FileDetailsViewModel provideSignedDocumentsViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new FileDetailsViewModel(fuc, gson);
  }

  /**
   * Returns a SelfSignViewModel built from the same two arguments.
   */
  SelfSignViewModel provideDraftDocumentsViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new SelfSignViewModel(fuc, gson);
  }

  /**
   * Has the same return type and arguments as provideAllDocumentsViewModel; the two differ only in
   * name.
   */
  DocumentViewModel provideOriginalDocumentsViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new DocumentViewModel(fuc, gson);
  }

  /**
   * Returns a FileOperationsViewModel built from the file use case and Gson.
   */
  FileOperationsViewModel provideTemplateDocumentsViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new FileOperationsViewModel(fuc, gson);
  }

  /**
   * The only document view model that also takes a DocumentEntityMapper, the type that
   * provideDocumentViewMapper below returns.
   */
  DocumentFilePresenter providePendingDocumentsViewModel(DocumentFilesUseCase fuc, DocumentEntityMapper mapper, Gson gson){
    return new DocumentFilePresenter(fuc, mapper, gson);
  }

  /**
   * Builds an ExpireTokenViewModel from the same AuthenticationUseCase type used for
   * AuthenticationViewModel.
   */
  ExpireTokenViewModel provideExpireTokenViewModel(AuthenticationUseCase auc, Gson gson){
    return new ExpireTokenViewModel(auc, gson);
  }
  /**
   * Builds a DeleteDocumentViewModel from the file use case and Gson.
   */
  DeleteDocumentViewModel provideDeleteDocumentViewModel(DocumentFilesUseCase fuc,Gson gson){
    return new DeleteDocumentViewModel(fuc,gson);
  }
  /**
   * Builds a RenameReimportViewModel from the same two arguments.
   */
  RenameReimportViewModel provideRenameReimportViewModel(DocumentFilesUseCase fuc, Gson gson){
    return new RenameReimportViewModel(fuc, gson);
  }

  /**
   * Builds a SignatureViewModel from the signature use case and the given Gson.
   */
  SignatureViewModel provideSignatureViewModel(SignatureUseCase suc, Gson gson){
    return new SignatureViewModel(suc, gson);
  }

  /**
   * Builds a UserViewModel, the second of the three consumers of UserUseCase.
   */
  UserViewModel provideUserViewModel(UserUseCase uuc, Gson gson){
    return new UserViewModel(uuc, gson);
  }

  /**
   * Builds an AppUpdateViewModel, the third consumer of UserUseCase.
   */
  AppUpdateViewModel provideAppUpdateViewModel(UserUseCase uuc,Gson gson){
    return new AppUpdateViewModel(uuc,gson);
  }

  /**
   * Takes a ProductBillingSource rather than a use case and wraps it in a ProductListPresenter.
   */
  ProductListPresenter provideProductViewModel(ProductBillingSource puc, Gson gson){
    return new ProductListPresenter(puc,gson);
  }

  /**
   * Like provideFullScreenViewModel, this takes only its use case and no Gson.
   */
  MultiBannerViewModel provideMultiBannerViewModel(MultiBannerUseCase mbuc){
    return new MultiBannerViewModel(mbuc);
  }

  FullScreenBannerViewModel provideFullScreenViewModel(FullscreenBannerUseCase fbuc){
    return new FullScreenBannerViewModel(fbuc);
  }

  /**
   * Returns FileListingMapper behind the DocumentEntityMapper interface, so callers depend only
   * on the interface and a different implementation needs only this line changed.
   */
  DocumentEntityMapper provideDocumentViewMapper(Context context, SharedPreferences sharedPreferences, SecurePreferences securePreferences) {
    return new FileListingMapper(context, sharedPreferences, securePreferences);
  }
}
