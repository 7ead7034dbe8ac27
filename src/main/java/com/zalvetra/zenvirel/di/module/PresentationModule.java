package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.domain.usecases.banner.FullscreenBannerUseCase;
import com.zalvetra.zenvirel.domain.usecases.banner.MultiBannerUseCase;
import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.domain.usecases.in_app_product.ProductUseCase;
import com.zalvetra.zenvirel.domain.usecases.purchase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.file_listing.mapper.DocumentViewMapperImpl;
import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.FullScreenBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.MultiBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.AllDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DeleteDocumentViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DraftDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.RenameReimportViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.in_app_product.ProductViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.purchase.PurchaseViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.signature.SignatureViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserReferralViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;
import com.google.gson.Gson;

/**
 * Builds the presentation view models and the document view mapper. Every method constructs a new
 * object on each call, so any sharing of instances is up to the scoping the caller applies. Most
 * view models take a Gson alongside their use case; the two banner view models take only their use
 * case.
 */
public class PresentationModule {

  /**
   * UserDetailsViewModel, UserViewModel and AppUpdateViewModel all build on the same UserUseCase
   * type.
   */
  UserDetailsViewModel provideGetUserDetailsViewModel(UserUseCase uuc, Gson gson) {
    return new UserDetailsViewModel(uuc,gson);
  }

  AuthenticationViewModel provideAccessTokenViewModel(AuthenticationUseCase auc, Gson gson) {
    return new AuthenticationViewModel(auc, gson);
  }

  PurchaseViewModel providePurchaseViewModel(PurchaseUseCase puc, Gson gson){
    return new PurchaseViewModel(puc, gson);
  }

  UserReferralViewModel provideUserReferralViewModel(UserReferralUseCase uruc, Gson gson) {
    return new UserReferralViewModel(uruc, gson);
  }

  /**
   * The all, signed, draft, original, template and pending document view models, plus delete and
   * rename-reimport, all take the one FilesUseCase type. Each still gets its own view model
   * object.
   */
  AllDocumentsViewModel provideAllDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new AllDocumentsViewModel(fuc, gson);
  }

  SignedDocumentsViewModel provideSignedDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new SignedDocumentsViewModel(fuc, gson);
  }

  DraftDocumentsViewModel provideDraftDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new DraftDocumentsViewModel(fuc, gson);
  }

  OriginalDocumentsViewModel provideOriginalDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new OriginalDocumentsViewModel(fuc, gson);
  }

  TemplateDocumentsViewModel provideTemplateDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new TemplateDocumentsViewModel(fuc, gson);
  }

  PendingDocumentsViewModel providePendingDocumentsViewModel(FilesUseCase fuc, Gson gson){
    return new PendingDocumentsViewModel(fuc, gson);
  }

  /**
   * ExpireTokenViewModel uses the same AuthenticationUseCase type as AuthenticationViewModel.
   */
  ExpireTokenViewModel provideExpireTokenViewModel(AuthenticationUseCase auc, Gson gson){
    return new ExpireTokenViewModel(auc, gson);
  }
  DeleteDocumentViewModel provideDeleteDocumentViewModel(FilesUseCase fuc,Gson gson){
    return new DeleteDocumentViewModel(fuc,gson);
  }
  RenameReimportViewModel provideRenameReimportViewModel(FilesUseCase fuc, Gson gson){
    return new RenameReimportViewModel(fuc, gson);
  }

  SignatureViewModel provideSignatureViewModel(SignatureUseCase suc, Gson gson){
    return new SignatureViewModel(suc, gson);
  }

  UserViewModel provideUserViewModel(UserUseCase uuc, Gson gson){
    return new UserViewModel(uuc, gson);
  }

  AppUpdateViewModel provideAppUpdateViewModel(UserUseCase uuc,Gson gson){
    return new AppUpdateViewModel(uuc,gson);
  }

  ProductViewModel provideProductViewModel(ProductUseCase puc, Gson gson){
    return new ProductViewModel(puc,gson);
  }

  MultiBannerViewModel provideMultiBannerViewModel(MultiBannerUseCase mbuc){
    return new MultiBannerViewModel(mbuc);
  }

  FullScreenBannerViewModel provideFullScreenViewModel(FullscreenBannerUseCase fbuc){
    return new FullScreenBannerViewModel(fbuc);
  }

  /**
   * Returns DocumentViewMapperImpl behind the DocumentViewMapper interface, so callers depend only
   * on the interface and a different implementation needs only this line changed.
   */
  DocumentViewMapper provideDocumentViewMapper(Context context, SharedPreferences sharedPreferences) {
    return new DocumentViewMapperImpl(context, sharedPreferences);
  }
}
