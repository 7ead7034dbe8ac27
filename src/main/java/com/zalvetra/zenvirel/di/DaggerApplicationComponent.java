package com.zalvetra.zenvirel.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.lifecycle.ViewModel;
import androidx.work.RxWorker;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.zalvetra.zenvirel.DeclineReasonFragment;
import com.zalvetra.zenvirel.DeclineReasonFragment_MembersInjector;
import app.ui.DocumentDeleter;
import com.zalvetra.zenvirel.DraftSyncService;
import com.zalvetra.zenvirel.DraftSyncServiceFactory;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper_MembersInjector;
import com.zalvetra.zenvirel.ForgotPassword;
import com.zalvetra.zenvirel.ForgotPassword_MembersInjector;
import com.zalvetra.zenvirel.HelpActivity;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImageGridActivity;
import com.zalvetra.zenvirel.ImageGridActivity_MembersInjector;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.LaunchActivity_MembersInjector;
import com.zalvetra.zenvirel.LaunchActivityInjector;
import com.zalvetra.zenvirel.LoginRegisterActivity;
import com.zalvetra.zenvirel.LoginRegisterActivity_MembersInjector;
import com.zalvetra.zenvirel.OnUpgradeReciever;
import com.zalvetra.zenvirel.OnUpgradeReciever_MembersInjector;
import com.zalvetra.zenvirel.ReferralIntentService;
import com.zalvetra.zenvirel.RequestForSignatureService;
import com.zalvetra.zenvirel.RequestForSignatureService_MembersInjector;
import com.zalvetra.zenvirel.RequestSignatureFragment;
import com.zalvetra.zenvirel.SignUpOrLoginFragment;
import com.zalvetra.zenvirel.Signature;
import com.zalvetra.zenvirel.SignatureSyncService;
import com.zalvetra.zenvirel.SignatureSyncService_MembersInjector;
import com.zalvetra.zenvirel.Signature_MembersInjector;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService_MembersInjector;
import com.zalvetra.zenvirel.VerifyEmailActivity;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.ZenviRelApplication_MembersInjector;
import com.zalvetra.zenvirel.cache.database.MigrationHelper;
import com.zalvetra.zenvirel.cache.database.Migrations;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.documents.FormStorage;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import app.documents.PdfStorage;
import com.zalvetra.zenvirel.credits.CreditsUpdateService;
import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider;
import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider_MembersInjector;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import app.network.SignatureApi;
import app.di.CredentialsStoreFactory;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import app.source.PaymentSourceProvider;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import app.banner3.BannerSections;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindAdvancedSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindBoxFilesActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCloudIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsIntegrationActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsSyncService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCreditUpdateService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDashboardFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDeclineReasonFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDocumentHostFragment1;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDraftSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDriveFileListingActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxAuthentication;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEditPendingSignersFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEmptySignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEvernoteImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFetchFilesService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindForgotPasswordActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFormattingSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHelpActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHomeActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindIabUpgradeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindImageGridActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInPersonDocumentEditorFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureRequestFragment;
import app.ui.SignatureRequestFragment;
import app.ui.SignatureRequestFragment_MembersInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCancelReasonExpensiveFragment;
import app.cancel.CancelReasonExpensiveFragment;
import app.cancel.SharedPrefsInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCancelRedirectionFragment;
import app.cancel.CancelRedirectionFragment;
import app.cancel.ReasonFragmentInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOtherPlanFragment;
import app.cancel.OtherPlanFragment;
import app.cancel.SharedPrefsInjector2;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTechIssueFragment;
import app.cancel.TechIssueFragment;
import app.cancel.EncryptedPrefsInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDetailsListFragment;
import app.ui.DetailsListFragment;
import app.ui.DetailsFieldSetter;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindConfirmCodeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignerVerificationFragment;
import com.zalvetra.zenvirel.signdoc.two_factor_auth.ConfirmCodeFragment;
import app.verification.ConfirmCodeFragmentInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindVerifyIdentityFragment;
import com.zalvetra.zenvirel.signdoc.two_factor_auth.VerifyIdentityFragment;
import app.verification.TwoFactorFragmentInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSummaryFragment;
import app.rs.summary.SummaryFragment;
import app.rs.summary.SummaryFragmentInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureCaptureFragment;
import com.zalvetra.zenvirel.SignatureFragment;
import app.ui.ActivityFieldInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindReimportDialog;
import app.dialog.ReimportDialog;
import app.dialog.RenameDialogBinder;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPendingSubTabFragment;
import listing.tabs.PendingSubTabFragment;
import listing.tabs.AdapterPrefsInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSignatureCreatorFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInPersonRequestSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLaunchActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLoginRegisterActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindAuthLoginRegisterActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignupFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindVerifyEmailFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCreateProfileFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCompanyDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOnUpgradeReceiver;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOneDriveFileList;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOriginaSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPasswordLockActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPersonalDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindReferralIntentService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestForSignatureService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSearchHistoryListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSecuritySettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSettingsListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSettingsMainFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignUpOrLoginFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureSyncService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignedSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateQRCodeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateRequestForSignatureService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindVerifyMailActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindZenviRelDataProvider;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsContactsIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDashboardRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentsPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDraftFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsEmailExportFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsInPersonTemplateReqFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsLibraryPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsOriginalFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsPendingFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRenameReimportFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRequestSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSearchListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignEnvelopeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignedFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsTemplateFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_SearchResultsActivity;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvideDeleteDocumentFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesDraftDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesOriginalDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesPendingDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesSignedDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesTemplateDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.CacheModule;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideContactsCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideDismissedBannerCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideDraftFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideImageFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideMigrationHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideMigrationsFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideOriginalFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideSignEasyDatabaseFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideUserCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvidesFilesStorageFactory;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideContactsRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePendingCacheFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePendingCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDocumentsCountCacheFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDraftCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideFilesRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideIntercomRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideMultiBannerRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideOriginalCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideProductRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePurchaseRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideRecentCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSearchCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSignatureRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSignedCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideTemplateCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideUserRemoteFactory;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsApiFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsActionsFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentCountUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentsCountRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftSyncRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideEmailAccessTokenUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenBannerUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenImageLoaderFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenMapperFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideIntercomDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideIntercomUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideMultiBannerRepositoryRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideMultiBannerUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideOriginalRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideOriginalUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingFileRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingFileUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideProductRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideProductUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideRecentListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideRecentListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSearchListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSearchListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignatureRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignatureUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignedListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignedListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideTemplateRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideTemplateUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserDetailsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserPlanBannerFilterFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserReferralUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserRepositoryFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAccessTokenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAllDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAppUpdateViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDeleteDocumentViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDocumentViewMapperFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDraftDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideExpireTokenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideFullScreenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideGetUserDetailsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideMultiBannerViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideOriginalDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvidePendingDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideProductViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvidePurchaseViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideRenameReimportViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideSignatureViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideSignedDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideTemplateDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideUserReferralViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideUserViewModelFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideBaseUrlFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideBuildTypeFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideContactsServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideCustomHttpInterceptorFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideFilesServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideGsonFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideIntercomServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideLoginServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideProductServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvidePurchaseServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideRetrofitFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideSignatureServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideTokenProviderFactory;
import com.zalvetra.zenvirel.di.module.SharedPrefModule;
import com.zalvetra.zenvirel.di.module.SharedPrefModule_ProvidesErrorHandlerFactory;
import com.zalvetra.zenvirel.di.module.SharedPrefModule_ProvidesSharedPrefFactory;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment_MembersInjector;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.DocumentHostFragment_MembersInjector;
import com.zalvetra.zenvirel.domain.repository.ContactsRepository;
import app.purchase.data.DocumentApi;
import app.signer.SignatureVerificationRepository;
import app.purchase.data.ConfigSourceApi;
import app.purchase.data.PurchaseApi;
import com.zalvetra.zenvirel.domain.repository.SignatureRepository;
import com.zalvetra.zenvirel.domain.repository.UserRepository;
import app.attachment.DocumentFilesUseCase;
import billing.ProductBillingSource;
import app.purchase.usecase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import app.editsigners.EditPendingSignersFragment;
import com.zalvetra.zenvirel.edit_rs.edit.EditPendingSignersFragment_MembersInjector;
import app.emailexport.EmailExportFragment;
import com.zalvetra.zenvirel.email_export.EmailExportFragment_MembersInjector;
import com.zalvetra.zenvirel.evernote.EvernoteImport;
import com.zalvetra.zenvirel.evernote.EvernoteImport_MembersInjector;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet_MembersInjector;
import com.zalvetra.zenvirel.file_listing.DocumentPagerFragment;
import com.zalvetra.zenvirel.file_listing.LibraryPagerFragment;
import com.zalvetra.zenvirel.file_listing.UserDocuments_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment_MembersInjector;
import listing.tabs.OriginalFragment;
import com.zalvetra.zenvirel.file_listing.fragments.OriginalFragment_MembersInjector;
import listing.tabs.PendingFragment;
import com.zalvetra.zenvirel.file_listing.fragments.PendingFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment_MembersInjector;
import listing.tabs.SignedFragment;
import com.zalvetra.zenvirel.file_listing.fragments.SignedFragment_MembersInjector;
import listing.tabs.TemplateFragment;
import com.zalvetra.zenvirel.file_listing.fragments.TemplateFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity_MembersInjector;
import documents.DraftDocumentSyncTask;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.file_service.FetchFilesService_MembersInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLegacyRSWithFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindUploadAttachmentsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindUploadAttachmentsFragment2;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTextAnnotationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEngageWithChurnedUsersActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindAbandonedPurchaseActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInAppMessageService;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;
import app.signdoc.binding.LegacyRsFieldBinder;
import app.signdoc.binding.LegacyRsNoFieldBinder;
import app.attachments2.UploadAttachmentsFragment;
import app.attachments2.UploadAttachmentsFragment_MembersInjector;
import app.attachments2.UploadAttachmentsFragment2;
import app.attachments2.UploadAttachmentsFragment2_MembersInjector;
import app.ui.TextAnnotationFragment;
import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivity;
import com.zalvetra.zenvirel.stop_app_usage.AbandonedPurchaseActivity;
import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivityInjector;
import com.zalvetra.zenvirel.stop_app_usage.AbandonedPurchaseActivityInjector;
import com.zalvetra.zenvirel.in_app_message.InAppMessageService;
import com.zalvetra.zenvirel.in_app_message.InAppMessageService_MembersInjector;
import documents.OriginalDocumentSyncTask;
import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment_MembersInjector;
import app.inperson.InPersonRequestFragment;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqFragment_MembersInjector;
import app.base.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.FullScreenBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.MultiBannerViewModel;
import viewmodel.count.DocumentCountViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.dashboard.DashboardViewModel_Factory;
import app.documents.list.DraftListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.DraftListViewModel_Factory;
import app.documents.list.OriginalListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.OriginalListViewModel_Factory;
import app.documents.list.PendingListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.PendingListViewModel_Factory;
import app.documents.list.RecentListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.RecentListViewModel_Factory;
import app.documents.list.SearchViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SearchListingViewModel_Factory;
import app.documents.list.SignedListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SignedListViewModel_Factory;
import app.documents.list.TemplateListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.TemplateListViewModel_Factory;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.document.viewmodel.SelfSignViewModel;
import app.document.viewmodel.FileRenameViewModel;
import app.document.viewmodel.DocumentFilePresenter;
import app.document.viewmodel.PendingFileViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel_Factory;
import app.document.viewmodel.RenameReimportViewModel;
import app.document.viewmodel.EmailViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SendEmailViewModel_Factory;
import app.document.viewmodel.FileDetailsViewModel;
import app.document.viewmodel.FileOperationsViewModel;
import products.ProductListPresenter;
import intercom.IntercomViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.intercom.IntercomViewModel_Factory;
import app.purchase2.PurchaseViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.signature.SignatureViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;
import app.viewmodel.ContactsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserReferralViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.remote.service.ProductService;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.zalvetra.zenvirel.remote.service.SignatureService;
import com.zalvetra.zenvirel.signdoc.DraftSignFragment;
import com.zalvetra.zenvirel.signdoc.InPersonDocumentEditorFragment;
import com.zalvetra.zenvirel.signdoc.InPersonDocumentEditorFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.SignDocumentInPersonFragment;
import com.zalvetra.zenvirel.signdoc.InPersonRequestSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.PdfUiFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;
import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import com.zalvetra.zenvirel.signdoc.TemplateSignFragment;
import qrcode.TemplateQrCodeDialogFragment;
import com.zalvetra.zenvirel.templateQrCode.TemplateQRCodeFragment_MembersInjector;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt_TransactionWorkerFactory_Factory;
import com.zalvetra.zenvirel.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.view.dashboard.DashBoardFragment_MembersInjector;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment_MembersInjector;
import com.zalvetra.zenvirel.box.BoxFilesActivity;
import com.zalvetra.zenvirel.view.integrations.box.BoxFilesActivity_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity_MembersInjector;
import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;
import com.zalvetra.zenvirel.view.integrations.oneDrive.OneDriveFileList_MembersInjector;
import advancedsettings.AdvancedSettingsFragment;
import com.zalvetra.zenvirel.view.settings.AdvancedSettingsFragment_MembersInjector;
import com.zalvetra.zenvirel.settings.CloudIntegrationFragment;
import com.zalvetra.zenvirel.settings.CloudIntegrationFragment_MembersInjector;
import advancedsettings.CustomDetailsStore;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity_MembersInjector;
import app.settings.contacts.ContactsIntegrationFragment;
import app.settings.contacts.ViewModelFactoryInjector;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService_MembersInjector;
import dateformat.FormattingSettingsFragment;
import com.zalvetra.zenvirel.view.settings.formattingSettings.FormattingSettingsFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment_MembersInjector;
import settings.TitleViewModel;
import settings.TitleViewModelProvider;
import personaldetails.PersonalDetailsFragment;
import com.zalvetra.zenvirel.view.settings.personalDetails.PersonalDetailsFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity_MembersInjector;
import app.settings.security.SecuritySettingsFragment;
import com.zalvetra.zenvirel.view.settings.securitySettings.SecuritySettingsFragment_MembersInjector;
import app.di.Auth0Factory;
import app.di.AuthModule;
import app.di.CacheFactory;
import app.di.PreferencesModule;
import app.documents.ImageStorage;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.work.RxWorkerFactory;
import app.di.SecurityModuleProvideCredentialsManagerFactory;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import retrofit2.Retrofit;

/*
 * Generated application component: holds the provider fields and the
 * helpers that build the per-type injector maps for activities,
 * broadcast receivers, fragments and services.
 */

/**
 * Component that holds one subcomponent builder provider for each injectable Android class. It
 * assembles the class-keyed maps that the dispatching injectors and the worker and ViewModel
 * factories look up. The private getters below build new maps and factories on every call and do
 * not cache them.
 */

/**
 * Wires the app's object graph. Every private getter shown builds a fresh object on each call and
 * caches nothing. Only what the Provider fields return may be shared, and that depends on how
 * those providers were set up.
 */

/**
 * Dagger component behind ApplicationComponent. Every provider field is filled once by initialize
 * from a Builder, and the graph stays fixed after that. A binding wrapped in DoubleCheck is
 * created on its first get() and then reused for the life of this component. An unwrapped binding
 * calls its factory again on every get().
 */

/**
 * Implements ApplicationComponent by holding one provider per dependency. Fields typed as a
 * concrete factory are unscoped, so each get() calls the module's provide method again. Fields
 * wrapped with DoubleCheck.provider return one memoized instance for the life of this component.
 */

/**
 * Application-wide Dagger component. It fills fields in place through each class's MembersInjector
 * rather than building objects itself. Every Impl/Builder pair below follows one pattern: the
 * builder takes the seed instance and checks it, and the Impl writes that fragment's fields from
 * the shared providers and getters of this outer class.
 */

/**
 * Holds the shared providers plus one builder and implementation pair for each fragment or dialog
 * type it can inject.
 */

/**
 * Root component for the app's activities. Each activity type gets a builder and an impl. The
 * builder is seeded with the activity, and the impl's inject method fills that activity's fields
 * from the shared providers declared below.
 */

/**
 * Root component for the app. The activity subcomponents are inner, non-static classes so they can
 * read this component's module fields and providers directly.
 */

/**
 * Raw Provider fields and unchecked generic calls in this class would otherwise raise compiler
 * warnings. These annotations silence only those two warning kinds.
 */

/**
 * Holds the whole object graph behind ApplicationComponent: the module instances, one subcomponent
 * builder provider per Android binding, and the provider chains that run from remote services
 * through repositories and use cases up to view models. No field is final, so each one stays null
 * until it is assigned, and dereferencing one before then throws NullPointerException.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Only these four modules are held as instances. RemoteModule and AndroidComponentsModule have
   * no field here, so their bindings are reached only through the factory and builder fields
   * below.
   */
  /**
   * The getters pass these module fields into the factory proxies. They must be set before any
   * getter runs, because a getter called earlier hands null modules to the proxies.
   */
  private ApplicationModule applicationModule;

  private DataModule dataModule;

  /**
   * Taken from the builder near the end of initialize. It is null before that point.
   */
  private PresentationModule presentationModule;

  /**
   * Taken from the builder near the end of initialize so module methods can be called directly. It
   * stays null until that assignment runs.
   */
  private DomainModule domainModule;

  /**
   * Builder providers for the per-screen subcomponents, one for each Activity, Fragment, Service,
   * receiver or content-provider binding in AndroidComponentsModule. Each field is typed by its
   * binding's nested Builder, so renaming a binding class or its subcomponent changes the field
   * type here as well.
   */
  private Provider<AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder>
      boxFilesActivitySubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindContactsIntegrationActivity
              .ContactsIntegrationActivitySubcomponent.Builder>
      contactsIntegrationActivitySubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder>
      contactsSyncServiceSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindCreditUpdateService
              .CreditsUpdateServiceSubcomponent.Builder>
      creditsUpdateServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDocumentHostFragment1
      .DocumentHostFragmentSubcomponent.Builder>
      documentHostFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsDocumentsPagerFragment
              .DocumentPagerFragmentSubcomponent.Builder>
      documentPagerFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsDocumentDetailsFragment
              .DocumentDetailFragmentSubcomponent.Builder>
      documentDetailFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindDriveFileListingActivity
              .DriveFileListingActivitySubcomponent.Builder>
      driveFileListingActivitySubcomponentBuilderProvider;

  /**
   * Unlike the other builders here, this one is registered in the content provider map and not in
   * the fragment map.
   */
  private Provider<
          AndroidComponentsModule_BindZenviRelDataProvider
              .ZenviRelDataProviderSubcomponent.Builder>
      zenviRelDataProviderSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder>
      evernoteImportSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent
      .Builder>
      fetchFilesServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder>
      helpActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent
      .Builder>
      imageGridActivitySubcomponentBuilderProvider;

  /**
   * Every provider field below is assigned while the constructor runs. The injector helpers
   * further down read these fields, so a helper called before construction finishes would put
   * nulls into its map.
   */
  private Provider<AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder>
      launchActivitySubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindLoginRegisterActivity
              .LoginRegisterActivitySubcomponent.Builder>
      loginRegisterActivitySubcomponentBuilderProvider;

  /**
   * The subcomponent name is used exactly as the binding declares it, and the field name follows
   * it. Renaming one means renaming both.
   */
  private Provider<AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent
      .Builder>
      onUpgradeRecieverSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent
      .Builder>
      oneDriveFileListSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent
      .Builder>
      passwordLockActivitySubcomponentBuilderProvider;

  /**
   * The builder providers are the values of the class-keyed maps below. A provider that is never
   * placed under a key leaves its class without an injector.
   */
  private Provider<AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent
      .Builder>
      dashBoardFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsDashboardRecentListFragment
              .DashboardRecentListFragmentSubcomponent.Builder>
      dashboardRecentListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCloudIntegrationFragment
      .CloudIntegrationFragmentSubcomponent.Builder>
      cloudIntegrationFragmentSubcomponentBuilderProvider;

  /**
   * Subcomponent builder providers like this one are never cached. Every get() returns a new
   * builder, so each injected component gets its own subcomponent.
   */
  private Provider<AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent
      .Builder>
      forgotPasswordSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent
      .Builder>
      iabUpgradeFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindPersonalDetailsFragment
      .PersonalDetailsFragmentSubcomponent.Builder>
      personalDetailsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindFormattingSettingsFragment
      .FormattingSettingsFragmentSubcomponent.Builder>
      formattingSettingsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindAdvancedSettingsFragment
      .AdvancedSettingsFragmentSubcomponent.Builder>
      advancedSettingsFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsLibraryPagerFragment
              .LibraryPagerFragmentSubcomponent.Builder>
      libraryPagerFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent
      .Builder>
      originalFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent
      .Builder>
      pendingFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder>
      draftFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent
      .Builder>
      draftSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent
      .Builder>
      emailExportFragmentSubcomponentBuilderProvider;

  /**
   * The holder class is BindOriginaSignFragment while the subcomponent is
   * OriginalSignFragmentSubcomponent. The field name follows the subcomponent, so searching by the
   * holder name alone will not find it.
   */
  private Provider<AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent
      .Builder>
      originalSignFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindInPersonRequestSignFragment
              .InPersonRequestSignFragmentSubcomponent.Builder>
      inPersonRequestSignFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindInPersonDocumentEditorFragment
              .InPersonDocumentEditorFragmentSubcomponent.Builder>
      inPersonDocumentEditorFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent.Builder>
      signatureRequestFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent.Builder>
      cancelReasonExpensiveFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent.Builder>
      cancelRedirectionFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent.Builder>
      otherPlanFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent.Builder>
      techIssueFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent.Builder>
      detailsListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent.Builder>
      confirmCodeFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent.Builder>
      signerVerificationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent.Builder>
      verifyIdentityFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent.Builder>
      summaryFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent.Builder>
      signatureFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent.Builder>
      reimportDialogSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent.Builder>
      pendingSubTabFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent.Builder>
      requestSignatureCreatorFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsInPersonTemplateReqFragment
              .InPersonTemplateReqFragmentSubcomponent.Builder>
      inPersonTemplateReqFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDeclineReasonFragment
        .DeclineReasonFragmentSubcomponent.Builder>
      declineReasonFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindEditPendingSignersFragment
              .EditPendingSignersFragmentSubcomponent.Builder>
      editPendingSignersFragmentSubcomponentBuilderProvider;

  private Provider<
          AndroidComponentsModule_BindsContactsIntegrationFragment
              .ContactsIntegrationFragmentSubcomponent.Builder>
      contactsIntegrationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxAuthentication
      .DropboxAuthenticationSubcomponent.Builder>
      dropboxAuthenticationSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder>
      dropboxImportSubcomponentBuilderProvider;

  /**
   * The view model factories are typed by their concrete classes rather than by Provider, unlike
   * the builder fields above. Changing a view model's constructor changes its factory class, and
   * that change reaches this field's type.
   */
  private IntercomViewModel_Factory intercomViewModelProvider;

  private PendingViewModel_Factory pendingViewModelProvider;

  private DashboardViewModel_Factory dashboardViewModelProvider;

  private ContactsViewModel_Factory contactsViewModelProvider;

  private OriginalListViewModel_Factory originalListViewModelProvider;

  private PendingListViewModel_Factory pendingListViewModelProvider;

  private DraftListViewModel_Factory draftListViewModelProvider;

  private FirebaseTokenViewModel_Factory firebaseTokenViewModelProvider;

  /**
   * Shared infrastructure is held as Provider interfaces: the HTTP interceptor, the Context and
   * the Gson instance. Several of the remote chains below sit on top of them.
   */
  private Provider<CustomHttpInterceptor> provideCustomHttpInterceptorProvider;

  /**
   * Providers are read with get() at the moment a getter runs, not when the component is built.
   * They must be assigned before the first getter call.
   */
  private Provider<Context> provideContextProvider;

  private Provider<BaseCredentialsManager> provideCredentialsManagerProvider;

  /**
   * These providers are read on every inject call inside the nested subcomponents. All of them
   * must be assigned before the first fragment is injected; an unassigned one fails there with a
   * NullPointerException.
   */
  /**
   * These provider fields are read by every inner subcomponent when it injects. They must be
   * assigned before the first inject call, or the get() on a null field throws
   * NullPointerException.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The Intercom chain is declared in layer order: service, remote, repository, use case. The
   * purchase and contacts chains below follow the same order, which keeps each layer beside the
   * one it sits on.
   */
  private RemoteModule_ProvideIntercomServiceFactory provideIntercomServiceProvider;

  private DataModule_ProvideIntercomRemoteFactory provideIntercomRemoteProvider;

  private DomainModule_ProvideIntercomDataRepositoryFactory provideIntercomDataRepositoryProvider;

  private DomainModule_ProvideIntercomUseCaseFactory provideIntercomUseCaseProvider;

  private RemoteModule_ProvidePurchaseServiceFactory providePurchaseServiceProvider;

  private DataModule_ProvidePurchaseRemoteFactory providePurchaseRemoteProvider;

  /**
   * The purchase chain stops at the repository, and no purchase use case field exists here.
   */
  private DomainModule_ProvidePurchaseDataRepositoryFactory providePurchaseDataRepositoryProvider;

  private RemoteModule_ProvideContactsServiceFactory provideContactsServiceProvider;

  /**
   * Contacts have both a cache and a remote source. They are held as Provider interfaces and
   * declared ahead of the repository and use case that sit above them.
   */
  private Provider<ContactsCache> provideContactsCacheProvider;

  private Provider<ContactsRemote> provideContactsRemoteProvider;

  private DomainModule_ProvideContactsRepositoryFactory provideContactsRepositoryProvider;

  private DomainModule_ProvideContactsUseCaseFactory provideContactsUseCaseProvider;

  private DomainModule_ProvideContactsApiFactory provideContactsApiProvider;

  private DomainModule_ProvideContactsActionsFactory provideContactsActionsProvider;

  /**
   * The base URL is a plain Provider<String>, declared just before the files service it precedes.
   */
  /**
   * Scoped, so the base URL is read from the remote module once and then fixed. Retrofit is built
   * from this value, so a URL the module would return later never reaches the existing Retrofit
   * instance.
   */
  private Provider<String> provideBaseUrlProvider;

  private RemoteModule_ProvideFilesServiceFactory provideFilesServiceProvider;

  private Provider<SignatureApi> provideFilesRemoteProvider;

  private DomainModule_ProvideFilesRepositoryFactory provideFilesRepositoryProvider;

  private DomainModule_ProvideFilesUseCaseFactory provideFilesUseCaseProvider;

  /**
   * The draft-sync repository has no service or remote field declared next to it. The pending-list
   * repository and use case follow it directly.
   */
  private DomainModule_ProvideDraftSyncRepositoryFactory provideDraftSyncRepositoryProvider;

  private DomainModule_ProvidePendingListRepositoryFactory providePendingListRepositoryProvider;

  private DomainModule_ProvidePendingListUseCaseFactory providePendingListUseCaseProvider;

  /**
   * The file helpers for originals, drafts and images, and the general FileHelper, are held as
   * Provider interfaces. Each one is declared next to the listing and repository fields for the
   * same document kind.
   */
  /**
   * These providers are shared by every activity subcomponent. SharedPreferences goes to all three
   * activities; OriginalFileHelper goes only to LoginRegisterActivity.
   */
  private Provider<PdfStorage> provideOriginalFileHelperProvider;

  private DataModule_ProvideOriginalCacheListingFactory provideOriginalCacheListingProvider;

  /**
   * The nested subcomponent classes are non-static and read these provider fields each time they
   * inject. The fields must be assigned before any inject call, and every injected field gets its
   * own get() call.
   */
  private Provider<FileHelper> provideFileHelperProvider;

  private DomainModule_ProvideOriginalRepositoryFactory provideOriginalRepositoryProvider;

  private DomainModule_ProvideOriginalUseCaseFactory provideOriginalUseCaseProvider;

  private DomainModule_ProvidePendingFileRepositoryFactory providePendingFileRepositoryProvider;

  private DomainModule_ProvidePendingFileUseCaseFactory providePendingFileUseCaseProvider;

  /**
   * The pending cache, pending listing and draft listing are all DataModule factories, declared
   * together ahead of the draft helpers and the draft repository.
   */
  private DataModule_ProvidePendingCacheFactory providePendingCacheProvider;

  private DataModule_ProvidePendingCacheListingFactory providePendingCacheListingProvider;

  private DataModule_ProvideDraftCacheListingFactory provideDraftCacheListingProvider;

  private Provider<FormStorage> provideDraftFileHelperProvider;

  private Provider<ImageFileHelper> provideImageFileHelperProvider;

  private DomainModule_ProvideDraftListRepositoryFactory provideDraftListRepositoryProvider;

  private DomainModule_ProvideDraftListUseCaseFactory provideDraftListUseCaseProvider;

  /**
   * The full-screen banner path runs from use case to image loader to view model. The multi-banner
   * path below combines a dismissed-banner cache with a remote source before reaching its
   * repository, use case and view model.
   */
  private DomainModule_ProvideFullScreenBannerUseCaseFactory provideFullScreenBannerUseCaseProvider;

  private DomainModule_ProvideFullScreenImageLoaderFactory provideFullScreenImageLoaderProvider;

  private PresentationModule_ProvideFullScreenViewModelFactory provideFullScreenViewModelProvider;

  private DomainModule_ProvideDocumentCountUseCaseFactory provideDocumentCountUseCaseProvider;

  private Provider<DismissedBannerCache> provideDismissedBannerCacheProvider;

  private Provider<BannerSections> provideMultiBannerRemoteProvider;

  private DomainModule_ProvideMultiBannerRepositoryRepositoryFactory
      provideMultiBannerRepositoryRepositoryProvider;

  private DomainModule_ProvideMultiBannerUseCaseFactory provideMultiBannerUseCaseProvider;

  private PresentationModule_ProvideMultiBannerViewModelFactory provideMultiBannerViewModelProvider;

  private PresentationModule_ProvideDocumentViewMapperFactory provideDocumentViewMapperProvider;

  private DomainModule_ProvideFullScreenMapperFactory provideFullScreenMapperProvider;

  /**
   * The documents-count cache and repository are declared apart from the count use case above
   * them.
   */
  private DataModule_ProvideDocumentsCountCacheFactory provideDocumentsCountCacheProvider;

  private DomainModule_ProvideDocumentsCountRepositoryFactory
      provideDocumentsCountRepositoryProvider;

  /**
   * Both of these types are named Factory_Factory, each in its own package. The second field
   * therefore takes a numeric suffix to keep the names distinct, and the digit has no other
   * meaning.
   */
  /**
   * Not wrapped in DoubleCheck, so each get() returns a new instance. Each one is built over the
   * purchase data repository provider that initialize assigns in the same statement.
   */
  private TransactionServiceKt_TransactionWorkerFactory_Factory factoryProvider;

  /**
   * Unscoped, like factoryProvider. It depends on the draft sync repository, shared preferences
   * and the draft file helper, so it can only be created after all three are assigned.
   */
  private DraftSyncServiceFactory factoryProvider2;

  /**
   * The migration helper and the migration set come from the cache database package and are held
   * as Provider interfaces.
   */
  private Provider<MigrationHelper> provideMigrationHelperProvider;

  private Provider<Migrations> provideMigrationsProvider;

  /**
   * Only a Boolean is exposed here. Whatever build distinction it stands for is not shown, so read
   * it as a plain true or false.
   */
  private Provider<Boolean> provideBuildTypeProvider;

  /**
   * The login service factory is declared last, apart from the other RemoteModule factories, and
   * nothing in this class shows a remote or repository layer built on it.
   */
  private RemoteModule_ProvideLoginServiceFactory provideLoginServiceProvider;

  private Provider<AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder> verifyEmailActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder> searchResultsActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder> referralIntentServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder> signatureSyncServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder> requestForSignatureServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder> templateRequestForSignatureServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder> searchListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder> signedFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder> recentListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder> templateFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder> signUpOrLoginFragmentSubcomponentBuilderProvider;

  // The Auth0 sign-in host and its screens (app.auth.ui, create_profile).
  private Provider<AndroidComponentsModule_BindAuthLoginRegisterActivity.AuthLoginRegisterActivitySubcomponent.Builder> authLoginRegisterActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignupFragment.SignupFragmentSubcomponent.Builder> signupFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindVerifyEmailFragment.VerifyEmailFragmentSubcomponent.Builder> verifyEmailFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCreateProfileFragment.CreateProfileFragmentSubcomponent.Builder> createProfileFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCompanyDetailsFragment.CompanyDetailsFragmentSubcomponent.Builder> companyDetailsFragmentSubcomponentBuilderProvider;

  /**
   * The field is named after the subcomponent, SelectDocumentToPReview, not after the module's
   * BindEmptySignFragment method. Search for the field by the subcomponent name.
   */
  private Provider<AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.Builder> selectDocumentToPReviewFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.Builder> templateQRCodeFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.Builder> signatureSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.Builder> signedSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder> requestSignatureFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.Builder> templateSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder> requestSignatureWithoutFieldSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.Builder> requestSignatureWithFieldSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.Builder> signEnvelopDialogSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.Builder> renameReimportDocumentDialogSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Builder> securitySettingsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.Builder> settingsListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.Builder> searchHistoryListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.Builder> settingsMainFragmentSubcomponentBuilderProvider;

  /**
   * These fields have concrete generated factory types rather than Provider<T>. Any code that
   * swaps one out must supply the same factory class.
   */
  private SendEmailViewModel_Factory sendEmailViewModelProvider;

  private DomainModule_ProvideSignedListRepositoryFactory provideSignedListRepositoryProvider;

  private DataModule_ProvideSignedCacheListingFactory provideSignedCacheListingProvider;

  private SignedListViewModel_Factory signedListViewModelProvider;

  private DomainModule_ProvideSearchListRepositoryFactory provideSearchListRepositoryProvider;

  private DataModule_ProvideSearchCacheListingFactory provideSearchCacheListingProvider;

  private SearchListingViewModel_Factory searchListingViewModelProvider;

  private DomainModule_ProvideUserPlanBannerFilterFactory provideUserPlanBannerFilterProvider;

  private DomainModule_ProvideTemplateRepositoryFactory provideTemplateRepositoryProvider;

  private DataModule_ProvideTemplateCacheListingFactory provideTemplateCacheListingProvider;

  private TemplateListViewModel_Factory templateListViewModelProvider;

  private DomainModule_ProvideRecentListRepositoryFactory provideRecentListRepositoryProvider;

  private DataModule_ProvideRecentCacheListingFactory provideRecentCacheListingProvider;

  private RecentListViewModel_Factory recentListViewModelProvider;

  private SharedPrefModule_ProvidesErrorHandlerFactory providesErrorHandlerProvider;

  private RemoteModule_ProvideTokenProviderFactory provideTokenProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<UserRemote> provideUserRemoteProvider;

  private DomainModule_ProvideUserRepositoryFactory provideUserRepositoryProvider;

  private DomainModule_ProvideUserDetailsUseCaseFactory provideUserDetailsUseCaseProvider;

  private DomainModule_ProvideRecentListUseCaseFactory provideRecentListUseCaseProvider;

  private DomainModule_ProvideSearchListUseCaseFactory provideSearchListUseCaseProvider;

  private DomainModule_ProvideSignedListUseCaseFactory provideSignedListUseCaseProvider;

  private DomainModule_ProvideTemplateUseCaseFactory provideTemplateUseCaseProvider;

  private Provider<SignEasyDatabase> provideSignEasyDatabaseProvider;

  private Provider<app.network.DocumentApi> provideUserCacheProvider;

    /**
     * Each injection calls get() on these providers when it runs, and this class caches nothing.
     * Whether two classes receive the same instance depends on how each provider is scoped, not on
     * this class.
     */
  // The five providers below are shared by every fragment subcomponent. Each inner class reads
  // them through DaggerApplicationComponent.this, so a subcomponent only works while tied to a
  // component instance whose providers are set.
  /**
   * These four providers are read by every subcomponent through the enclosing instance. If one is
   * still null when an inject method reaches it, the get() call throws NullPointerException
   * partway through injection.
   */
  private Provider<SharedPreferences> providesSharedPrefProvider;

  private Provider<SecurePreferences> provideSecurePreferencesProvider;

  private Provider<FilesStorage> providesFilesStorageProvider;

  private Provider<ZenviRelApplication> seedInstanceProvider;

  private RemoteModule remoteModule;

  /**
   * initialize runs before initialize2, so every field initialize sets is already assigned when
   * initialize2 starts. Keep this order if fields move between the two methods.
   */
  private DaggerApplicationComponent(DaggerApplicationComponent.Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Each call returns a new builder, and each built component holds its own set of providers. Two
   * components built this way share no instances through this class.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each activity class to the provider of its subcomponent builder. Lookup is by the exact
   * runtime class, so a subclass of a listed activity has no entry and is not injected through
   * this map.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // The expected size of 16 matches the sixteen put calls. It is only a sizing hint, so adding
    // an entry without raising it still works, just with a resize. ImmutableMap.Builder.build
    // throws IllegalArgumentException if the same class is put twice, so each activity class may
    // appear only once. The raw (Provider) casts are unchecked. They hold only if each
    // subcomponent builder really is an AndroidInjector.Factory for the class it is keyed under,
    // and a mismatch shows up as a ClassCastException at injection time, not at compile time. The
    // map stores providers, not builders, so no subcomponent builder is created until an activity
    // of that class is injected.
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(16).put(LaunchActivity.class, (Provider) launchActivitySubcomponentBuilderProvider).put(LoginRegisterActivity.class, (Provider) loginRegisterActivitySubcomponentBuilderProvider).put(com.zalvetra.zenvirel.authentication.LoginRegisterActivity.class, (Provider) authLoginRegisterActivitySubcomponentBuilderProvider).put(VerifyEmailActivity.class, (Provider) verifyEmailActivitySubcomponentBuilderProvider).put(ForgotPassword.class, (Provider) forgotPasswordSubcomponentBuilderProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider).put(SearchResultsActivity.class, (Provider) searchResultsActivitySubcomponentBuilderProvider).put(HelpActivity.class, (Provider) helpActivitySubcomponentBuilderProvider).put(ImageGridActivity.class, (Provider) imageGridActivitySubcomponentBuilderProvider).put(EngageWithChurnedUsersActivity.class, (Provider) engageWithChurnedUsersActivitySubcomponentBuilderProvider).put(AbandonedPurchaseActivity.class, (Provider) abandonedPurchaseActivitySubcomponentBuilderProvider).put(ContactsIntegrationActivity.class, (Provider) contactsIntegrationActivitySubcomponentBuilderProvider).put(DropboxAuthentication.class, (Provider) dropboxAuthenticationSubcomponentBuilderProvider).put(DropboxImport.class, (Provider) dropboxImportSubcomponentBuilderProvider).put(BoxFilesActivity.class, (Provider) boxFilesActivitySubcomponentBuilderProvider).put(OneDriveFileList.class, (Provider) oneDriveFileListSubcomponentBuilderProvider).put(EvernoteImport.class, (Provider) evernoteImportSubcomponentBuilderProvider).put(DriveFileListingActivity.class, (Provider) driveFileListingActivitySubcomponentBuilderProvider).put(PasswordLockActivity.class, (Provider) passwordLockActivitySubcomponentBuilderProvider).build();
  }

  /**
   * A new DispatchingAndroidInjector and a new map are built on every call. Nothing here caches
   * them, so callers that inject often pay for the map each time.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity(
      ) {
    // An activity whose class is not a key in the map cannot be injected by this injector.
    // dagger.android's inject throws IllegalArgumentException when no factory is found.
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Holds one entry, so ImmutableMap.of is used instead of a builder. Adding a second receiver
   * means either the two-pair of overload or switching to builderWithExpectedSize.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> getMapOfClassOfAndProviderOfFactoryOf2(
      ) {
    // OnUpgradeReciever is the only receiver class that can be injected. Any other
    // BroadcastReceiver passed to this injector has no factory. The spelling Reciever must match
    // the class name exactly, because the class object is the key.
    return ImmutableMap.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of(OnUpgradeReciever.class, (Provider) onUpgradeRecieverSubcomponentBuilderProvider);
  }

  /**
   * Wraps the one-entry receiver map, so it carries the same exact-class rule as the activity
   * injector.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver(
      ) {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf2(), ImmutableMap.of());
  }

  /**
   * The key type is android.app.Fragment. A fragment from any other Fragment class hierarchy
   * cannot be a key here, whatever its name.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
      ) {
    // The map is empty, so this injector has no factory for any android.app.Fragment. Every inject
    // call through it fails, and maybeInject returns false.
    return DispatchingAndroidInjector_Factory.newInstance((Map) ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(), ImmutableMap.of());
  }

  /**
   * Maps each service class to the provider of its subcomponent builder. As with activities, the
   * match is on the exact runtime class.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> getMapOfClassOfAndProviderOfFactoryOf3(
      ) {
    // The expected size of 7 matches the seven put calls and is only a sizing hint. Putting the
    // same service class twice makes build throw IllegalArgumentException. The raw casts carry the
    // same unchecked rule as the activity map: each builder must be an AndroidInjector.Factory for
    // its key.
    return ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>builderWithExpectedSize(7).put(CreditsUpdateService.class, (Provider) creditsUpdateServiceSubcomponentBuilderProvider).put(ReferralIntentService.class, (Provider) referralIntentServiceSubcomponentBuilderProvider).put(FetchFilesService.class, (Provider) fetchFilesServiceSubcomponentBuilderProvider).put(InAppMessageService.class, (Provider) inAppMessageServiceSubcomponentBuilderProvider).put(SignatureSyncService.class, (Provider) signatureSyncServiceSubcomponentBuilderProvider).put(RequestForSignatureService.class, (Provider) requestForSignatureServiceSubcomponentBuilderProvider).put(TemplateRequestForSignatureService.class, (Provider) templateRequestForSignatureServiceSubcomponentBuilderProvider).put(ContactsSyncService.class, (Provider) contactsSyncServiceSubcomponentBuilderProvider).build();
  }

  /**
   * Builds a new WorkerModelFactory and a new worker map on each call.
   */
  private WorkerModelFactory getWorkerModelFactory() {
    return new WorkerModelFactory(getMapOfClassOfAndProviderOfChildWorkerFactory());
  }

  /**
   * Rebuilt on every call from the current value of provideUserRemoteProvider. Whether the remote
   * object is shared between calls depends on how that provider is scoped.
   */
  private UserRepository getUserRepository() {
    return DomainModule_ProvideUserRepositoryFactory.proxyProvideUserRepository(domainModule, provideUserRemoteProvider.get());
  }

  private UserUseCase getUserUseCase() {
    return DomainModule_ProvideUserDetailsUseCaseFactory.proxyProvideUserDetailsUseCase(domainModule, getUserRepository());
  }

  /**
   * Each call runs the whole chain from repository to use case to view model. Two calls therefore
   * give two view models, each with its own repository, unless the module methods return shared
   * objects. This view model does not go through the class-keyed ViewModel map.
   */
  private UserViewModel getUserViewModel() {
    return PresentationModule_ProvideUserViewModelFactory.proxyProvideUserViewModel(presentationModule, getUserUseCase(), provideGsonProvider.get());
  }

  private DocumentApi getFilesRepository() {
    // The arguments are positional: remote source, then user cache, then files storage. They must
    // stay in the order of the module method's parameters.
    return DomainModule_ProvideFilesRepositoryFactory.proxyProvideFilesRepository(domainModule, provideFilesRemoteProvider.get(), provideUserCacheProvider.get(), providesFilesStorageProvider.get(), new SignatureVerificationRepository(provideSecurePreferencesProvider.get(), provideSignEasyDatabaseProvider.get()));
  }

  /**
   * The request headers of the signed-in session (app.di.AuthModule's credentials store).
   */
  private app.auth.header.HeaderSource getHeaderProvider() {
    return CredentialsStoreFactory.create(new AuthModule(), provideCredentialsManagerProvider, provideContextProvider).get();
  }

  /**
   * The file API's edit-link calls with the request headers (app.di.ServiceModule.provideFieldRepo).
   */
  private app.files.FileRepositoryImpl getFileEditRepository() {
    return new app.files.FileRepositoryImpl(provideRetrofitProvider.get().create(zenvirel.api.FileApi.class), provideGsonProvider.get(),
        getHeaderProvider());
  }

  /**
   * The pending-document repository DocumentFilesUseCase takes next to the files repository:
   * edit links from the file API, signed files from the local sync store, attachments from the
   * files storage and the signer-verification cache.
   */
  private app.purchase.data.PendingDocumentApi getLegacyFilesRepository() {
    return new app.document.DocumentRepository(
        getFileEditRepository(),
        new app.document.sync.FileRepositoryImpl(provideContextProvider.get(), provideSecurePreferencesProvider.get(), provideGsonProvider.get(),
            provideFileHelperProvider.get(), provideSignEasyDatabaseProvider.get()),
        providesFilesStorageProvider.get(),
        new SignatureVerificationRepository(provideSecurePreferencesProvider.get(), provideSignEasyDatabaseProvider.get()));
  }

  private DocumentFilesUseCase getFilesUseCase() {
    return DomainModule_ProvideFilesUseCaseFactory.proxyProvideFilesUseCase(domainModule, getFilesRepository(), getLegacyFilesRepository());
  }

  /**
   * Same shape as the user chain: files repository, then files use case, then view model, plus the
   * Gson from provideGsonProvider. It comes straight from presentationModule and not from the
   * ViewModel map.
   */
  private DocumentFilePresenter getPendingDocumentsViewModel() {
    return PresentationModule_ProvidePendingDocumentsViewModelFactory.proxyProvidePendingDocumentsViewModel(presentationModule, getFilesUseCase(), provideDocumentViewMapperProvider.get(), provideGsonProvider.get());
  }

  /**
   * Services resolve through their own map, separate from the content provider and fragment maps.
   * A service class that is missing from that map cannot be injected by this dispatcher.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf3(), ImmutableMap.of());
  }

  private Map<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>> getMapOfClassOfAndProviderOfFactoryOf4() {
    // Holds a single pair, so ZenviRelDataProvider is the only content provider this dispatcher
    // can inject. Any other ContentProvider class has no entry here.
    return ImmutableMap.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>of(ZenviRelDataProvider.class, (Provider) zenviRelDataProviderSubcomponentBuilderProvider);
  }

  /**
   * Creates a new dispatcher over a newly built single-entry map on each call.
   */
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf4(), ImmutableMap.of());
  }

  private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf5() {
    // Every fragment class injected through this dispatcher must appear here exactly once. build()
    // throws IllegalArgumentException on a repeated key, and a class with no entry has no injector
    // factory to look up. The 42 passed to builderWithExpectedSize matches the current number of
    // pairs, but it only presizes the builder, so adding or removing a pair works without changing
    // it. Each value is cast to a raw Provider because the builder providers do not match the
    // map's generic value type. That cast is unchecked, so a builder that does not fit shows up
    // when injection runs, not at compile time.
    return ImmutableMap.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>builderWithExpectedSize(42).put(DashBoardFragment.class, (Provider) dashBoardFragmentSubcomponentBuilderProvider).put(DocumentHostFragment.class, (Provider) documentHostFragmentSubcomponentBuilderProvider).put(SignUpOrLoginFragment.class, (Provider) signUpOrLoginFragmentSubcomponentBuilderProvider).put(app.auth.ui.SignupFragment.class, (Provider) signupFragmentSubcomponentBuilderProvider).put(app.auth.ui.VerifyEmailFragment.class, (Provider) verifyEmailFragmentSubcomponentBuilderProvider).put(com.zalvetra.zenvirel.create_profile.CreateProfileFragment.class, (Provider) createProfileFragmentSubcomponentBuilderProvider).put(com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment.class, (Provider) companyDetailsFragmentSubcomponentBuilderProvider).put(RequestSignatureWithoutFieldSignFragment.class, (Provider) requestSignatureWithoutFieldSignFragmentSubcomponentBuilderProvider).put(RequestSignatureWithFieldSignFragment.class, (Provider) requestSignatureWithFieldSignFragmentSubcomponentBuilderProvider).put(SignDocumentInPersonFragment.class, (Provider) inPersonRequestSignFragmentSubcomponentBuilderProvider).put(InPersonDocumentEditorFragment.class, (Provider) inPersonDocumentEditorFragmentSubcomponentBuilderProvider).put(SignatureRequestFragment.class, (Provider) signatureRequestFragmentSubcomponentBuilderProvider).put(CancelReasonExpensiveFragment.class, (Provider) cancelReasonExpensiveFragmentSubcomponentBuilderProvider).put(CancelRedirectionFragment.class, (Provider) cancelRedirectionFragmentSubcomponentBuilderProvider).put(OtherPlanFragment.class, (Provider) otherPlanFragmentSubcomponentBuilderProvider).put(TechIssueFragment.class, (Provider) techIssueFragmentSubcomponentBuilderProvider).put(DetailsListFragment.class, (Provider) detailsListFragmentSubcomponentBuilderProvider).put(ConfirmCodeFragment.class, (Provider) confirmCodeFragmentSubcomponentBuilderProvider).put(verification.SignerVerificationFragment.class, (Provider) signerVerificationFragmentSubcomponentBuilderProvider).put(VerifyIdentityFragment.class, (Provider) verifyIdentityFragmentSubcomponentBuilderProvider).put(SummaryFragment.class, (Provider) summaryFragmentSubcomponentBuilderProvider).put(LegacyRSWithFieldSignFragment.class, (Provider) legacyRSWithFieldSignFragmentSubcomponentBuilderProvider).put(LegacyRSWithoutFieldSignFragment.class, (Provider) legacyRSWithoutFieldSignFragmentSubcomponentBuilderProvider).put(UploadAttachmentsFragment.class, (Provider) uploadAttachmentsFragmentSubcomponentBuilderProvider).put(UploadAttachmentsFragment2.class, (Provider) uploadAttachmentsFragment2SubcomponentBuilderProvider).put(TextAnnotationFragment.class, (Provider) textAnnotationFragmentSubcomponentBuilderProvider).put(SignatureFragment.class, (Provider) signatureFragmentSubcomponentBuilderProvider).put(ReimportDialog.class, (Provider) reimportDialogSubcomponentBuilderProvider).put(PendingSubTabFragment.class, (Provider) pendingSubTabFragmentSubcomponentBuilderProvider).put(RequestSignatureCreatorFragment.class, (Provider) requestSignatureCreatorFragmentSubcomponentBuilderProvider).put(DraftSignFragment.class, (Provider) draftSignFragmentSubcomponentBuilderProvider).put(OriginalSignFragment.class, (Provider) originalSignFragmentSubcomponentBuilderProvider).put(TemplateSignFragment.class, (Provider) templateSignFragmentSubcomponentBuilderProvider).put(SignedSignFragment.class, (Provider) signedSignFragmentSubcomponentBuilderProvider).put(SelectDocumentToPReviewFragment.class, (Provider) selectDocumentToPReviewFragmentSubcomponentBuilderProvider).put(IabUpgradeFragment.class, (Provider) iabUpgradeFragmentSubcomponentBuilderProvider).put(DeclineReasonFragment.class, (Provider) declineReasonFragmentSubcomponentBuilderProvider).put(DocumentPagerFragment.class, (Provider) documentPagerFragmentSubcomponentBuilderProvider).put(LibraryPagerFragment.class, (Provider) libraryPagerFragmentSubcomponentBuilderProvider).put(DocumentDetailFragment.class, (Provider) documentDetailFragmentSubcomponentBuilderProvider).put(RenameReimportDocumentDialog.class, (Provider) renameReimportDocumentDialogSubcomponentBuilderProvider).put(OriginalFragment.class, (Provider) originalFragmentSubcomponentBuilderProvider).put(TemplateFragment.class, (Provider) templateFragmentSubcomponentBuilderProvider).put(DraftFragment.class, (Provider) draftFragmentSubcomponentBuilderProvider).put(SignedFragment.class, (Provider) signedFragmentSubcomponentBuilderProvider).put(PendingFragment.class, (Provider) pendingFragmentSubcomponentBuilderProvider).put(RecentListFragment.class, (Provider) recentListFragmentSubcomponentBuilderProvider).put(DashboardRecentListFragment.class, (Provider) dashboardRecentListFragmentSubcomponentBuilderProvider).put(SearchListFragment.class, (Provider) searchListFragmentSubcomponentBuilderProvider).put(SignEnvelopDialog.class, (Provider) signEnvelopDialogSubcomponentBuilderProvider).put(EmailExportFragment.class, (Provider) emailExportFragmentSubcomponentBuilderProvider).put(InPersonRequestFragment.class, (Provider) inPersonTemplateReqFragmentSubcomponentBuilderProvider).put(RequestSignatureFragment.class, (Provider) requestSignatureFragmentSubcomponentBuilderProvider).put(ContactsIntegrationFragment.class, (Provider) contactsIntegrationFragmentSubcomponentBuilderProvider).put(PersonalDetailsFragment.class, (Provider) personalDetailsFragmentSubcomponentBuilderProvider).put(CloudIntegrationFragment.class, (Provider) cloudIntegrationFragmentSubcomponentBuilderProvider).put(SecuritySettingsFragment.class, (Provider) securitySettingsFragmentSubcomponentBuilderProvider).put(AdvancedSettingsFragment.class, (Provider) advancedSettingsFragmentSubcomponentBuilderProvider).put(FormattingSettingsFragment.class, (Provider) formattingSettingsFragmentSubcomponentBuilderProvider).put(SettingsMainFragment.class, (Provider) settingsMainFragmentSubcomponentBuilderProvider).put(SettingsListFragment.class, (Provider) settingsListFragmentSubcomponentBuilderProvider).put(SearchHistoryListFragment.class, (Provider) searchHistoryListFragmentSubcomponentBuilderProvider).put(Signature.class, (Provider) signatureSubcomponentBuilderProvider).put(EditPendingSignersFragment.class, (Provider) editPendingSignersFragmentSubcomponentBuilderProvider).put(TemplateQrCodeDialogFragment.class, (Provider) templateQRCodeFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Keys are androidx Fragment classes only, so framework android.app.Fragment subclasses are
   * never found in this map. A new dispatcher and a new map are created on each call.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newInstance((Map) getMapOfClassOfAndProviderOfFactoryOf5(), ImmutableMap.of());
  }

  private Map<Class<? extends RxWorker>, Provider<RxWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    // Each worker class gets its own RxWorkerFactory provider: TransactionServiceKt uses
    // factoryProvider and DraftSyncService uses factoryProvider2. Because the values go through
    // raw casts, swapping the two would still compile and would give each worker the other's
    // factory. The two keys must differ, or of() throws IllegalArgumentException.
    return ImmutableMap.<Class<? extends RxWorker>, Provider<RxWorkerFactory>>of(TransactionServiceKt.class, (Provider) factoryProvider, DraftSyncService.class, (Provider) factoryProvider2);
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Maps each ViewModel class to the provider that creates it. The 16 matches the current number
    // of pairs and is only a sizing hint. Building the map stores providers only, so no ViewModel
    // is constructed here. A class listed twice makes build() throw IllegalArgumentException.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(16).put(OriginalListViewModel.class, (Provider) originalListViewModelProvider).put(TemplateListViewModel.class, (Provider) templateListViewModelProvider).put(IntercomViewModel.class, (Provider) intercomViewModelProvider).put(DraftListViewModel.class, (Provider) draftListViewModelProvider).put(SignedListViewModel.class, (Provider) signedListViewModelProvider).put(PendingListViewModel.class, (Provider) pendingListViewModelProvider).put(RecentListViewModel.class, (Provider) recentListViewModelProvider).put(SearchViewModel.class, (Provider) searchListingViewModelProvider).put(PendingFileViewModel.class, (Provider) pendingViewModelProvider).put(DocumentCountViewModel.class, (Provider) dashboardViewModelProvider).put(FirebaseTokenViewModel.class, (Provider) firebaseTokenViewModelProvider).put(ContactsViewModel.class, (Provider) contactsViewModelProvider).put(EmailViewModel.class, (Provider) sendEmailViewModelProvider).put(TitleViewModel.class, (Provider) TitleViewModelProvider.getInstance()).put(MultiBannerViewModel.class, (Provider) provideMultiBannerViewModelProvider).put(FullScreenBannerViewModel.class, (Provider) provideFullScreenViewModelProvider)
        // The signers step of a request with fields (app.ui.SignatureRequestFragment): role colours
        // through AppModule's chain, the draft transaction through the files use case.
        .put(transaction.viewmodel.CreateTransactionViewModel.class, (Provider<ViewModel>) () -> new transaction.viewmodel.CreateTransactionViewModel(
            new app.signercolor.SignerColorProvider(new app.signer2.SignerColorCodeAdapter(new app.files.SignerColorCodeProvider(
                provideRetrofitProvider.get().create(zenvirel.api.RoleColorApi.class))), new app.color.DefaultColorCodeMapper(),
                schedulerprovider.MainThreadObserveScheduler.FACTORY.create()), getFilesUseCase(), provideGsonProvider.get()))
        // The summary that sends it (app.rs.summary.SummaryFragment).
        .put(app.document.viewmodel.SignatureRequestViewModel.class, (Provider<ViewModel>) () -> new app.document.viewmodel.SignatureRequestViewModel(
            provideGsonProvider.get(), getFilesUseCase(), provideDocumentViewMapperProvider.get())).build();
  }

  /**
   * Each call wraps a freshly built ViewModel map in a new ViewModelFactory. Factories obtained
   * from separate calls do not share a map instance.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder().putAll(getMapOfClassOfAndProviderOfViewModel()).put(twofa.TwoFaViewModel.class, (Provider) () -> getTwoFaViewModel()).build());
  }

  /**
   * The one-time-code screens' view model (app.di.AppModule.provideDocumentWorker): codes through
   * the transaction routes (PendingFileTwoFaRepository) or the recipient routes (PendingFileRepository),
   * and the verified signer kept in the signer-verification cache (AppModule's TwoFaPendingFileApi).
   */
  private twofa.TwoFaViewModel getTwoFaViewModel() {
    Retrofit retrofit = provideRetrofitProvider.get();
    SignatureVerificationRepository verified = new SignatureVerificationRepository(provideSecurePreferencesProvider.get(), provideSignEasyDatabaseProvider.get());
    return new twofa.TwoFaViewModel(provideGsonProvider.get(), new twofa.repository.TwoFaCoordinator(getLegacyFilesRepository(),
        new app.document.PendingFileTwoFaRepository(provideFilesRemoteProvider.get(), new app.files.OtpRepository(retrofit.create(zenvirel.api.VerifyOtpApi.class),
            provideGsonProvider.get(), getHeaderProvider(), new app.auth.header.ServiceEndpoints()), verified),
        new app.document.PendingFileRepository(getFileEditRepository(), new app.files.TwoFaRepository(retrofit.create(zenvirel.api.OtpApi.class),
            provideGsonProvider.get(), getHeaderProvider()), verified),
        schedulerprovider.MainThreadObserveScheduler.FACTORY.create()));
  }

  /**
   * Layering runs service, remote, repository, use case, view model. Each level calls the getter
   * below it, so one view model request rebuilds the whole chain down to the service.
   */
  private ProductService getProductService() {
    // A new ProductService is requested from the Retrofit instance on every call. Two
    // ProductViewModel instances therefore do not share a service object created here.
    return RemoteModule_ProvideProductServiceFactory.proxyProvideProductService(remoteModule, provideRetrofitProvider.get());
  }

  private PaymentSourceProvider getProductRemote() {
    return DataModule_ProvideProductRemoteFactory.proxyProvideProductRemote(dataModule, provideRetrofitProvider.get());
  }

  private ConfigSourceApi getProductRepository() {
    return DomainModule_ProvideProductRepositoryFactory.proxyProvideProductRepository(domainModule, getProductRemote());
  }

  private ProductBillingSource getProductUseCase() {
    return DomainModule_ProvideProductUseCaseFactory.proxyProvideProductUseCase(domainModule, getProductRepository());
  }

  /**
   * The Gson instance comes from a provider, unlike the rest of the chain, which this method
   * creates anew.
   */
  private ProductListPresenter getProductViewModel() {
    return PresentationModule_ProvideProductViewModelFactory.proxyProvideProductViewModel(presentationModule, getProductUseCase(), provideGsonProvider.get());
  }


  private SignatureService getSignatureService() {
    return RemoteModule_ProvideSignatureServiceFactory.proxyProvideSignatureService(remoteModule, provideRetrofitProvider.get());
  }

  private SignatureRemote getSignatureRemote() {
    return DataModule_ProvideSignatureRemoteFactory.proxyProvideSignatureRemote(dataModule, getSignatureService());
  }

  private SignatureRepository getSignatureRepository() {
    return DomainModule_ProvideSignatureRepositoryFactory.proxyProvideSignatureRepository(domainModule, getSignatureRemote());
  }

  private SignatureUseCase getSignatureUseCase() {
    return DomainModule_ProvideSignatureUseCaseFactory.proxyProvideSignatureUseCase(domainModule, getSignatureRepository());
  }

  private SignatureViewModel getSignatureViewModel() {
    return PresentationModule_ProvideSignatureViewModelFactory.proxyProvideSignatureViewModel(presentationModule, getSignatureUseCase(), provideGsonProvider.get());
  }






  /**
   * The view model argument is obtained for this call alone.
   */
  private PendingFileSync getPendingDocumentService() {
    return ApplicationModule_ProvidesPendingDocumentServiceFactory.proxyProvidesPendingDocumentService(applicationModule, getPendingDocumentsViewModel(), provideContextProvider.get(), provideGsonProvider.get());
  }

  /**
   * AuthenticationUseCase is produced by the email access token provider of DomainModule. Renaming
   * that provider means changing this line.
   */
  private AuthenticationUseCase getAuthenticationUseCase() {
    return DomainModule_ProvideEmailAccessTokenUseCaseFactory.proxyProvideEmailAccessTokenUseCase(domainModule, getUserRepository());
  }

  private AuthenticationViewModel getAuthenticationViewModel() {
    return PresentationModule_ProvideAccessTokenViewModelFactory.proxyProvideAccessTokenViewModel(presentationModule, getAuthenticationUseCase(), provideGsonProvider.get());
  }

  private PurchaseService getPurchaseService() {
    return RemoteModule_ProvidePurchaseServiceFactory
        .proxyProvidePurchaseService(remoteModule, provideRetrofitProvider.get());
  }

  /**
   * The argument order must match the proxy's parameter order: module, context, shared
   * preferences, service, Gson. Context and SharedPreferences come from separate providers, and
   * both must be set.
   */
  private PurchaseRemote getPurchaseRemote() {
    return DataModule_ProvidePurchaseRemoteFactory.proxyProvidePurchaseRemote(
        dataModule, provideContextProvider.get(), providesSharedPrefProvider.get(),
        getPurchaseService(), provideGsonProvider.get());
  }

  private PurchaseApi getPurchaseRepository() {
    return DomainModule_ProvidePurchaseDataRepositoryFactory.proxyProvidePurchaseDataRepository(
        domainModule, getPurchaseRemote());
  }

  private PurchaseUseCase getPurchaseUseCase() {
    return DomainModule_ProvidePurchaseUseCaseFactory.proxyProvidePurchaseUseCase(
        domainModule, getPurchaseRepository());
  }

  private PurchaseViewModel getPurchaseViewModel() {
    return PresentationModule_ProvidePurchaseViewModelFactory.proxyProvidePurchaseViewModel(
        presentationModule, getPurchaseUseCase(), provideGsonProvider.get());
  }

  /**
   * This is built with its constructor rather than through PresentationModule. Changes to
   * PresentationModule do not reach it, and constructor changes must be mirrored here.
   */
  private FirebaseTokenViewModel getFirebaseTokenViewModel() {
    return new FirebaseTokenViewModel(getUserUseCase(), provideGsonProvider.get());
  }

  /**
   * getSignedDocumentService calls this once per service it builds. Each service receives its own
   * SignedDocumentsViewModel from this method.
   */
  private FileDetailsViewModel getSignedDocumentsViewModel() {
    return PresentationModule_ProvideSignedDocumentsViewModelFactory.proxyProvideSignedDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * This calls getAuthenticationUseCase separately from getAuthenticationViewModel. The two token
   * view models get distinct use case instances from this component.
   */
  private ExpireTokenViewModel getExpireTokenViewModel() {
    return PresentationModule_ProvideExpireTokenViewModelFactory.proxyProvideExpireTokenViewModel(presentationModule, getAuthenticationUseCase(), provideGsonProvider.get());
  }

  /**
   * Remote and cache come from providers, while the repository itself is rebuilt on every call.
   */
  private ContactsRepository getContactsRepository() {
    return DomainModule_ProvideContactsRepositoryFactory.proxyProvideContactsRepository(domainModule, provideContactsRemoteProvider.get(), provideContactsCacheProvider.get());
  }

  private ContactsUseCase getContactsUseCase() {
    return DomainModule_ProvideContactsUseCaseFactory.proxyProvideContactsUseCase(domainModule, getContactsRepository());
  }

  /**
   * Like FirebaseTokenViewModel, this bypasses PresentationModule and calls the constructor
   * directly. Its dependencies must be kept in sync by hand.
   */
  private ContactsViewModel getContactsViewModel() {
    return new ContactsViewModel(provideContactsActionsProvider.get(), provideGsonProvider.get());
  }


  private AppUpdateViewModel getAppUpdateViewModel() {
    return PresentationModule_ProvideAppUpdateViewModelFactory.proxyProvideAppUpdateViewModel(presentationModule, getUserUseCase(), provideGsonProvider.get());
  }

  /**
   * This shares getUserRepository with getAuthenticationUseCase, but each call asks for the
   * repository again. Whether they end up with one instance depends on that getter.
   */
  private UserReferralUseCase getUserReferralUseCase() {
    return DomainModule_ProvideUserReferralUseCaseFactory.proxyProvideUserReferralUseCase(domainModule, getUserRepository());
  }

  private UserReferralViewModel getUserReferralViewModel() {
    return PresentationModule_ProvideUserReferralViewModelFactory.proxyProvideUserReferralViewModel(presentationModule, getUserReferralUseCase(), provideGsonProvider.get());
  }


  /**
   * Each document service is paired with a view model created for that call alone. Nothing here
   * lets two services observe the same view model.
   */
  private SignedDocumentSyncTask getSignedDocumentService() {
    return ApplicationModule_ProvidesSignedDocumentServiceFactory.proxyProvidesSignedDocumentService(applicationModule, getSignedDocumentsViewModel(), provideContextProvider.get());
  }

  private DraftDocumentSyncTask getDraftDocumentService() {
    return ApplicationModule_ProvidesDraftDocumentServiceFactory.proxyProvidesDraftDocumentService(applicationModule, getDraftDocumentsViewModel(), provideContextProvider.get());
  }

  private OriginalDocumentSyncTask getOriginalDocumentService() {
    return ApplicationModule_ProvidesOriginalDocumentServiceFactory.proxyProvidesOriginalDocumentService(applicationModule, getOriginalDocumentsViewModel(), provideContextProvider.get());
  }

  private TemplateSyncTask getTemplateDocumentService() {
    return ApplicationModule_ProvidesTemplateDocumentServiceFactory.proxyProvidesTemplateDocumentService(applicationModule, getTemplateDocumentsViewModel(), provideContextProvider.get());
  }

  /**
   * All document list view models take getFilesUseCase and Gson. A change to that use case's type
   * affects every one of them.
   */
  private DocumentViewModel getAllDocumentsViewModel() {
    return PresentationModule_ProvideAllDocumentsViewModelFactory.proxyProvideAllDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private SelfSignViewModel getDraftDocumentsViewModel() {
    return PresentationModule_ProvideDraftDocumentsViewModelFactory.proxyProvideDraftDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private DocumentViewModel getOriginalDocumentsViewModel() {
    return PresentationModule_ProvideOriginalDocumentsViewModelFactory.proxyProvideOriginalDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private FileOperationsViewModel getTemplateDocumentsViewModel() {
    return PresentationModule_ProvideTemplateDocumentsViewModelFactory.proxyProvideTemplateDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * getDeleteDocument wraps the result. Every DocumentDeleter gets a newly built
   * DeleteDocumentViewModel.
   */
  private DeleteDocumentViewModel getDeleteDocumentViewModel() {
    return PresentationModule_ProvideDeleteDocumentViewModelFactory.proxyProvideDeleteDocumentViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * The credentials manager and the view model are passed. DocumentDeleter receives no Context or
   * Gson from this component.
   */
  /**
   * The image storage (signature, initials and picked images) of the signed-in user. A new one on
   * every call, over the shared secure preferences.
   */
  private ImageStorage getImageStorage() {
    return new ImageStorage(provideContextProvider.get(), provideSecurePreferencesProvider.get());
  }

  /**
   * The store of which nudges the user has seen, over the shared preferences. A new one on every
   * call.
   */
  private NudgeStateStore getNudgeStateStore() {
    return new NudgeStateStore(provideContextProvider.get(), providesSharedPrefProvider.get());
  }

  private DocumentDeleter getDeleteDocument() {
    return ApplicationModule_ProvideDeleteDocumentFactory.proxyProvideDeleteDocument(applicationModule, provideCredentialsManagerProvider.get(), getDeleteDocumentViewModel());
  }

  private RenameReimportViewModel getRenameReimportViewModel() {
    return PresentationModule_ProvideRenameReimportViewModelFactory.proxyProvideRenameReimportViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private UserDetailsViewModel getUserDetailsViewModel() {
    return PresentationModule_ProvideGetUserDetailsViewModelFactory.proxyProvideGetUserDetailsViewModel(presentationModule, getUserUseCase(), provideGsonProvider.get());
  }

  /** Wires the subcomponent builder providers and the core provider graph. */
  private void initialize(final Builder builder) {

    // None of these builder providers read the builder argument, and none creates anything until
    // get() is called. Their order relative to each other does not matter. They only need to be
    // assigned before any injection asks for them.
    this.launchActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder get() {
        return new LaunchActivitySubcomponentBuilder();
      }
    };
    this.loginRegisterActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.Builder get() {
        return new LoginRegisterActivitySubcomponentBuilder();
      }
    };
    this.verifyEmailActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder get() {
        return new VerifyEmailActivitySubcomponentBuilder();
      }
    };
    this.forgotPasswordSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder get() {
        return new ForgotPasswordSubcomponentBuilder();
      }
    };
    this.homeActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder get() {
        return new HomeActivitySubcomponentBuilder();
      }
    };
    this.searchResultsActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder get() {
        return new SearchResultsActivitySubcomponentBuilder();
      }
    };
    this.helpActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder get() {
        return new HelpActivitySubcomponentBuilder();
      }
    };
    this.imageGridActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.Builder get() {
        return new ImageGridActivitySubcomponentBuilder();
      }
    };
    this.contactsIntegrationActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder get() {
        return new ContactsIntegrationActivitySubcomponentBuilder();
      }
    };
    this.dropboxAuthenticationSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder get() {
        return new DropboxAuthenticationSubcomponentBuilder();
      }
    };
    this.dropboxImportSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder get() {
        return new DropboxImportSubcomponentBuilder();
      }
    };
    this.boxFilesActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder get() {
        return new BoxFilesActivitySubcomponentBuilder();
      }
    };
    this.oneDriveFileListSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.Builder get() {
        return new OneDriveFileListSubcomponentBuilder();
      }
    };
    this.evernoteImportSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder get() {
        return new EvernoteImportSubcomponentBuilder();
      }
    };
    this.driveFileListingActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder get() {
        return new DriveFileListingActivitySubcomponentBuilder();
      }
    };
    this.passwordLockActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.Builder get() {
        return new PasswordLockActivitySubcomponentBuilder();
      }
    };
    this.onUpgradeRecieverSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.Builder get() {
        return new OnUpgradeRecieverSubcomponentBuilder();
      }
    };
    this.creditsUpdateServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder get() {
        return new CreditsUpdateServiceSubcomponentBuilder();
      }
    };
    this.referralIntentServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder get() {
        return new ReferralIntentServiceSubcomponentBuilder();
      }
    };
    this.fetchFilesServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder get() {
        return new FetchFilesServiceSubcomponentBuilder();
      }
    };
    this.signatureSyncServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder get() {
        return new SignatureSyncServiceSubcomponentBuilder();
      }
    };
    this.requestForSignatureServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder get() {
        return new RequestForSignatureServiceSubcomponentBuilder();
      }
    };
    this.templateRequestForSignatureServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder get() {
        return new TemplateRequestForSignatureServiceSubcomponentBuilder();
      }
    };
    this.contactsSyncServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder get() {
        return new ContactsSyncServiceSubcomponentBuilder();
      }
    };
    this.zenviRelDataProviderSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder get() {
        return new ZenviRelDataProviderSubcomponentBuilder();
      }
    };
    this.dashBoardFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder get() {
        return new DashBoardFragmentSubcomponentBuilder();
      }
    };
    this.documentHostFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder get() {
        return new DocumentHostFragmentSubcomponentBuilder();
      }
    };
    this.signUpOrLoginFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder get() {
        return new SignUpOrLoginFragmentSubcomponentBuilder();
      }
    };
    this.authLoginRegisterActivitySubcomponentBuilderProvider = () -> new AuthLoginRegisterActivitySubcomponentBuilder();
    this.signupFragmentSubcomponentBuilderProvider = () -> new SignupFragmentSubcomponentBuilder();
    this.verifyEmailFragmentSubcomponentBuilderProvider = () -> new VerifyEmailFragmentSubcomponentBuilder();
    this.createProfileFragmentSubcomponentBuilderProvider = () -> new CreateProfileFragmentSubcomponentBuilder();
    this.companyDetailsFragmentSubcomponentBuilderProvider = () -> new CompanyDetailsFragmentSubcomponentBuilder();
    this.requestSignatureWithoutFieldSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder get(
      ) {
        return new RequestSignatureWithoutFieldSignFragmentSubcomponentBuilder();
      }
    };
    this.requestSignatureWithFieldSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.Builder get() {
        return new RequestSignatureWithFieldSignFragmentSubcomponentBuilder();
      }
    };
    this.inPersonRequestSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.Builder get() {
        return new InPersonRequestSignFragmentSubcomponentBuilder();
      }
    };
    this.inPersonDocumentEditorFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent.Builder get() {
        return new InPersonDocumentEditorFragmentSubcomponentBuilder();
      }
    };
    this.signatureRequestFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent.Builder get() {
        return new SignatureRequestFragmentSubcomponentBuilder();
      }
    };
    this.cancelReasonExpensiveFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent.Builder get() {
        return new CancelReasonExpensiveFragmentSubcomponentBuilder();
      }
    };
    this.cancelRedirectionFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent.Builder get() {
        return new CancelRedirectionFragmentSubcomponentBuilder();
      }
    };
    this.otherPlanFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent.Builder get() {
        return new OtherPlanFragmentSubcomponentBuilder();
      }
    };
    this.techIssueFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent.Builder get() {
        return new TechIssueFragmentSubcomponentBuilder();
      }
    };
    this.detailsListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent.Builder get() {
        return new DetailsListFragmentSubcomponentBuilder();
      }
    };
    this.confirmCodeFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent.Builder get() {
        return new ConfirmCodeFragmentSubcomponentBuilder();
      }
    };
    this.signerVerificationFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent.Builder get() {
        return new SignerVerificationFragmentSubcomponentBuilder();
      }
    };
    this.verifyIdentityFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent.Builder get() {
        return new VerifyIdentityFragmentSubcomponentBuilder();
      }
    };
    this.summaryFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent.Builder get() {
        return new SummaryFragmentSubcomponentBuilder();
      }
    };
    this.signatureFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent.Builder get() {
        return new SignatureFragmentSubcomponentBuilder();
      }
    };
    this.reimportDialogSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent.Builder get() {
        return new ReimportDialogSubcomponentBuilder();
      }
    };
    this.pendingSubTabFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent.Builder get() {
        return new PendingSubTabFragmentSubcomponentBuilder();
      }
    };
    this.requestSignatureCreatorFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent.Builder get() {
        return new RequestSignatureCreatorFragmentSubcomponentBuilder();
      }
    };
    this.draftSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder get() {
        return new DraftSignFragmentSubcomponentBuilder();
      }
    };
    this.originalSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.Builder get() {
        return new OriginalSignFragmentSubcomponentBuilder();
      }
    };
    this.templateSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.Builder get() {
        return new TemplateSignFragmentSubcomponentBuilder();
      }
    };
    this.signedSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.Builder get() {
        return new SignedSignFragmentSubcomponentBuilder();
      }
    };
    this.selectDocumentToPReviewFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.Builder get() {
        return new SelectDocumentToPReviewFragmentSubcomponentBuilder();
      }
    };
    this.iabUpgradeFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.Builder get() {
        return new IabUpgradeFragmentSubcomponentBuilder();
      }
    };
    this.declineReasonFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder get() {
        return new DeclineReasonFragmentSubcomponentBuilder();
      }
    };
    this.documentPagerFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder get() {
        return new DocumentPagerFragmentSubcomponentBuilder();
      }
    };
    this.libraryPagerFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.Builder get() {
        return new LibraryPagerFragmentSubcomponentBuilder();
      }
    };
    this.documentDetailFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder get() {
        return new DocumentDetailFragmentSubcomponentBuilder();
      }
    };
    this.renameReimportDocumentDialogSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.Builder get() {
        return new RenameReimportDocumentDialogSubcomponentBuilder();
      }
    };
    this.originalFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.Builder get() {
        return new OriginalFragmentSubcomponentBuilder();
      }
    };
    this.templateFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder get() {
        return new TemplateFragmentSubcomponentBuilder();
      }
    };
    this.draftFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder get() {
        return new DraftFragmentSubcomponentBuilder();
      }
    };
    this.signedFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder get() {
        return new SignedFragmentSubcomponentBuilder();
      }
    };
    this.pendingFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.Builder get() {
        return new PendingFragmentSubcomponentBuilder();
      }
    };
    this.recentListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder get() {
        return new RecentListFragmentSubcomponentBuilder();
      }
    };
    this.dashboardRecentListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder get() {
        return new DashboardRecentListFragmentSubcomponentBuilder();
      }
    };
    this.searchListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder get() {
        return new SearchListFragmentSubcomponentBuilder();
      }
    };
    this.signEnvelopDialogSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.Builder get() {
        return new SignEnvelopDialogSubcomponentBuilder();
      }
    };
    this.emailExportFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent.Builder get() {
        return new EmailExportFragmentSubcomponentBuilder();
      }
    };
    this.inPersonTemplateReqFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.Builder get() {
        return new InPersonTemplateReqFragmentSubcomponentBuilder();
      }
    };
    this.requestSignatureFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder get() {
        return new RequestSignatureFragmentSubcomponentBuilder();
      }
    };
    this.contactsIntegrationFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder get() {
        return new ContactsIntegrationFragmentSubcomponentBuilder();
      }
    };
    this.personalDetailsFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Builder get() {
        return new PersonalDetailsFragmentSubcomponentBuilder();
      }
    };
    this.cloudIntegrationFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder get() {
        return new CloudIntegrationFragmentSubcomponentBuilder();
      }
    };
    this.securitySettingsFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Builder get() {
        return new SecuritySettingsFragmentSubcomponentBuilder();
      }
    };
    this.advancedSettingsFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder get() {
        return new AdvancedSettingsFragmentSubcomponentBuilder();
      }
    };
    this.formattingSettingsFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.Builder get() {
        return new FormattingSettingsFragmentSubcomponentBuilder();
      }
    };
    this.settingsMainFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.Builder get() {
        return new SettingsMainFragmentSubcomponentBuilder();
      }
    };
    this.settingsListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.Builder get() {
        return new SettingsListFragmentSubcomponentBuilder();
      }
    };
    this.searchHistoryListFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.Builder get() {
        return new SearchHistoryListFragmentSubcomponentBuilder();
      }
    };
    this.signatureSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.Builder get() {
        return new SignatureSubcomponentBuilder();
      }
    };
    this.editPendingSignersFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder get() {
        return new EditPendingSignersFragmentSubcomponentBuilder();
      }
    };
    this.templateQRCodeFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.Builder get() {
        return new TemplateQRCodeFragmentSubcomponentBuilder();
      }
    };
    // Ordering rule for the rest of this method: a factory keeps the provider reference it is
    // given. Each field must therefore be assigned before it is passed on, or the later get()
    // fails on null. The seed instance is what the component was built with, and it serves as the
    // context for every binding below. InstanceFactory.create rejects a null instance, so the
    // builder must have received one. The inline assignment also stores the unwrapped instance
    // provider in seedInstanceProvider.
    this.provideContextProvider = DoubleCheck.provider((Provider) (seedInstanceProvider = InstanceFactory.create(builder.seedInstance)));
    // Scoped: the Auth0 credentials manager (app.di.AuthModule) that DocumentDeleter logs out
    // through when the server rejects the session.
    this.provideCredentialsManagerProvider = DoubleCheck.provider(SecurityModuleProvideCredentialsManagerFactory.create(new AuthModule(), provideContextProvider, Auth0Factory.create(new AuthModule(), provideContextProvider)));
    // Scoped, so one preferences object is shared by the token provider, migration helper, caches,
    // draft sync and cache listings. It must come right after the context because all of those
    // take it as input.
    this.providesSharedPrefProvider = DoubleCheck.provider(SharedPrefModule_ProvidesSharedPrefFactory.create(builder.sharedPrefModule,
        provideContextProvider));
    // Scoped: the encrypted preferences (user session) over the same shared preferences, built by
    // app.di.PreferencesModule as the current screens and repositories take them.
    this.provideSecurePreferencesProvider = DoubleCheck.provider(CacheFactory.create(new PreferencesModule(), provideContextProvider, providesSharedPrefProvider));
    // Scoped, so the URL is fixed for this component. Retrofit below depends on it.
    this.provideBaseUrlProvider = DoubleCheck.provider(RemoteModule_ProvideBaseUrlFactory.create(builder.remoteModule));
    // Scoped. Retrofit below depends on it as well.
    this.provideBuildTypeProvider = DoubleCheck.provider(RemoteModule_ProvideBuildTypeFactory.create(builder.remoteModule));
    // Unscoped, so each get() calls the module method again. The scoped interceptor and the scoped
    // files remote each keep whatever instance they got first. They share one object only if the
    // module itself returns the same one.
    this.provideTokenProvider = RemoteModule_ProvideTokenProviderFactory.create(builder.remoteModule, providesSharedPrefProvider);
    // Unscoped and built from the context. The interceptor is scoped, so it keeps the single
    // instance it receives.
    this.providesErrorHandlerProvider = SharedPrefModule_ProvidesErrorHandlerFactory.create(builder.sharedPrefModule, provideContextProvider);
    // Scoped, so Retrofit and every service built from it go through one interceptor. The token
    // provider and error handler fields must already be assigned here.
    this.provideCustomHttpInterceptorProvider = DoubleCheck.provider(RemoteModule_ProvideCustomHttpInterceptorFactory.create(builder.remoteModule,
        provideTokenProvider,
        providesErrorHandlerProvider));
    // Scoped single Retrofit instance. Base URL, build type and interceptor must all be assigned
    // before this line. The purchase, files and login services below all build on this one
    // instance.
    this.provideRetrofitProvider = DoubleCheck.provider(RemoteModule_ProvideRetrofitFactory.create(builder.remoteModule, provideBaseUrlProvider, provideBuildTypeProvider, provideCustomHttpInterceptorProvider));
    // Unscoped. Each get() asks the module for a service again, always from the same scoped
    // Retrofit.
    this.providePurchaseServiceProvider = RemoteModule_ProvidePurchaseServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    // Scoped, so the purchase remote, files remote, user cache and user remote all share one Gson.
    this.provideGsonProvider = DoubleCheck.provider(RemoteModule_ProvideGsonFactory.create(builder.remoteModule));
    // Unscoped. Each get() builds a new purchase remote from the shared context, preferences and
    // Gson, plus a service obtained from the service provider.
    this.providePurchaseRemoteProvider = DataModule_ProvidePurchaseRemoteFactory.create(builder.dataModule,
        provideContextProvider,
        providesSharedPrefProvider,
        providePurchaseServiceProvider,
        provideGsonProvider);
    // This line sets two fields. It assigns providePurchaseDataRepositoryProvider inline, then
    // passes it to the transaction factory. The repository is unscoped, so each get() on it goes
    // back through the purchase remote provider.
    this.factoryProvider = TransactionServiceKt_TransactionWorkerFactory_Factory.create(providePurchaseDataRepositoryProvider = DomainModule_ProvidePurchaseDataRepositoryFactory.create(builder.domainModule,
        providePurchaseRemoteProvider));
    // Migration chain runs from helper to migrations to database, and each step needs the one
    // before it. The helper reads shared preferences, so that field must already be set.
    this.provideMigrationHelperProvider = DoubleCheck.provider(CacheModule_ProvideMigrationHelperFactory.create(builder.cacheModule, providesSharedPrefProvider));
    // Scoped, so the database receives a single migrations object.
    this.provideMigrationsProvider = DoubleCheck.provider(CacheModule_ProvideMigrationsFactory.create(builder.cacheModule, provideMigrationHelperProvider));
    // Scoped, so there is one database per component. The draft and original cache listings are
    // unscoped, but both open their data through this shared instance.
    this.provideSignEasyDatabaseProvider = DoubleCheck.provider(CacheModule_ProvideSignEasyDatabaseFactory.create(builder.cacheModule, provideContextProvider, provideMigrationsProvider));
    // Unscoped. Each get() makes a new draft cache listing over the shared preferences and
    // database.
    this.provideDraftCacheListingProvider = DataModule_ProvideDraftCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    // Unscoped. Each get() asks the module again, using the same Retrofit.
    this.provideFilesServiceProvider = RemoteModule_ProvideFilesServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    // Scoped. The first files service and token provider it receives are kept for the life of the
    // component.
    this.provideFilesRemoteProvider = DoubleCheck.provider(DataModule_ProvideFilesRemoteFactory.create(builder.dataModule,
        provideRetrofitProvider,
        provideGsonProvider,
        CredentialsStoreFactory.create(new AuthModule(), provideCredentialsManagerProvider, provideContextProvider)));
    // Scoped, so the user cache and files storage share one file helper. It must be assigned
    // before either of them.
    this.provideFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
    // Scoped user cache built from context, preferences, Gson and the shared file helper.
    this.provideUserCacheProvider = DoubleCheck.provider(CacheModule_ProvideUserCacheFactory.create(builder.cacheModule, provideContextProvider, provideSecurePreferencesProvider, provideGsonProvider, provideFileHelperProvider, provideSignEasyDatabaseProvider));
    // Scoped files storage over the shared file helper.
    this.providesFilesStorageProvider = DoubleCheck.provider(CacheModule_ProvidesFilesStorageFactory.create(builder.cacheModule, provideFileHelperProvider));
    // Unscoped. Each get() builds a new repository with a fresh draft cache listing. The files
    // remote, user cache and files storage behind it are scoped, so those stay shared.
    this.provideDraftSyncRepositoryProvider = DomainModule_ProvideDraftSyncRepositoryFactory.create(builder.domainModule,
        provideDraftCacheListingProvider,
        provideFilesRemoteProvider,
        provideUserCacheProvider,
        providesFilesStorageProvider);
    // Scoped, and a separate binding from provideFileHelperProvider. Draft sync uses this helper,
    // not the shared file helper.
    this.provideDraftFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideDraftFileHelperFactory.create(builder.cacheModule, provideContextProvider, provideSecurePreferencesProvider));
    // Last step of the draft chain. It needs the repository, the secure preferences, the draft file
    // helper and the database, which are all assigned above.
    this.factoryProvider2 = DraftSyncServiceFactory.create(provideDraftSyncRepositoryProvider, provideSecurePreferencesProvider, provideDraftFileHelperProvider, provideSignEasyDatabaseProvider);
    // Module fields are copied only after the provider graph above is wired. Code that reads them
    // must not run during initialize before this point.
    this.presentationModule = builder.presentationModule;
    this.domainModule = builder.domainModule;
    // Unscoped login service taken from the shared Retrofit.
    this.provideLoginServiceProvider = RemoteModule_ProvideLoginServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    // Scoped. The user remote keeps the first login service and the shared Gson.
    this.provideUserRemoteProvider = DoubleCheck.provider(DataModule_ProvideUserRemoteFactory.create(builder.dataModule,
        provideLoginServiceProvider,
        provideGsonProvider));
    // Original chain runs from cache listing to repository to use case, all unscoped. Each use
    // case get() builds a new repository and a new listing, both over the scoped database.
    this.provideOriginalCacheListingProvider = DataModule_ProvideOriginalCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    // Unscoped repository. Each get() wraps a new original cache listing.
    this.provideOriginalRepositoryProvider = DomainModule_ProvideOriginalRepositoryFactory.create(builder.domainModule, provideOriginalCacheListingProvider);
    // Unscoped use case. The original cache listing must be assigned before this line, because the
    // repository provider it depends on reads it.
    this.provideOriginalUseCaseProvider = DomainModule_ProvideOriginalUseCaseFactory.create(builder.domainModule, provideOriginalRepositoryProvider);
  }

  // Wires the view-model, use-case, repository and cache providers from the builder's modules.
  private void initialize2(final Builder builder) {
    // Order matters throughout this method. Each create() call stores the provider objects held in
    // the fields at that moment, so a field read before it is assigned would be captured as null.
    // The document view mapper comes first because every list view model below takes this same
    // provider.
    this.provideDocumentViewMapperProvider = PresentationModule_ProvideDocumentViewMapperFactory.create(builder.presentationModule, provideContextProvider, providesSharedPrefProvider, provideSecurePreferencesProvider);
    this.originalListViewModelProvider = OriginalListViewModel_Factory.create(provideGsonProvider, provideOriginalUseCaseProvider, provideDocumentViewMapperProvider);
    // Each listing follows the same chain: a cache built from shared preferences and the database,
    // then a repository, then a use case. Last comes a view model that also takes Gson and the
    // shared mapper, and each step must come after the one it wraps.
    this.provideTemplateCacheListingProvider = DataModule_ProvideTemplateCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.provideTemplateRepositoryProvider = DomainModule_ProvideTemplateRepositoryFactory.create(builder.domainModule, provideTemplateCacheListingProvider);
    this.provideTemplateUseCaseProvider = DomainModule_ProvideTemplateUseCaseFactory.create(builder.domainModule, provideTemplateRepositoryProvider);
    this.templateListViewModelProvider = TemplateListViewModel_Factory.create(provideGsonProvider, provideTemplateUseCaseProvider, provideDocumentViewMapperProvider);
    // The Intercom service here and the contacts service below both come from the same Retrofit
    // provider through the remote module.
    this.provideIntercomServiceProvider = RemoteModule_ProvideIntercomServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    this.provideIntercomRemoteProvider = DataModule_ProvideIntercomRemoteFactory.create(builder.dataModule, provideIntercomServiceProvider);
    this.provideIntercomDataRepositoryProvider = DomainModule_ProvideIntercomDataRepositoryFactory.create(builder.domainModule, provideIntercomRemoteProvider);
    this.provideIntercomUseCaseProvider = DomainModule_ProvideIntercomUseCaseFactory.create(builder.domainModule, provideIntercomDataRepositoryProvider);
    this.intercomViewModelProvider = IntercomViewModel_Factory.create(provideIntercomUseCaseProvider, provideGsonProvider);
    // provideDraftCacheListingProvider is not assigned in this method, so it must already be set
    // before initialize2 runs. The same precondition holds for the context, shared preference,
    // Gson, Retrofit, database, original use case, files remote, user remote, user cache and files
    // storage providers read here.
    this.provideDraftListRepositoryProvider = DomainModule_ProvideDraftListRepositoryFactory.create(builder.domainModule, provideDraftCacheListingProvider);
    this.provideDraftListUseCaseProvider = DomainModule_ProvideDraftListUseCaseFactory.create(builder.domainModule, provideDraftListRepositoryProvider);
    this.draftListViewModelProvider = DraftListViewModel_Factory.create(provideGsonProvider, provideDraftListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideSignedCacheListingProvider = DataModule_ProvideSignedCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.provideSignedListRepositoryProvider = DomainModule_ProvideSignedListRepositoryFactory.create(builder.domainModule, provideSignedCacheListingProvider);
    this.provideSignedListUseCaseProvider = DomainModule_ProvideSignedListUseCaseFactory.create(builder.domainModule, provideSignedListRepositoryProvider);
    this.signedListViewModelProvider = SignedListViewModel_Factory.create(provideGsonProvider, provideSignedListUseCaseProvider, provideDocumentViewMapperProvider);
    this.providePendingCacheListingProvider = DataModule_ProvidePendingCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.providePendingListRepositoryProvider = DomainModule_ProvidePendingListRepositoryFactory.create(builder.domainModule, providePendingCacheListingProvider);
    this.providePendingListUseCaseProvider = DomainModule_ProvidePendingListUseCaseFactory.create(builder.domainModule, providePendingListRepositoryProvider);
    this.pendingListViewModelProvider = PendingListViewModel_Factory.create(provideGsonProvider, providePendingListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideRecentCacheListingProvider = DataModule_ProvideRecentCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.provideRecentListRepositoryProvider = DomainModule_ProvideRecentListRepositoryFactory.create(builder.domainModule, provideRecentCacheListingProvider);
    this.provideRecentListUseCaseProvider = DomainModule_ProvideRecentListUseCaseFactory.create(builder.domainModule, provideRecentListRepositoryProvider);
    this.recentListViewModelProvider = RecentListViewModel_Factory.create(provideGsonProvider, provideRecentListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideSearchCacheListingProvider = DataModule_ProvideSearchCacheListingFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.provideSearchListRepositoryProvider = DomainModule_ProvideSearchListRepositoryFactory.create(builder.domainModule, provideSearchCacheListingProvider);
    this.provideSearchListUseCaseProvider = DomainModule_ProvideSearchListUseCaseFactory.create(builder.domainModule, provideSearchListRepositoryProvider);
    this.searchListingViewModelProvider = SearchListingViewModel_Factory.create(provideGsonProvider, provideSearchListUseCaseProvider, provideDocumentViewMapperProvider);
    this.providePendingCacheProvider = DataModule_ProvidePendingCacheFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    // Combines the pending cache with the files remote. provideFilesRemoteProvider is captured
    // here by value, so it must be assigned before this line.
    this.providePendingFileRepositoryProvider = DomainModule_ProvidePendingFileRepositoryFactory.create(builder.domainModule, providePendingCacheProvider, provideFilesRemoteProvider);
    this.providePendingFileUseCaseProvider = DomainModule_ProvidePendingFileUseCaseFactory.create(builder.domainModule, providePendingFileRepositoryProvider);
    this.pendingViewModelProvider = PendingViewModel_Factory.create(provideGsonProvider, providePendingFileUseCaseProvider, provideDocumentViewMapperProvider);
    // Takes the pending listing cache provider, so this line must stay after that provider is
    // assigned above. The count cache and the pending list repository then share that provider.
    this.provideDocumentsCountCacheProvider = DataModule_ProvideDocumentsCountCacheFactory.create(builder.dataModule, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider, providePendingCacheListingProvider);
    this.provideDocumentsCountRepositoryProvider = DomainModule_ProvideDocumentsCountRepositoryFactory.create(builder.domainModule, provideDocumentsCountCacheProvider);
    this.provideDocumentCountUseCaseProvider = DomainModule_ProvideDocumentCountUseCaseFactory.create(builder.domainModule, provideDocumentsCountRepositoryProvider);
    this.dashboardViewModelProvider = DashboardViewModel_Factory.create(provideGsonProvider, provideDocumentCountUseCaseProvider);
    this.provideUserRepositoryProvider = DomainModule_ProvideUserRepositoryFactory.create(builder.domainModule, provideUserRemoteProvider);
    this.provideUserDetailsUseCaseProvider = DomainModule_ProvideUserDetailsUseCaseFactory.create(builder.domainModule, provideUserRepositoryProvider);
    this.firebaseTokenViewModelProvider = FirebaseTokenViewModel_Factory.create(provideUserDetailsUseCaseProvider, provideGsonProvider);
    this.provideContactsServiceProvider = RemoteModule_ProvideContactsServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    // DoubleCheck memoizes the wrapped factory, so every get() returns the same contacts remote
    // within this component. The contacts cache on the next line is wrapped the same way.
    this.provideContactsRemoteProvider = DoubleCheck.provider(DataModule_ProvideContactsRemoteFactory.create(builder.dataModule, provideContactsServiceProvider));
    this.provideContactsCacheProvider = DoubleCheck.provider(CacheModule_ProvideContactsCacheFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider, provideSignEasyDatabaseProvider));
    // Unscoped, so each request builds a new repository. Each one still receives the single
    // memoized remote and cache from the two lines above.
    this.provideContactsRepositoryProvider = DomainModule_ProvideContactsRepositoryFactory.create(builder.domainModule, provideContactsRemoteProvider, provideContactsCacheProvider);
    this.provideContactsUseCaseProvider = DomainModule_ProvideContactsUseCaseFactory.create(builder.domainModule, provideContactsRepositoryProvider);
    this.provideContactsApiProvider = DomainModule_ProvideContactsApiFactory.create(builder.domainModule, provideContactsRemoteProvider, provideContextProvider, providesSharedPrefProvider, provideSecurePreferencesProvider, provideSignEasyDatabaseProvider);
    this.provideContactsActionsProvider = DomainModule_ProvideContactsActionsFactory.create(builder.domainModule, provideContactsApiProvider);
    this.contactsViewModelProvider = ContactsViewModel_Factory.create(provideContactsActionsProvider, provideGsonProvider);
    this.provideFilesRepositoryProvider = DomainModule_ProvideFilesRepositoryFactory.create(builder.domainModule, provideFilesRemoteProvider, provideUserCacheProvider, providesFilesStorageProvider,
        () -> new SignatureVerificationRepository(provideSecurePreferencesProvider.get(), provideSignEasyDatabaseProvider.get()));
    this.provideFilesUseCaseProvider = DomainModule_ProvideFilesUseCaseFactory.create(builder.domainModule, provideFilesRepositoryProvider, this::getLegacyFilesRepository);
    this.sendEmailViewModelProvider = SendEmailViewModel_Factory.create(provideGsonProvider, provideFilesUseCaseProvider);
    // One memoized instance per component. This factory takes only the data module, with no
    // Retrofit, context or database provider.
    this.provideMultiBannerRemoteProvider = DoubleCheck.provider(DataModule_ProvideMultiBannerRemoteFactory.create(builder.dataModule));
    // Unscoped, and needs only the context provider; it feeds the multi-banner repository two
    // lines down.
    this.provideUserPlanBannerFilterProvider = DomainModule_ProvideUserPlanBannerFilterFactory.create(builder.domainModule, provideContextProvider);
    this.provideDismissedBannerCacheProvider = DoubleCheck.provider(CacheModule_ProvideDismissedBannerCacheFactory.create(builder.cacheModule, provideSignEasyDatabaseProvider));
    // The repository is rebuilt on each request. Its remote and dismissed-banner cache are the
    // memoized instances above, so every repository shares one remote and one dismissed-banner
    // cache.
    this.provideMultiBannerRepositoryRepositoryProvider = DomainModule_ProvideMultiBannerRepositoryRepositoryFactory.create(builder.domainModule, provideMultiBannerRemoteProvider, provideUserPlanBannerFilterProvider, provideDismissedBannerCacheProvider);
    this.provideMultiBannerUseCaseProvider = DomainModule_ProvideMultiBannerUseCaseFactory.create(builder.domainModule, provideMultiBannerRepositoryRepositoryProvider);
    this.provideMultiBannerViewModelProvider = PresentationModule_ProvideMultiBannerViewModelFactory.create(builder.presentationModule, provideMultiBannerUseCaseProvider);
    this.provideFullScreenMapperProvider = DomainModule_ProvideFullScreenMapperFactory.create(builder.domainModule, provideContextProvider, providesSharedPrefProvider);
    this.provideFullScreenImageLoaderProvider = DomainModule_ProvideFullScreenImageLoaderFactory.create(builder.domainModule, provideContextProvider);
    // Reuses the multi-banner repository provider, so the full-screen and multi-banner use cases
    // draw on the same remote and dismissed-banner cache.
    this.provideFullScreenBannerUseCaseProvider = DomainModule_ProvideFullScreenBannerUseCaseFactory.create(builder.domainModule, provideMultiBannerRepositoryRepositoryProvider, provideFullScreenMapperProvider, provideFullScreenImageLoaderProvider);
    this.provideFullScreenViewModelProvider = PresentationModule_ProvideFullScreenViewModelFactory.create(builder.presentationModule, provideFullScreenBannerUseCaseProvider);
    this.applicationModule = builder.applicationModule;
    // Memoized like the other cache-module helpers. Both file helpers take the context and shared
    // preference providers but not the database.
    this.provideOriginalFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideOriginalFileHelperFactory.create(builder.cacheModule, provideContextProvider, provideSecurePreferencesProvider));
    this.dataModule = builder.dataModule;
    this.remoteModule = builder.remoteModule;
    this.provideImageFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideImageFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
  }

    /**
     * Entry points for objects the framework does not create through a subcomponent, so their
     * owners must call these themselves before using any injected field.
     */
    @Override
    public void inject(ZenviRelApplication app) {
        injectZenviRelApplication(app);
    }

    @Override
    public void inject(DocumentInfoBottomSheet bottomSheet) {
        injectDocumentInfoBottomSheet(bottomSheet);
    }

    @Override
    public void inject(FeatureAvailabilityHelper availabilityHelper) {
        injectFeatureAvailabilityHelper(availabilityHelper);
    }

    /**
     * The returned instance is the same object that was passed in. Callers here ignore it.
     */
    private ZenviRelApplication injectZenviRelApplication(
            ZenviRelApplication instance) {
        // One injector is set on DaggerApplication for activities, receivers, services, content
        // providers and AndroidX fragments: dagger.android 2.50 keeps a single androidInjector
        // field, looked up by the exact class of the object being injected. It must be in place
        // before any of those components asks for injection.
        DaggerApplication_MembersInjector.injectAndroidInjector(
                instance,
                DispatchingAndroidInjector_Factory.<Object>newInstance(
                        ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
                                .putAll((Map) getMapOfClassOfAndProviderOfFactoryOf())
                                .putAll((Map) getMapOfClassOfAndProviderOfFactoryOf2())
                                .putAll((Map) getMapOfClassOfAndProviderOfFactoryOf3())
                                .putAll((Map) getMapOfClassOfAndProviderOfFactoryOf4())
                                .putAll((Map) getMapOfClassOfAndProviderOfFactoryOf5())
                                .build(),
                        ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of()));
        // This is a separate fragment injector field on ZenviRelApplication, fed from its own
        // getter over the AndroidX fragment map only. Changing one does not affect the other.
        ZenviRelApplication_MembersInjector
                .injectFragmentInjector(
                        instance,
                        getDispatchingAndroidInjectorOfFragment2());
        // Set last because it is the app's own field and does not depend on the DaggerApplication
        // fields above.
        ZenviRelApplication_MembersInjector
                .injectWorkerModelFactory(instance, getWorkerModelFactory());
        // The product presenter getBillingClientLifecycle() hands the billing lifecycle (the
        // win-back and abandoned-purchase screens load their plans through it).
        com.zalvetra.zenvirel.ZenviRelApplicationInjector.injectConfigStore(instance, getProductViewModel());
        // The component itself is the injector that getAppComponent() hands to the classes that
        // fill their own fields.
        com.zalvetra.zenvirel.ZenviRelApplicationInjector.injectAppComponent(instance, this);
        return instance;
    }

    /**
     * The bottom sheet gets both ready-made view models and a view model factory. Each view model
     * here is fetched anew on every injection.
     */
    @Override
    public void injectDocumentInfoBottomSheet(
            DocumentInfoBottomSheet instance) {
        DocumentInfoBottomSheet_MembersInjector
                .injectSharedPref(instance, providesSharedPrefProvider.get());
        DocumentInfoBottomSheet_MembersInjector
                .injectPendingViewModel(instance, getPendingDocumentsViewModel());
        DocumentInfoBottomSheet_MembersInjector
                .injectViewModelFactory(instance, getViewModelFactory());
        DocumentInfoBottomSheet_MembersInjector
                .injectRenameReimportViewModel(instance, getRenameReimportViewModel());
        DocumentInfoBottomSheet_MembersInjector
                .injectDeleteDocument(instance, getDeleteDocument());
        DocumentInfoBottomSheet_MembersInjector.injectTemplateDocumentsViewModel(
                instance, getTemplateDocumentsViewModel());
        DocumentInfoBottomSheet_MembersInjector
                .injectStorage(instance, provideSecurePreferencesProvider.get());
        DocumentInfoBottomSheet_MembersInjector
                .injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
        DocumentInfoBottomSheet_MembersInjector
                .injectDatabase(instance, provideSignEasyDatabaseProvider.get());
    }

    /** The log-out clean-up fills its own fields from here (ZenviRelApplication.getAppComponent()). */
    @Override
    public void injectContactsFragment(advancedsettings.UserDataCleaner instance) {
        instance.setSharedPref(providesSharedPrefProvider.get());
        instance.setEncryptedSharedPreferenceManager(provideSecurePreferencesProvider.get());
        instance.setNudgeManager(getNudgeStateStore());
        instance.setUserViewModel(getUserSettingsViewModel());
    }

    /** AppConfig and UpgradeDialog have no injected members. */
    @Override
    public void injectBaseFragment(app.ui.AppConfig instance) {
    }

    /** The plan checks read the signed-in plan from the app's preferences. */
    @Override
    public void injectFeatureConfig(app.ui.SubscriptionHelper instance) {
        app.ui.SettingsInjector.setContext(instance, provideContextProvider.get());
        app.ui.SettingsInjector.setPreferences(instance, providesSharedPrefProvider.get());
    }

    @Override
    public void injectSignatureActivity(app.purchase.UpgradeDialog instance) {
    }

    /**
     * Needs both preferences and a Context. Both come from component-wide providers, not from the
     * object being injected.
     */
    private FeatureAvailabilityHelper injectFeatureAvailabilityHelper(
            FeatureAvailabilityHelper instance) {
        FeatureAvailabilityHelper_MembersInjector
                .injectSharedPref(instance, providesSharedPrefProvider.get());
        FeatureAvailabilityHelper_MembersInjector
                .injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * Inner, not static, so it can reach the outer providers. It keeps nothing from its builder:
     * the seed fragment is only checked, never stored.
     */
    private final class TemplateQRCodeFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent {

        private TemplateQRCodeFragmentSubcomponentImpl(
                TemplateQRCodeFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TemplateQrCodeDialogFragment qrCodeFragment) {
            injectTemplateQRCodeFragment(qrCodeFragment);
        }

        /**
         * The QR code fragment depends on FileHelper alone. Shared preferences are not injected
         * here.
         */
        private TemplateQrCodeDialogFragment injectTemplateQRCodeFragment(
                TemplateQrCodeDialogFragment instance) {
            TemplateQRCodeFragment_MembersInjector
                    .injectFileHelper(instance, provideFileHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the QR code subcomponent. seedInstance must be called with a non-null fragment
     * before build().
     */
    private final class TemplateQRCodeFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.Builder {
        /**
         * Stays null until seedInstance is called, and build() treats null as not set.
         */
        private TemplateQrCodeDialogFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent build() {
            // Fails fast with the fragment's class name if build() is called before seedInstance,
            // instead of creating a subcomponent with no target.
            if (seedInstance == null) {
                throw new IllegalStateException(
                        TemplateQrCodeDialogFragment.class.getCanonicalName() + " must be set");
            }
            return new TemplateQRCodeFragmentSubcomponentImpl(this);
        }

        /**
         * A null argument is rejected here by Preconditions.checkNotNull, which throws a
         * NullPointerException, so seedInstance never holds an explicit null.
         */
        @Override
        public void seedInstance(TemplateQrCodeDialogFragment qrCodeFragment) {
            this.seedInstance = Preconditions.checkNotNull(qrCodeFragment);
        }
    }

    /**
     * Subcomponent for the pending-signers fragment. It keeps no state of its own and ignores the
     * builder after construction.
     */
    private final class EditPendingSignersFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent {
        private EditPendingSignersFragmentSubcomponentImpl(
                EditPendingSignersFragmentSubcomponentBuilder builder) {
        }


        @Override
        public void inject(EditPendingSignersFragment signersFragment) {
            injectEditPendingSignersFragment(signersFragment);
        }

        /**
         * The view model factory is set before the shared preferences. Both are required fields of
         * the fragment.
         */
        private EditPendingSignersFragment injectEditPendingSignersFragment(
                EditPendingSignersFragment instance) {
            EditPendingSignersFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            EditPendingSignersFragment_MembersInjector
                    .injectEncryptedSharedPreferenceManager(instance, provideSecurePreferencesProvider.get());
            return instance;
        }
    }

    /**
     * Same rule as the other builders: build() throws IllegalStateException until a non-null
     * fragment is seeded.
     */
    private final class EditPendingSignersFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder {
        private EditPendingSignersFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        EditPendingSignersFragment.class.getCanonicalName() + " must be set");
            }
            return new EditPendingSignersFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EditPendingSignersFragment signersFragment) {
            this.seedInstance = Preconditions.checkNotNull(signersFragment);
        }
    }

    /**
     * Subcomponent for the Signature fragment. Signature is bound through the
     * BindSignatureFragment module even though the class name has no Fragment suffix.
     */
    private final class SignatureSubcomponentImpl
            implements AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent {
        private SignatureSubcomponentImpl(SignatureSubcomponentBuilder builder) {
        }


        @Override
        public void inject(Signature signatureFragment) {
            injectSignature(signatureFragment);
        }

        /**
         * Signature needs ImageFileHelper in addition to preferences. AdvancedSettingsFragment is
         * the only other class here that uses that provider.
         */
        private Signature injectSignature(Signature instance) {
            Signature_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
            Signature_MembersInjector
                    .injectImageFileHelper(instance, provideImageFileHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the Signature subcomponent. Seeding with null throws at once, and building
     * without a seed throws IllegalStateException.
     */
    private final class SignatureSubcomponentBuilder
            extends AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.Builder {
        private Signature seedInstance;

        @Override
        public AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(Signature.class.getCanonicalName() + " must be set");
            }
            return new SignatureSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Signature signatureFragment) {
            this.seedInstance = Preconditions.checkNotNull(signatureFragment);
        }
    }

    /**
     * The search history fragment receives only a view model factory. It gets no preferences and
     * no direct view model.
     */
    private final class SearchHistoryListFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent {
        private SearchHistoryListFragmentSubcomponentImpl(
                SearchHistoryListFragmentSubcomponentBuilder builder) {
        }


        @Override
        public void inject(SearchHistoryListFragment historyFragment) {
            injectSearchHistoryListFragment(historyFragment);
        }

        private SearchHistoryListFragment injectSearchHistoryListFragment(
                SearchHistoryListFragment instance) {
            SearchHistoryListFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            return instance;
        }
    }

    /**
     * Requires a seeded SearchHistoryListFragment before build().
     */
    private final class SearchHistoryListFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.Builder {
        private SearchHistoryListFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SearchHistoryListFragment.class.getCanonicalName() + " must be set");
            }
            return new SearchHistoryListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchHistoryListFragment historyFragment) {
            this.seedInstance = Preconditions.checkNotNull(historyFragment);
        }
    }

    /**
     * The settings list fragment depends only on shared preferences.
     */
    private final class SettingsListFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent {

        private SettingsListFragmentSubcomponentImpl(
                SettingsListFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SettingsListFragment listFragment) {
            injectSettingsListFragment(listFragment);
        }

        private SettingsListFragment injectSettingsListFragment(
                SettingsListFragment instance) {
            SettingsListFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded SettingsListFragment before build().
     */
    private final class SettingsListFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.Builder {
        private SettingsListFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SettingsListFragment.class.getCanonicalName() + " must be set");
            }
            return new SettingsListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsListFragment listFragment) {
            this.seedInstance = Preconditions.checkNotNull(listFragment);
        }
    }

    /**
     * The settings screens' view model (app.di.RepositoryModule.newEnvelopeStore): a new one per
     * injected screen, over the user interactor and the HubSpot form submitter.
     */
    private app.viewmodel.UserSettingsViewModel getUserSettingsViewModel() {
        return new app.viewmodel.UserSettingsViewModel(getUserInteractor(), getHubSpotFormSubmitter(), provideGsonProvider.get());
    }

    /**
     * The user account calls (app.di.ServiceModule.provideUserRepo + AppModule): Retrofit's
     * UserApi through UserAccountRepository, results observed on the main thread.
     */
    private user.interactor.UserInteractor getUserInteractor() {
        return new user.interactor.UserInteractor(
            new app.document.UserRepository(new app.files.UserAccountRepository(
                provideRetrofitProvider.get().create(api.UserApi.class), provideGsonProvider.get(),
                getHeaderProvider())),
            schedulerprovider.MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * HubSpot forms go out through zenvirel.api.HubSpotApi, whose calls carry the whole form URL
     * (app.files.HubSpotFormRepository builds it on the zenvirel.hubspot base), so the shared
     * Retrofit serves it as app.di.AuthModule.provideHubSpotApi does.
     */
    private app.hubspot2.HubSpotFormSubmitter getHubSpotFormSubmitter() {
        return new app.hubspot2.HubSpotFormSubmitter(
            new app.document.HubSpotRepository(new app.files.HubSpotFormRepository(
                provideRetrofitProvider.get().create(zenvirel.api.HubSpotApi.class))),
            schedulerprovider.MainThreadObserveScheduler.FACTORY.create());
    }

    private push.token.PushTokenViewModel getPushTokenViewModel() {
        return push.token.PushTokenViewModelFactory.newInstance(() -> getUserInteractor(), provideGsonProvider);
    }

    /** The Auth0 account of app.di.AuthModule (client id and domain from AppConfig). */
    private com.auth0.android.Auth0 getAuth0() {
        return Auth0Factory.create(new AuthModule(), provideContextProvider).get();
    }

    /**
     * Subcomponent for the main settings screen, which has the widest set of fields among the
     * settings fragments.
     */
    private final class SettingsMainFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent {
        private SettingsMainFragmentSubcomponentImpl(
                SettingsMainFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SettingsMainFragment mainFragment) {
            injectSettingsMainFragment(mainFragment);
        }

        /**
         * The main settings fragment gets the shared preferences and the view model factory. Both
         * fields must be set before the fragment uses either of them.
         */
        private SettingsMainFragment injectSettingsMainFragment(
                SettingsMainFragment instance) {
            SettingsMainFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            SettingsMainFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            settings.SettingsMainFragmentInjector.injectAuth0(instance, getAuth0());
            settings.SettingsMainFragmentInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
            settings.SettingsMainFragmentInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
            settings.SettingsMainFragmentInjector.injectPushTokenViewModel(instance, getPushTokenViewModel());
            settings.SettingsMainFragmentInjector.injectUserSettingsViewModel(instance, getUserSettingsViewModel());
            return instance;
        }
    }

    /**
     * Requires a seeded SettingsMainFragment before build().
     */
    private final class SettingsMainFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.Builder {
        private SettingsMainFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SettingsMainFragment.class.getCanonicalName() + " must be set");
            }
            return new SettingsMainFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsMainFragment mainFragment) {
            this.seedInstance = Preconditions.checkNotNull(mainFragment);
        }
    }

    /**
     * The formatting settings fragment reads preferences and the user view model.
     */
    private final class FormattingSettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent {

        private FormattingSettingsFragmentSubcomponentImpl(
                FormattingSettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(FormattingSettingsFragment formattingFragment) {
            injectFormattingSettingsFragment(formattingFragment);
        }

        private FormattingSettingsFragment injectFormattingSettingsFragment(
                FormattingSettingsFragment instance) {
            FormattingSettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            dateformat.FormattingSettingsInjector.injectUserViewModel(instance, getUserSettingsViewModel());
            return instance;
        }
    }

    /**
     * Requires a seeded FormattingSettingsFragment before build().
     */
    private final class FormattingSettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.Builder {
        private FormattingSettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        FormattingSettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new FormattingSettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FormattingSettingsFragment formattingFragment) {
            this.seedInstance = Preconditions.checkNotNull(formattingFragment);
        }
    }

    /**
     * Subcomponent for advanced settings. It is the only settings fragment here that also receives
     * ImageFileHelper.
     */
    private final class AdvancedSettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent {

        private AdvancedSettingsFragmentSubcomponentImpl(
                AdvancedSettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(AdvancedSettingsFragment advancedFragment) {
            injectAdvancedSettingsFragment(advancedFragment);
        }

        /**
         * Order is preferences, user view model, then image helper. Each is an independent field,
         * so the order carries no dependency between them.
         */
        private AdvancedSettingsFragment injectAdvancedSettingsFragment(
                AdvancedSettingsFragment instance) {
            AdvancedSettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            AdvancedSettingsFragment_MembersInjector
                    .injectImageFileHelper(instance, getImageStorage());
            advancedsettings.SettingsInjector.injectEncryptedSharedPreferenceManager(instance, provideSecurePreferencesProvider.get());
            advancedsettings.SettingsInjector.injectUserViewModel(instance, getUserSettingsViewModel());
            return instance;
        }
    }

    /**
     * Requires a seeded AdvancedSettingsFragment before build().
     */
    private final class AdvancedSettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder {

        private AdvancedSettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AdvancedSettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvancedSettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvancedSettingsFragment advancedFragment) {
            this.seedInstance = Preconditions.checkNotNull(advancedFragment);
        }
    }

    /**
     * The security settings fragment depends only on shared preferences.
     */
    private final class SecuritySettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent {

        private SecuritySettingsFragmentSubcomponentImpl(
                SecuritySettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SecuritySettingsFragment securityFragment) {
            injectSecuritySettingsFragment(securityFragment);
        }

        private SecuritySettingsFragment injectSecuritySettingsFragment(
                SecuritySettingsFragment instance) {
            SecuritySettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded SecuritySettingsFragment before build().
     */
    private final class SecuritySettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Builder {
        private SecuritySettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SecuritySettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new SecuritySettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SecuritySettingsFragment securityFragment) {
            this.seedInstance = Preconditions.checkNotNull(securityFragment);
        }
    }

    /**
     * The cloud integration fragment depends only on shared preferences.
     */
    private final class CloudIntegrationFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent {

        private CloudIntegrationFragmentSubcomponentImpl(
                CloudIntegrationFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CloudIntegrationFragment cloudFragment) {
            injectCloudIntegrationFragment(cloudFragment);
        }

        private CloudIntegrationFragment injectCloudIntegrationFragment(
                CloudIntegrationFragment instance) {
            CloudIntegrationFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            // Its base class (app.auth.ui.BaseFragment) releases its view model when it closes.
            app.auth.ui.BaseFragmentInjector.setPreferences(instance, providesSharedPrefProvider.get());
            app.auth.ui.BaseFragmentInjector.setEncryptedPreferenceManager(instance, provideSecurePreferencesProvider.get());
            app.auth.ui.BaseFragmentInjector.setViewModel(instance, getEmailVerificationViewModel());
            app.auth.ui.BaseFragmentInjector.setViewModelFactory(instance, getAuthViewModelFactory());
            return instance;
        }
    }

    /**
     * Requires a seeded CloudIntegrationFragment before build().
     */
    private final class CloudIntegrationFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder {

        private CloudIntegrationFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CloudIntegrationFragment.class.getCanonicalName() + " must be set");
            }
            return new CloudIntegrationFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CloudIntegrationFragment cloudFragment) {
            this.seedInstance = Preconditions.checkNotNull(cloudFragment);
        }
    }

  /**
   * Subcomponent that fills the fields of PersonalDetailsFragment. It holds no state of its own,
   * so nothing it does depends on which builder created it.
   */
    /**
     * Subcomponent for the personal details fragment. Like the others, it keeps nothing from its
     * builder.
     */
    private final class PersonalDetailsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent {

    /**
     * The builder is accepted, but none of its state is read. Every dependency comes from the
     * enclosing component's providers and getters at the moment inject runs.
     */
    private PersonalDetailsFragmentSubcomponentImpl(
        PersonalDetailsFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(PersonalDetailsFragment fragment) {
      injectPersonalDetailsFragment(fragment);
    }

    /**
     * The fields are filled in this order: shared preferences, custom details helper. The method returns the same fragment it received, but
     * inject() ignores that result.
     */
    private PersonalDetailsFragment injectPersonalDetailsFragment(
        PersonalDetailsFragment fragment) {
      PersonalDetailsFragment_MembersInjector.injectSharedPref(fragment,
          providesSharedPrefProvider.get());
      PersonalDetailsFragment_MembersInjector
          .injectCustomDetailsHelper(fragment, getCustomDetailsHelper());
      PersonalDetailsFragment_MembersInjector.injectUserViewModel(fragment, getUserSettingsViewModel());
      PersonalDetailsFragment_MembersInjector
          .injectEncryptedSharedPreferenceManager(fragment, provideSecurePreferencesProvider.get());
      PersonalDetailsFragment_MembersInjector.injectAccount(fragment, getAuth0());
      PersonalDetailsFragment_MembersInjector
          .injectCredentialsManager(fragment, provideCredentialsManagerProvider.get());
      return fragment;
    }

    /**
     * A new CustomDetailsStore is constructed on every call from the current context and shared
     * preferences, so each PersonalDetailsFragment injection gets its own helper.
     */
    private CustomDetailsStore getCustomDetailsHelper() {
      return new CustomDetailsStore(provideContextProvider.get(), providesSharedPrefProvider.get());
    }
  }

  /**
   * Collects the PersonalDetailsFragment the subcomponent is built for. seedInstance must be
   * called with a non-null fragment before build().
   */
  private final class PersonalDetailsFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Builder {
    private PersonalDetailsFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent build() {
      // build() refuses to create the subcomponent until a fragment has been seeded. The
      // IllegalStateException names the fragment class, so a missing seed fails here rather than
      // later during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(PersonalDetailsFragment.class.getCanonicalName()
            + " must be set");
      }
      return new PersonalDetailsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalDetailsFragment fragment) {
      // checkNotNull rejects a null fragment here by throwing NullPointerException. The null check
      // in build() can therefore only fire when seedInstance was never called at all.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for ContactsIntegrationFragment. It supplies only a view model factory; shared
   * preferences and the file helper are not injected here.
   */
  private final class ContactsIntegrationFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent {

    private ContactsIntegrationFragmentSubcomponentImpl(
        ContactsIntegrationFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ContactsIntegrationFragment fragment) {
      injectContactsIntegrationFragment(fragment);
    }

    private ContactsIntegrationFragment injectContactsIntegrationFragment(
        ContactsIntegrationFragment fragment) {
      ViewModelFactoryInjector.injectViewModelFactory(fragment,
          getViewModelFactory());
      return fragment;
    }
  }

  private final class ContactsIntegrationFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder {
    private ContactsIntegrationFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsIntegrationFragment.class.getCanonicalName()
            + " must be set");
      }
      return new ContactsIntegrationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsIntegrationFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class RequestSignatureFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent {

    private RequestSignatureFragmentSubcomponentImpl(
        RequestSignatureFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RequestSignatureFragment fragment) {
      injectRequestSignatureFragment(fragment);
    }

    /**
     * The fragment has no injected fields; it keeps its own preferences and helpers.
     */
    private RequestSignatureFragment injectRequestSignatureFragment(RequestSignatureFragment fragment) {
      return fragment;
    }
  }

  private final class RequestSignatureFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder {
    private RequestSignatureFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureFragment.class.getCanonicalName()
            + " must be set");
      }
      return new RequestSignatureFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for InPersonTemplateReqFragment. It supplies the view model factory and the file
   * helper, but no shared preferences.
   */
  private final class InPersonTemplateReqFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent {

    private InPersonTemplateReqFragmentSubcomponentImpl(
        InPersonTemplateReqFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InPersonRequestFragment fragment) {
      injectInPersonTemplateReqFragment(fragment);
    }

    private InPersonRequestFragment injectInPersonTemplateReqFragment(
        InPersonRequestFragment fragment) {
      InPersonTemplateReqFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      InPersonTemplateReqFragment_MembersInjector.injectFileHelper(fragment,
          provideFileHelperProvider.get());
      app.inperson.InPersonInjector.injectPreferences(fragment, provideSecurePreferencesProvider.get());
      return fragment;
    }
  }

  private final class InPersonTemplateReqFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.Builder {
    private InPersonRequestFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InPersonRequestFragment.class.getCanonicalName()
            + " must be set");
      }
      return new InPersonTemplateReqFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InPersonRequestFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for EmailExportFragment. It supplies the view model factory and shared
   * preferences.
   */
  private final class EmailExportFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent {

    private EmailExportFragmentSubcomponentImpl(EmailExportFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EmailExportFragment fragment) {
      injectEmailExportFragment(fragment);
    }

    private EmailExportFragment injectEmailExportFragment(EmailExportFragment fragment) {
      EmailExportFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      EmailExportFragment_MembersInjector.injectSharedPref(fragment,
          providesSharedPrefProvider.get());
      app.emailexport.EmailExportInjector.setEncryptedSharedPreferenceManager(fragment, provideSecurePreferencesProvider.get());
      return fragment;
    }
  }

  private final class EmailExportFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent.Builder {
    private EmailExportFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EmailExportFragment.class.getCanonicalName()
            + " must be set");
      }
      return new EmailExportFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EmailExportFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for SignEnvelopDialog. Its only dependency is the view model factory.
   */
  private final class SignEnvelopDialogSubcomponentImpl
      implements AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent {

    private SignEnvelopDialogSubcomponentImpl(SignEnvelopDialogSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignEnvelopDialog dialog) {
      injectSignEnvelopDialog(dialog);
    }

    private SignEnvelopDialog injectSignEnvelopDialog(SignEnvelopDialog dialog) {
      return dialog;
    }
  }

  private final class SignEnvelopDialogSubcomponentBuilder
      extends AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.Builder {
    private SignEnvelopDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignEnvelopDialog.class.getCanonicalName()
            + " must be set");
      }
      return new SignEnvelopDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignEnvelopDialog dialog) {
      this.seedInstance = Preconditions.checkNotNull(dialog);
    }
  }

  private final class SearchListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent {

    private SearchListFragmentSubcomponentImpl(SearchListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchListFragment fragment) {
      injectSearchListFragment(fragment);
    }

    /**
     * Base-class members from DocumentListFragment_MembersInjector are set first, then the
     * fragment's own view model factory. The dashboard, recent, pending and signed list fragments
     * below follow the same base-then-subclass order, so keep it when adding a field to either
     * level.
     */
    private SearchListFragment injectSearchListFragment(SearchListFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(fragment, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(fragment, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      SearchListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class SearchListFragmentSubcomponentBuilder extends
      AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder {
    private SearchListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new SearchListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for DashboardRecentListFragment. It fills the shared DocumentListFragment members
   * first, then the fragment's own factory.
   */
  private final class DashboardRecentListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent {

    private DashboardRecentListFragmentSubcomponentImpl(
        DashboardRecentListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DashboardRecentListFragment fragment) {
      injectDashboardRecentListFragment(fragment);
    }

    /**
     * The view model factory is DashboardRecentListFragment's only injected field.
     */
    private DashboardRecentListFragment injectDashboardRecentListFragment(
        DashboardRecentListFragment fragment) {
      DashboardRecentListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class DashboardRecentListFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder {
    private DashboardRecentListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DashboardRecentListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new DashboardRecentListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DashboardRecentListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for RecentListFragment, built on the same base-then-subclass injection sequence
   * as the other document lists.
   */
  private final class RecentListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent {

    private RecentListFragmentSubcomponentImpl(RecentListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecentListFragment fragment) {
      injectRecentListFragment(fragment);
    }

    private RecentListFragment injectRecentListFragment(RecentListFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(fragment, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(fragment, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      RecentListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class RecentListFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder {
    private RecentListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecentListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new RecentListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecentListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for PendingFragment. It is the only list fragment that also sets its own
   * SharedPreferences field in addition to the base-class one.
   */
  private final class PendingFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent {

    private PendingFragmentSubcomponentImpl(PendingFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PendingFragment fragment) {
      injectPendingFragment(fragment);
    }

    /**
     * PendingFragment is given SharedPreferences twice: once for the base-class field through
     * DocumentListFragment_MembersInjector and once for its own field through injectSharedPref.
     * Each call asks providesSharedPrefProvider separately. The two fields therefore hold the same
     * object only if that provider returns a shared instance.
     */
    private PendingFragment injectPendingFragment(PendingFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(fragment, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(fragment, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      PendingFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      PendingFragment_MembersInjector.injectSharedPref(fragment, providesSharedPrefProvider.get());
      return fragment;
    }
  }

  private final class PendingFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.Builder {
    private PendingFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PendingFragment.class.getCanonicalName()
            + " must be set");
      }
      return new PendingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PendingFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for SignedFragment. It injects the base-class members and then its own view model
   * factory, with no second preferences field.
   */
  private final class SignedFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent {

    private SignedFragmentSubcomponentImpl(SignedFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignedFragment fragment) {
      injectSignedFragment(fragment);
    }

    /**
     * The base-class fields are filled before SignedFragment's factory, matching the order used by
     * the other document-list subcomponents.
     */
    private SignedFragment injectSignedFragment(SignedFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(fragment, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(fragment, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      SignedFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  /**
   * Holds the fragment being injected until build(). seedInstance must be called first, or build()
   * throws.
   */
  private final class SignedFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder {
    private SignedFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent build() {
      // An unseeded builder fails here with an IllegalStateException naming the class, e.g.
      // "com.zalvetra.zenvirel.file_listing.fragments.SignedFragment must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(SignedFragment.class.getCanonicalName() + " must be set");
      }
      return new SignedFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignedFragment instance) {
      // Null is rejected right away by Preconditions.checkNotNull with a NullPointerException. The
      // check in build() therefore only catches a builder that was never seeded.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Non-static inner class, so it can reach the outer component's providers and view-model
   * getters. It keeps no state of its own.
   */
  private final class DraftFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent {

    /**
     * The builder is accepted but nothing is copied from it. Injection works only on the instance
     * handed to inject().
     */
    private DraftFragmentSubcomponentImpl(DraftFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DraftFragment instance) {
      injectDraftFragment(instance);
    }

    /**
     * DocumentListFragment members (preferences, pending-documents view model) are set before the
     * DraftFragment's own view model factory, so supertype fields are populated first. Every
     * provider get() runs at inject time, not when the subcomponent is built.
     */
    private DraftFragment injectDraftFragment(DraftFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      DraftFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class DraftFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder {
    private DraftFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DraftFragment.class.getCanonicalName() + " must be set");
      }
      return new DraftFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DraftFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TemplateFragmentSubcomponentImpl implements AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent {

    private TemplateFragmentSubcomponentImpl(TemplateFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(TemplateFragment instance) {
      injectTemplateFragment(instance);
    }

    /**
     * Same order as the draft fragment: DocumentListFragment members first, then
     * TemplateFragment's own factory.
     */
    private TemplateFragment injectTemplateFragment(TemplateFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      TemplateFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class TemplateFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder {
    private TemplateFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateFragment.class.getCanonicalName() + " must be set");
      }
      return new TemplateFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OriginalFragmentSubcomponentImpl implements AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent {

    private OriginalFragmentSubcomponentImpl(OriginalFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(OriginalFragment instance) {
      injectOriginalFragment(instance);
    }

    /**
     * Same order as the draft fragment: DocumentListFragment members first, then
     * OriginalFragment's own factory.
     */
    private OriginalFragment injectOriginalFragment(OriginalFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      OriginalFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class OriginalFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.Builder {
    private OriginalFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OriginalFragment.class.getCanonicalName() + " must be set");
      }
      return new OriginalFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OriginalFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RenameReimportDocumentDialogSubcomponentImpl implements AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent {

    private RenameReimportDocumentDialogSubcomponentImpl(RenameReimportDocumentDialogSubcomponentBuilder builder) {

    }

    @Override
    public void inject(RenameReimportDocumentDialog instance) {
      injectRenameReimportDocumentDialog(instance);
    }

    /**
     * The dialog has no injected fields; it builds its own file helper.
     */
    private RenameReimportDocumentDialog injectRenameReimportDocumentDialog(RenameReimportDocumentDialog instance) {
      return instance;
    }
  }

  private final class RenameReimportDocumentDialogSubcomponentBuilder extends AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.Builder {
    private RenameReimportDocumentDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RenameReimportDocumentDialog.class.getCanonicalName() + " must be set");
      }
      return new RenameReimportDocumentDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RenameReimportDocumentDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DocumentDetailFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent {

    private DocumentDetailFragmentSubcomponentImpl(DocumentDetailFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DocumentDetailFragment instance) {
      injectDocumentDetailFragment(instance);
    }

    /**
     * Six members in one pass. Each view-model getter and the file helper provider is called once
     * per injection, in the order listed.
     */
    private DocumentDetailFragment injectDocumentDetailFragment(DocumentDetailFragment instance) {
      DocumentDetailFragment_MembersInjector.injectDocumentFilePresenter(instance, getPendingDocumentsViewModel());
      DocumentDetailFragment_MembersInjector.injectDeleteDocumentViewModel(instance, getDeleteDocumentViewModel());
      DocumentDetailFragment_MembersInjector.injectRenameReimportViewModel(instance, getRenameReimportViewModel());
      DocumentDetailFragment_MembersInjector.injectFileOperationsViewModel(instance, getTemplateDocumentsViewModel());
      DocumentDetailFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      DocumentDetailFragment_MembersInjector.injectDocumentFileManager(instance, provideFileHelperProvider.get());
      DocumentDetailFragment_MembersInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      DocumentDetailFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      DocumentDetailFragment_MembersInjector.injectDatabase(instance, provideSignEasyDatabaseProvider.get());
      return instance;
    }
  }

  private final class DocumentDetailFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder {
    private DocumentDetailFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LibraryPagerFragmentSubcomponentImpl implements AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent {

    private LibraryPagerFragmentSubcomponentImpl(LibraryPagerFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(LibraryPagerFragment instance) {
      injectLibraryPagerFragment(instance);
    }

    /**
     * Sets the same two members as DocumentPagerFragment, through the shared UserDocuments
     * injector. Both pager fragments are populated identically, so a change to the UserDocuments
     * members affects both.
     */
    private LibraryPagerFragment injectLibraryPagerFragment(LibraryPagerFragment instance) {
      UserDocuments_MembersInjector.injectDeleteDocument(instance, getDeleteDocument());
      UserDocuments_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      UserDocuments_MembersInjector.injectSession(instance, provideSecurePreferencesProvider.get());
      return instance;
    }
  }

  private final class LibraryPagerFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.Builder {
    private LibraryPagerFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LibraryPagerFragment.class.getCanonicalName() + " must be set");
      }
      return new LibraryPagerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LibraryPagerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DocumentPagerFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent {

    private DocumentPagerFragmentSubcomponentImpl(DocumentPagerFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DocumentPagerFragment instance) {
      injectDocumentPagerFragment(instance);
    }

    /**
     * Mirrors the library pager fragment: delete-document member first, then shared preferences.
     */
    private DocumentPagerFragment injectDocumentPagerFragment(DocumentPagerFragment instance) {
      UserDocuments_MembersInjector.injectDeleteDocument(instance, getDeleteDocument());
      UserDocuments_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      UserDocuments_MembersInjector.injectSession(instance, provideSecurePreferencesProvider.get());
      return instance;
    }
  }

  private final class DocumentPagerFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder {
    private DocumentPagerFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentPagerFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentPagerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentPagerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DeclineReasonFragmentSubcomponentImpl implements AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent {

    private DeclineReasonFragmentSubcomponentImpl(DeclineReasonFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DeclineReasonFragment instance) {
      injectDeclineReasonFragment(instance);
    }

    /**
     * The pending-documents view model is the only member set for this fragment. It gets no
     * preferences or view model factory.
     */
    private DeclineReasonFragment injectDeclineReasonFragment(DeclineReasonFragment instance) {
      DeclineReasonFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      return instance;
    }
  }

  private final class DeclineReasonFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder {
    private DeclineReasonFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeclineReasonFragment.class.getCanonicalName() + " must be set");
      }
      return new DeclineReasonFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeclineReasonFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class IabUpgradeFragmentSubcomponentImpl implements AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent {

    private IabUpgradeFragmentSubcomponentImpl(IabUpgradeFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(IabUpgradeFragment instance) {
      injectIabUpgradeFragment(instance);
    }

    /**
     * The purchase view model is set before the product view model, then the preferences.
     */
    private IabUpgradeFragment injectIabUpgradeFragment(IabUpgradeFragment instance) {
      IabUpgradeFragment_MembersInjector.injectPurchaseViewModel(instance, getPurchaseViewModel());
      IabUpgradeFragment_MembersInjector.injectProductViewModel(instance, getProductViewModel());
      app.iap.upgrade.UpgradeFragmentInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class IabUpgradeFragmentSubcomponentBuilder extends AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.Builder {
    private IabUpgradeFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IabUpgradeFragment.class.getCanonicalName() + " must be set");
      }
      return new IabUpgradeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IabUpgradeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The module binding is named BindEmptySignFragment, while the injected type is
   * SelectDocumentToPReviewFragment. A search by either name leads here.
   */
  private final class SelectDocumentToPReviewFragmentSubcomponentImpl implements AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent {

    private SelectDocumentToPReviewFragmentSubcomponentImpl(SelectDocumentToPReviewFragmentSubcomponentBuilder builder) {

    }

      /**
       * Builds a new FileRenameViewModel on every call, so each injection gets its own instance
       * and none is reused. Its Gson comes from the same provider as the fragment's own Gson
       * field. Whether the two share one object depends on how provideGsonProvider is bound.
       */
      private FileRenameViewModel getFileOperationViewModel() {
        return new FileRenameViewModel(getFilesUseCase(), provideGsonProvider.get());
      }

    @Override
    public void inject(SelectDocumentToPReviewFragment instance) {
      injectSelectDocumentToPReviewFragment(instance);
    }

    /**
     * The members set here are the PdfUiFragment ones, in the order listed. The
     * FileRenameViewModel is built before any of the fragment's helper or Gson fields are set.
     */
    private SelectDocumentToPReviewFragment injectSelectDocumentToPReviewFragment(SelectDocumentToPReviewFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, getOriginalDocumentsViewModel());
      // Gson is fetched again here, separately from the one passed into the FileRenameViewModel
      // above.
      PdfUiFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      return instance;
    }
  }

  private final class SelectDocumentToPReviewFragmentSubcomponentBuilder extends AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.Builder {
    private SelectDocumentToPReviewFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectDocumentToPReviewFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectDocumentToPReviewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectDocumentToPReviewFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // SignedSignFragment gets only the shared PdfUiFragment members: two view models, Gson,
  // preferences and the three file helpers. It receives none of the signed or pending document
  // view models that other fragments get.
  private final class SignedSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent {
    private SignedSignFragmentSubcomponentImpl(SignedSignFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(SignedSignFragment fragment) {
      injectSignedSignFragment(fragment);
    }

    /**
     * Each injector call writes one independent field, so their order does not matter. The
     * fragment must not read any of these fields until inject has returned. The returned instance
     * is the argument itself, and inject discards it.
     */
    private SignedSignFragment injectSignedSignFragment(
        SignedSignFragment instance) {
      // This runs in every subcomponent. The PdfUiFragment members are always set first, before
      // any subclass-specific member.
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      return instance;
    }

      /**
       * Same construction as the getter in the preview subcomponent. Each call yields a new
       * FileRenameViewModel with a Gson fetched from provideGsonProvider.
       */
      private FileRenameViewModel getFileOperationViewModel() {
        return new FileRenameViewModel(getFilesUseCase(), provideGsonProvider.get());
      }
  }

  // Subcomponent for SignUpOrLoginFragment. Its inject method hands the whole job to a
  // member-injection helper and adds nothing of its own.
  private final class SignUpOrLoginFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent {
    /**
     * The builder argument is accepted but not kept, so the seeded fragment is not stored.
     * Everything injected comes from the outer component's providers and getter methods, not from
     * the fragment.
     */
    private SignUpOrLoginFragmentSubcomponentImpl(SignUpOrLoginFragmentSubcomponentBuilder builder) {

    }

    /**
     * Fills the fragment's fields in place. Nothing is created or returned here.
     */
    @Override
    public void inject(SignUpOrLoginFragment fragment) {
      // The helper returns the same instance, but the result is dropped. Injection works only by
      // setting fields on the passed fragment.
      injectSignUpOrLoginFragment(fragment);
    }

    private SignUpOrLoginFragment injectSignUpOrLoginFragment(SignUpOrLoginFragment instance) {
      // The fragment has no injected fields.
      return instance;
    }
  }

  // Builder for the SignedSignFragment subcomponent. A fragment must be seeded before build(), and
  // each builder holds at most one seed.
  private final class SignedSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.Builder {
    private SignedSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent build() {
      // seedInstance already rejects null, so a null here means seedInstance was never called. The
      // message names the fragment type, making it clear which binding was built unseeded.
      if (seedInstance == null) {
        throw new IllegalStateException(SignedSignFragment.class.getCanonicalName() + " must be set");
      }
      return new SignedSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignedSignFragment instance) {
      // Fails right away on a null fragment, so the IllegalStateException in build() only covers
      // the case where seeding was skipped.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Same seeding rules as the other builders: seedInstance rejects null, and build() rejects a
  // missing seed.
  private final class TemplateSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.Builder {
    private TemplateSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateSignFragment.class.getCanonicalName() + " must be set");
      }
      return new TemplateSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // TemplateSignFragment, like SignedSignFragment, receives only the PdfUiFragment members.
  private final class TemplateSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent {
    private TemplateSignFragmentSubcomponentImpl(TemplateSignFragmentSubcomponentBuilder builder) {

    }


    /**
     * Each call makes a new FileRenameViewModel. Two fragments injected by this subcomponent
     * therefore never share one. Whether Gson is shared depends on how provideGsonProvider is
     * bound.
     */
    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(TemplateSignFragment fragment) {
      injectTemplateSignFragment(fragment);
    }

    /**
     * Order and ownership match the SignedSignFragment injector. The FileRenameViewModel passed
     * here belongs to this one fragment.
     */
    private TemplateSignFragment injectTemplateSignFragment(
        TemplateSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      return instance;
    }
  }

  // Builder for OriginalSignFragment. The module type is spelled BindOriginaSignFragment, and
  // references to it must use that exact name.
  private final class OriginalSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.Builder {
    private OriginalSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OriginalSignFragment.class.getCanonicalName() + " must be set");
      }
      return new OriginalSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OriginalSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // OriginalSignFragment gets the PdfUiFragment members plus a signed-documents view model.
  private final class OriginalSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent {
    private OriginalSignFragmentSubcomponentImpl(OriginalSignFragmentSubcomponentBuilder builder) {

    }


    /**
     * Makes a new instance per injection, as in the other subcomponents.
     */
    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(OriginalSignFragment fragment) {
      injectOriginalSignFragment(fragment);
    }

    /**
     * The PdfUiFragment fields are set first. The OriginalSignFragment field is set last, so every
     * field is assigned before inject returns.
     */
    private OriginalSignFragment injectOriginalSignFragment(
        OriginalSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      // Only OriginalSignFragment and DraftSignFragment receive the signed-documents view model.
      OriginalSignFragment_MembersInjector.injectSignedDocumentsViewModel(instance, DaggerApplicationComponent.this.getSignedDocumentsViewModel());
      app.signdoc.binding.OriginalSignFragmentInjector.injectDraftDocumentViewModel(instance, DaggerApplicationComponent.this.getDraftDocumentsViewModel());
      return instance;
    }
  }

  // Builder for DraftSignFragment. A missing or null seed fails in the same way as in the other
  // builders.
  private final class DraftSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder {
    private DraftSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DraftSignFragment.class.getCanonicalName() + " must be set");
      }
      return new DraftSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DraftSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // DraftSignFragment receives the same set of members as OriginalSignFragment, including the
  // signed-documents view model.
  private final class DraftSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent {
    private DraftSignFragmentSubcomponentImpl(DraftSignFragmentSubcomponentBuilder builder) {

    }


    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(DraftSignFragment fragment) {
      injectDraftSignFragment(fragment);
    }

    /**
     * Same member set and order as injectOriginalSignFragment.
     */
    private DraftSignFragment injectDraftSignFragment(
        DraftSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      OriginalSignFragment_MembersInjector.injectSignedDocumentsViewModel(instance, DaggerApplicationComponent.this.getSignedDocumentsViewModel());
      app.signdoc.binding.OriginalSignFragmentInjector.injectDraftDocumentViewModel(instance, DaggerApplicationComponent.this.getDraftDocumentsViewModel());
      app.signdoc.binding.DraftSignBinder.setDraftSignListener(instance, DaggerApplicationComponent.this.provideDraftFileHelperProvider.get());
      return instance;
    }
  }

  // Builder for InPersonRequestSignFragment, with the same null and unseeded checks.
  private final class InPersonRequestSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.Builder {
    private SignDocumentInPersonFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignDocumentInPersonFragment.class.getCanonicalName() + " must be set");
      }
      return new InPersonRequestSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignDocumentInPersonFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Request-style fragments get the PdfUiFragment members plus a pending-documents view model, not
  // the signed-documents one.
  private final class InPersonRequestSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent {
    private InPersonRequestSignFragmentSubcomponentImpl(InPersonRequestSignFragmentSubcomponentBuilder builder) {

    }


    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(SignDocumentInPersonFragment fragment) {
      injectInPersonRequestSignFragment(fragment);
    }

    /**
     * The shared members are set first. The pending-documents view model is set last by this
     * fragment's own injector.
     */
    private SignDocumentInPersonFragment injectInPersonRequestSignFragment(
        SignDocumentInPersonFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      // The in-person and both request-signature fragments each set the pending-documents view
      // model through their own injector class. Changing that member means changing all three
      // calls.
      InPersonRequestSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      InPersonRequestSignFragment_MembersInjector.injectMapper(instance, DaggerApplicationComponent.this.provideDocumentViewMapperProvider.get());
      return instance;
    }
  }

  // Builder for InPersonDocumentEditorFragment, with the same null and unseeded checks.
  private final class InPersonDocumentEditorFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent.Builder {
    private InPersonDocumentEditorFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InPersonDocumentEditorFragment.class.getCanonicalName() + " must be set");
      }
      return new InPersonDocumentEditorFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InPersonDocumentEditorFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // The in-person editor gets the same viewer members as the in-person signing fragment, plus its
  // pending-documents presenter and document mapper.
  private final class InPersonDocumentEditorFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent {
    private InPersonDocumentEditorFragmentSubcomponentImpl(InPersonDocumentEditorFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InPersonDocumentEditorFragment fragment) {
      injectInPersonDocumentEditorFragment(fragment);
    }

    private InPersonDocumentEditorFragment injectInPersonDocumentEditorFragment(
        InPersonDocumentEditorFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get()));
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      InPersonDocumentEditorFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      InPersonDocumentEditorFragment_MembersInjector.injectMapper(instance, DaggerApplicationComponent.this.provideDocumentViewMapperProvider.get());
      return instance;
    }
  }

  // Builder for SignatureRequestFragment, with the same null and unseeded checks.
  private final class SignatureRequestFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent.Builder {
    private SignatureRequestFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignatureRequestFragment.class.getCanonicalName() + " must be set");
      }
      return new SignatureRequestFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignatureRequestFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills SignatureRequestFragment's fields (the signers step of a signature request) from the shared providers.
  private final class SignatureRequestFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent {
    private SignatureRequestFragmentSubcomponentImpl(SignatureRequestFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignatureRequestFragment instance) {
      SignatureRequestFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.getViewModelFactory());
      SignatureRequestFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
    }
  }

  // Builder for CancelReasonExpensiveFragment, with the same null and unseeded checks.
  private final class CancelReasonExpensiveFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent.Builder {
    private CancelReasonExpensiveFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CancelReasonExpensiveFragment.class.getCanonicalName() + " must be set");
      }
      return new CancelReasonExpensiveFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CancelReasonExpensiveFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills CancelReasonExpensiveFragment's fields (a subscription-cancel reason screen) from the shared providers.
  private final class CancelReasonExpensiveFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent {
    private CancelReasonExpensiveFragmentSubcomponentImpl(CancelReasonExpensiveFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CancelReasonExpensiveFragment instance) {
      SharedPrefsInjector.injectSharedPrefs(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for CancelRedirectionFragment, with the same null and unseeded checks.
  private final class CancelRedirectionFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent.Builder {
    private CancelRedirectionFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CancelRedirectionFragment.class.getCanonicalName() + " must be set");
      }
      return new CancelRedirectionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CancelRedirectionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills CancelRedirectionFragment's fields (the subscription-cancel redirection screen) from the shared providers.
  private final class CancelRedirectionFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent {
    private CancelRedirectionFragmentSubcomponentImpl(CancelRedirectionFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(CancelRedirectionFragment instance) {
      ReasonFragmentInjector.injectEncryptedPrefs(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      ReasonFragmentInjector.injectSharedPrefs(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for OtherPlanFragment, with the same null and unseeded checks.
  private final class OtherPlanFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent.Builder {
    private OtherPlanFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OtherPlanFragment.class.getCanonicalName() + " must be set");
      }
      return new OtherPlanFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OtherPlanFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills OtherPlanFragment's fields (a subscription-cancel reason screen) from the shared providers.
  private final class OtherPlanFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent {
    private OtherPlanFragmentSubcomponentImpl(OtherPlanFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OtherPlanFragment instance) {
      SharedPrefsInjector2.injectSharedPrefs(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for TechIssueFragment, with the same null and unseeded checks.
  private final class TechIssueFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent.Builder {
    private TechIssueFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TechIssueFragment.class.getCanonicalName() + " must be set");
      }
      return new TechIssueFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TechIssueFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills TechIssueFragment's fields (a subscription-cancel reason screen) from the shared providers.
  private final class TechIssueFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent {
    private TechIssueFragmentSubcomponentImpl(TechIssueFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TechIssueFragment instance) {
      EncryptedPrefsInjector.injectEncryptedPrefs(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
    }
  }

  // Builder for DetailsListFragment, with the same null and unseeded checks.
  private final class DetailsListFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent.Builder {
    private DetailsListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DetailsListFragment.class.getCanonicalName() + " must be set");
      }
      return new DetailsListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailsListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills DetailsListFragment's fields (the personal details list of the text tool) from the shared providers.
  private final class DetailsListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent {
    private DetailsListFragmentSubcomponentImpl(DetailsListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DetailsListFragment instance) {
      DetailsFieldSetter.setRepository(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
    }
  }

  // Builder for ConfirmCodeFragment, with the same null and unseeded checks.
  private final class ConfirmCodeFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent.Builder {
    private ConfirmCodeFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ConfirmCodeFragment.class.getCanonicalName() + " must be set");
      }
      return new ConfirmCodeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConfirmCodeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills ConfirmCodeFragment's fields (the one-time code step of two-factor signing) from the shared providers.
  private final class ConfirmCodeFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent {
    private ConfirmCodeFragmentSubcomponentImpl(ConfirmCodeFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ConfirmCodeFragment instance) {
      ConfirmCodeFragmentInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.getViewModelFactory());
    }
  }

  // Builder for SignerVerificationFragment, with the same null and unseeded checks.
  private final class SignerVerificationFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent.Builder {
    private verification.SignerVerificationFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(verification.SignerVerificationFragment.class.getCanonicalName() + " must be set");
      }
      return new SignerVerificationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(verification.SignerVerificationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills SignerVerificationFragment's view model factory (the in-person signer's one-time code check).
  private final class SignerVerificationFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent {
    private SignerVerificationFragmentSubcomponentImpl(SignerVerificationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(verification.SignerVerificationFragment instance) {
      instance.viewModelFactory = DaggerApplicationComponent.this.getViewModelFactory();
    }
  }

  // Builder for VerifyIdentityFragment, with the same null and unseeded checks.
  private final class VerifyIdentityFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent.Builder {
    private VerifyIdentityFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VerifyIdentityFragment.class.getCanonicalName() + " must be set");
      }
      return new VerifyIdentityFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VerifyIdentityFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills VerifyIdentityFragment's fields (the identity step of two-factor signing) from the shared providers.
  private final class VerifyIdentityFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent {
    private VerifyIdentityFragmentSubcomponentImpl(VerifyIdentityFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(VerifyIdentityFragment instance) {
      TwoFactorFragmentInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.getViewModelFactory());
      TwoFactorFragmentInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      TwoFactorFragmentInjector.injectPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for SummaryFragment, with the same null and unseeded checks.
  private final class SummaryFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent.Builder {
    private SummaryFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SummaryFragment.class.getCanonicalName() + " must be set");
      }
      return new SummaryFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SummaryFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills SummaryFragment's fields (the summary step of a signature request) from the shared providers.
  private final class SummaryFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent {
    private SummaryFragmentSubcomponentImpl(SummaryFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SummaryFragment instance) {
      SummaryFragmentInjector.setGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      SummaryFragmentInjector.setNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      SummaryFragmentInjector.setPreferences(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      SummaryFragmentInjector.setViewModelFactory(instance, DaggerApplicationComponent.this.getViewModelFactory());
    }
  }

  // Builder for SignatureFragment, with the same null and unseeded checks.
  private final class SignatureFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent.Builder {
    private SignatureFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignatureFragment.class.getCanonicalName() + " must be set");
      }
      return new SignatureFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignatureFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills SignatureFragment's fields (the signature and initials capture screen) from the shared providers.
  private final class SignatureFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent {
    private SignatureFragmentSubcomponentImpl(SignatureFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignatureFragment instance) {
      ActivityFieldInjector.setPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      ActivityFieldInjector.setFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      ActivityFieldInjector.setTrackingHelper(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
    }
  }

  // Builder for ReimportDialog, with the same null and unseeded checks.
  private final class ReimportDialogSubcomponentBuilder
      extends AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent.Builder {
    private ReimportDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReimportDialog.class.getCanonicalName() + " must be set");
      }
      return new ReimportDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReimportDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills ReimportDialog's fields (the rename / re-import dialog of the lists) from the shared providers.
  private final class ReimportDialogSubcomponentImpl
      implements AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent {
    private ReimportDialogSubcomponentImpl(ReimportDialogSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ReimportDialog instance) {
      RenameDialogBinder.setCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      RenameDialogBinder.setNameFormatter(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      RenameDialogBinder.setDocumentService(instance, DaggerApplicationComponent.this.getRenameReimportViewModel());
    }
  }

  // Builder for PendingSubTabFragment, with the same null and unseeded checks.
  private final class PendingSubTabFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent.Builder {
    private PendingSubTabFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PendingSubTabFragment.class.getCanonicalName() + " must be set");
      }
      return new PendingSubTabFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PendingSubTabFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills PendingSubTabFragment's fields (the sub-tabs of the Pending list) from the shared providers.
  private final class PendingSubTabFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent {
    private PendingSubTabFragmentSubcomponentImpl(PendingSubTabFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PendingSubTabFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectSecurePreferences(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      DocumentListFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      DocumentListFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.getViewModelFactory());
      AdapterPrefsInjector.injectPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for RequestSignatureCreatorFragment, with the same null and unseeded checks.
  private final class RequestSignatureCreatorFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent.Builder {
    private RequestSignatureCreatorFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureCreatorFragment.class.getCanonicalName() + " must be set");
      }
      return new RequestSignatureCreatorFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureCreatorFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills RequestSignatureCreatorFragment's fields (the request-signature editor the viewer opens for an original with request details) from the shared providers.
  private final class RequestSignatureCreatorFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent {
    private RequestSignatureCreatorFragmentSubcomponentImpl(RequestSignatureCreatorFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RequestSignatureCreatorFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get()));
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
    }
  }

  // Builder for RequestSignatureWithFieldSignFragment, with the same seeding rules.
  private final class RequestSignatureWithFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.Builder {
    private RequestSignatureWithFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureWithFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new RequestSignatureWithFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureWithFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Same member set as the in-person subcomponent: the shared members plus the pending-documents
  // view model.
  private final class RequestSignatureWithFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent {
    private RequestSignatureWithFieldSignFragmentSubcomponentImpl(RequestSignatureWithFieldSignFragmentSubcomponentBuilder builder) {

    }


    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(RequestSignatureWithFieldSignFragment fragment) {
      injectRequestSignatureWithFieldSignFragment(fragment);
    }

    private RequestSignatureWithFieldSignFragment injectRequestSignatureWithFieldSignFragment(
        RequestSignatureWithFieldSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      // Comes from RequestSignatureWithFieldSignFragment_MembersInjector, not the in-person
      // injector, even though the member has the same name.
      RequestSignatureWithFieldSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      return instance;
    }
  }

  // Builder for RequestSignatureWithoutFieldSignFragment, with the same seeding rules.
  private final class RequestSignatureWithoutFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder {
    private RequestSignatureWithoutFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureWithoutFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new RequestSignatureWithoutFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureWithoutFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Mirrors the with-field subcomponent. Only the fragment type and its injector class differ.
  private final class RequestSignatureWithoutFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent {
    private RequestSignatureWithoutFieldSignFragmentSubcomponentImpl(RequestSignatureWithoutFieldSignFragmentSubcomponentBuilder builder) {

    }


    private FileRenameViewModel getFileOperationViewModel() {
      return new FileRenameViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(RequestSignatureWithoutFieldSignFragment fragment) {
      injectRequestSignatureWithoutFieldSignFragment(fragment);
    }

    private RequestSignatureWithoutFieldSignFragment injectRequestSignatureWithoutFieldSignFragment(
        RequestSignatureWithoutFieldSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.getImageStorage());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectCredentialsManager(instance, DaggerApplicationComponent.this.provideCredentialsManagerProvider.get());
      PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, DaggerApplicationComponent.this.provideSecurePreferencesProvider.get());
      PdfUiFragment_MembersInjector.injectNudgeManager(instance, DaggerApplicationComponent.this.getNudgeStateStore());
      PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, DaggerApplicationComponent.this.provideSignEasyDatabaseProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
      // The pending-documents view model is set after all shared members, as in the other
      // request-style fragments.
      RequestSignatureWithoutFieldSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      // It is the legacy request viewer on the current services: that viewer's members too.
      LegacyRsNoFieldBinder.setPdfConfig(instance, DaggerApplicationComponent.this.getAttachmentUploadViewModel());
      LegacyRsNoFieldBinder.setFieldListener(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      return instance;
    }
  }

  /**
   * Builder handed to the Android injector. It must receive seedInstance before build; the
   * instance is kept only so build can check that it was supplied.
   */
  private final class SignUpOrLoginFragmentSubcomponentBuilder extends AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder {
    /**
     * Held only for the non-null check in build; the subcomponent built from this builder never
     * reads it.
     */
    private SignUpOrLoginFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent build() {
      // Calling build before seedInstance throws IllegalStateException with the class's canonical
      // name, so a forgotten seed fails here rather than during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpOrLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new SignUpOrLoginFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignUpOrLoginFragment fragment) {
      // checkNotNull rejects a null fragment at seeding time, so a null never reaches build.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Same seed-then-build rule as the sign-up builder: null is rejected at seeding, and build
   * before seeding throws IllegalStateException.
   */
  private final class DocumentHostFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder {
    private DocumentHostFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentHostFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentHostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentHostFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Suppresses warnings for members with no readers, such as the builder parameters that the
   * subcomponent constructors ignore.
   */
  @SuppressWarnings("unused")
  private final class DocumentHostFragmentSubcomponentImpl implements AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent {
    private DocumentHostFragmentSubcomponentImpl(DocumentHostFragmentSubcomponentBuilder builder) {  }

    @Override
    public void inject(DocumentHostFragment fragment) {
      injectDocumentHostFragment(fragment);
    }

    private DocumentHostFragment injectDocumentHostFragment(DocumentHostFragment instance) {
      DocumentHostFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      // Receives a view-model factory rather than individual view models, unlike the sign-up
      // fragment, which gets its view models directly.
      DocumentHostFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      DocumentHostFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      DocumentHostFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, provideSecurePreferencesProvider.get());
      DocumentHostFragment_MembersInjector.injectAppConfig(instance, getPendingDocumentsViewModel());
      return instance;
    }
  }

  private final class DashBoardFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder {
    private DashBoardFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DashBoardFragment.class.getCanonicalName() + " must be set");
      }
      return new DashBoardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DashBoardFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class DashBoardFragmentSubcomponentImpl implements AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent {
    private DashBoardFragmentSubcomponentImpl(DashBoardFragmentSubcomponentBuilder builder) {  }

    @Override
    public void inject(DashBoardFragment fragment) {
      injectDashBoardFragment(fragment);
    }

    private DashBoardFragment injectDashBoardFragment(DashBoardFragment instance) {
      // The factory is set before the shared preferences here, the reverse of the document host
      // fragment's order. Neither assignment reads the other.
      DashBoardFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      DashBoardFragment_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  /**
   * Seeded with a content provider instead of a fragment or service; otherwise the same
   * seed-then-build rule applies.
   */
  private final class ZenviRelDataProviderSubcomponentBuilder extends AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder {
    private ZenviRelDataProvider seedInstance;

    @Override
    public AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ZenviRelDataProvider.class.getCanonicalName() + " must be set");
      }
      return new ZenviRelDataProviderSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ZenviRelDataProvider provider) {
      this.seedInstance = Preconditions.checkNotNull(provider);
    }
  }

  private final class ZenviRelDataProviderSubcomponentImpl implements AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent {
    private ZenviRelDataProviderSubcomponentImpl(ZenviRelDataProviderSubcomponentBuilder builder) {  }

    @Override
    public void inject(ZenviRelDataProvider provider) {
      injectZenviRelDataProvider(provider);
    }

    private ZenviRelDataProvider injectZenviRelDataProvider(ZenviRelDataProvider instance) {
      // The provider's only dependency is the database, taken from the shared provider field on
      // every injection.
      ZenviRelDataProvider_MembersInjector.injectSignEasyDatabase(instance, provideSignEasyDatabaseProvider.get());
      return instance;
    }
  }

  private final class ContactsSyncServiceSubcomponentBuilder extends AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder {
    private ContactsSyncService seedInstance;

    @Override
    public AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsSyncService.class.getCanonicalName() + " must be set");
      }
      return new ContactsSyncServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsSyncService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class ContactsSyncServiceSubcomponentImpl implements AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent {
    private ContactsSyncServiceSubcomponentImpl(ContactsSyncServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(ContactsSyncService service) {
      injectContactsSyncService(service);
    }

    private ContactsSyncService injectContactsSyncService(ContactsSyncService instance) {
      // The sync service gets a single use case from getContactsUseCase, the contacts actions and no shared preferences.
      ContactsSyncService_MembersInjector.injectContactsUseCase(instance, getContactsUseCase());
      app.contacts.ContactsSyncServiceInjector.injectAccount(instance, provideContactsActionsProvider.get());
      return instance;
    }
  }

  private final class TemplateRequestForSignatureServiceSubcomponentBuilder extends AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder {
    private TemplateRequestForSignatureService seedInstance;

    @Override
    public AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateRequestForSignatureService.class.getCanonicalName() + " must be set");
      }
      return new TemplateRequestForSignatureServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateRequestForSignatureService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class TemplateRequestForSignatureServiceSubcomponentImpl implements AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent {
    private TemplateRequestForSignatureServiceSubcomponentImpl(TemplateRequestForSignatureServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(TemplateRequestForSignatureService service) {
      injectTemplateRequestForSignatureService(service);
    }

    private TemplateRequestForSignatureService injectTemplateRequestForSignatureService(TemplateRequestForSignatureService instance) {
      // The template request service gets only the pending-documents view model; unlike the plain
      // request service, it receives no shared preferences.
      TemplateRequestForSignatureService_MembersInjector.injectDocumentFilePresenter(instance, getPendingDocumentsViewModel());
      return instance;
    }
  }

  private final class RequestForSignatureServiceSubcomponentBuilder extends AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder {
    private RequestForSignatureService seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestForSignatureService.class.getCanonicalName() + " must be set");
      }
      return new RequestForSignatureServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestForSignatureService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class RequestForSignatureServiceSubcomponentImpl implements AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent {
    private RequestForSignatureServiceSubcomponentImpl(RequestForSignatureServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(RequestForSignatureService service) {
      injectRequestForSignatureService(service);
    }

    private RequestForSignatureService injectRequestForSignatureService(RequestForSignatureService instance) {
      // Uses the same getter as the template request service, called separately for each
      // injection.
      RequestForSignatureService_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      RequestForSignatureService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class SignatureSyncServiceSubcomponentBuilder extends AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder {
    private SignatureSyncService seedInstance;

    @Override
    public AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignatureSyncService.class.getCanonicalName() + " must be set");
      }
      return new SignatureSyncServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignatureSyncService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class SignatureSyncServiceSubcomponentImpl implements AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent {
    private SignatureSyncServiceSubcomponentImpl(SignatureSyncServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(SignatureSyncService service) {
      injectSignatureSyncService(service);
    }

    /**
     * The fields come from the shared provider fields and the image storage getter. If a
     * field is added to this service, an injector call for it must be added here too, or it stays
     * unset.
     */
    private SignatureSyncService injectSignatureSyncService(SignatureSyncService instance) {
      SignatureSyncService_MembersInjector.injectGson(instance, provideGsonProvider.get());
      SignatureSyncService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      SignatureSyncService_MembersInjector.injectImageStorage(instance, getImageStorage());
      return instance;
    }
  }

  // Entries of the legacy request viewers, the two attachment upload dialogs, the text annotation
  // dialog, the two win-back activities and the in-app message service. Each builder provider is
  // set when the component is made, so the maps can hand them out from the first injection on.
  private final Provider<AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent.Builder> legacyRSWithFieldSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent.Builder get() {
        return new LegacyRSWithFieldSignFragmentSubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent.Builder> legacyRSWithoutFieldSignFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent.Builder get() {
        return new LegacyRSWithoutFieldSignFragmentSubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent.Builder> uploadAttachmentsFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent.Builder get() {
        return new UploadAttachmentsFragmentSubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent.Builder> uploadAttachmentsFragment2SubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent.Builder get() {
        return new UploadAttachmentsFragment2SubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent.Builder> textAnnotationFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent.Builder get() {
        return new TextAnnotationFragmentSubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent.Builder> engageWithChurnedUsersActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent.Builder get() {
        return new EngageWithChurnedUsersActivitySubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent.Builder> abandonedPurchaseActivitySubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent.Builder get() {
        return new AbandonedPurchaseActivitySubcomponentBuilder();
      }
    };

  private final Provider<AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent.Builder> inAppMessageServiceSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent.Builder get() {
        return new InAppMessageServiceSubcomponentBuilder();
      }
    };

  /**
   * The legacy attachment calls (per pending file and recipient): the legacy attachment service
   * and the file service, each with the request headers, and the shared files storage, observed
   * on the main thread (AppModule.provideSyncWorker + provideTaskCache).
   */
  private app.attachment.LegacyAttachmentsUseCase getLegacyAttachmentsUseCase() {
    return new app.attachment.LegacyAttachmentsUseCase(
        new app.document.LegacyAttachmentRepository(
            new app.files.AttachmentRepository(provideRetrofitProvider.get().create(zenvirel.api.AttachmentApi.class), provideGsonProvider.get(), getHeaderProvider()),
            getFileEditRepository(),
            providesFilesStorageProvider.get()),
        schedulerprovider.MainThreadObserveScheduler.FACTORY.create());
  }

  private app.document.viewmodel.AttachmentUploadViewModel getAttachmentUploadViewModel() {
    return new app.document.viewmodel.AttachmentUploadViewModel(provideGsonProvider.get(), getLegacyAttachmentsUseCase());
  }

  /**
   * The transaction attachment calls: the attachment client over the transaction and document
   * services with the per-service base URLs, the files remote and the shared files storage,
   * observed on the main thread (ServiceModule.provideSettingsRepo, AppModule.provideSignRequest
   * + provideSignRequestCache).
   */
  private app.document.viewmodel.AttachmentViewModel getAttachmentViewModel() {
    app.attachments.AttachmentApi attachmentRemote = new app.files.AttachmentRemoteClient(
        provideRetrofitProvider.get().create(zenvirel.api.ZenviRelService.class),
        provideRetrofitProvider.get().create(zenvirel.api.DocumentApi.class),
        provideGsonProvider.get(),
        getHeaderProvider(),
        app.di.ApiClientFactory.provide(new AuthModule()));
    return new app.document.viewmodel.AttachmentViewModel(provideGsonProvider.get(),
        new app.attachment.AttachmentInteractor(
            new app.document.AttachmentRepository(attachmentRemote, provideFilesRemoteProvider.get(), providesFilesStorageProvider.get()),
            schedulerprovider.MainThreadObserveScheduler.FACTORY.create()));
  }

  /** The in-app message call over the shared Retrofit, worked on io() and observed on the main thread. */
  private com.zalvetra.zenvirel.domain.usecases.in_app_message.InAppMessageUseCase getInAppMessageUseCase() {
    return new com.zalvetra.zenvirel.domain.usecases.in_app_message.InAppMessageUseCase(
        new com.zalvetra.zenvirel.remote.implementation.in_app_message.InAppMessageRemoteImpl(
            provideRetrofitProvider.get().create(com.zalvetra.zenvirel.remote.service.InAppMessageService.class)),
        com.zalvetra.zenvirel.rx.AndroidSchedulerProvider.Companion.io());
  }

  // Builder for LegacyRSWithFieldSignFragment, with the same null and unseeded checks.
  private final class LegacyRSWithFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent.Builder {
    private LegacyRSWithFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LegacyRSWithFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new LegacyRSWithFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LegacyRSWithFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // The expired legacy request viewer gets the viewer members, then its legacy upload view model,
  // pending-documents presenter and view model factory through LegacyRsFieldBinder.
  private final class LegacyRSWithFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent {
    private LegacyRSWithFieldSignFragmentSubcomponentImpl(LegacyRSWithFieldSignFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LegacyRSWithFieldSignFragment instance) {
      injectViewerMembers(instance);
      LegacyRsFieldBinder.setFieldConfig(instance, DaggerApplicationComponent.this.getAttachmentUploadViewModel());
      LegacyRsFieldBinder.setFieldSignListener(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      LegacyRsFieldBinder.setFieldData(instance, DaggerApplicationComponent.this.getViewModelFactory());
    }
  }

  // Builder for LegacyRSWithoutFieldSignFragment, with the same null and unseeded checks.
  private final class LegacyRSWithoutFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent.Builder {
    private LegacyRSWithoutFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LegacyRSWithoutFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new LegacyRSWithoutFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LegacyRSWithoutFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // The legacy request viewer gets the viewer members, then its legacy upload view model and
  // pending-documents presenter through LegacyRsNoFieldBinder.
  private final class LegacyRSWithoutFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent {
    private LegacyRSWithoutFieldSignFragmentSubcomponentImpl(LegacyRSWithoutFieldSignFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LegacyRSWithoutFieldSignFragment instance) {
      injectViewerMembers(instance);
      LegacyRsNoFieldBinder.setPdfConfig(instance, DaggerApplicationComponent.this.getAttachmentUploadViewModel());
      LegacyRsNoFieldBinder.setFieldListener(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
    }
  }

  /** The members every document viewer (BaseSignDocFragment) takes, as the in-person editor gets them. */
  private void injectViewerMembers(com.zalvetra.zenvirel.signdoc.BaseSignDocFragment instance) {
    PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, new FileRenameViewModel(getFilesUseCase(), provideGsonProvider.get()));
    PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, getOriginalDocumentsViewModel());
    PdfUiFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
    PdfUiFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
    PdfUiFragment_MembersInjector.injectFileHelper(instance, provideFileHelperProvider.get());
    PdfUiFragment_MembersInjector.injectImageFileHelper(instance, getImageStorage());
    PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
    PdfUiFragment_MembersInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
    PdfUiFragment_MembersInjector.injectEncryptedSharedPreferenceManager(instance, provideSecurePreferencesProvider.get());
    PdfUiFragment_MembersInjector.injectNudgeManager(instance, getNudgeStateStore());
    PdfUiFragment_MembersInjector.injectPurchaseViewModel(instance, getPurchaseViewModel());
    PdfUiFragment_MembersInjector.injectSignEasyDatabase(instance, provideSignEasyDatabaseProvider.get());
    app.auth.ui.BaseFragmentInjector.setViewModel(instance, DaggerApplicationComponent.this.getEmailVerificationViewModel());
  }

  // Builder for UploadAttachmentsFragment, with the same null and unseeded checks.
  private final class UploadAttachmentsFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent.Builder {
    private UploadAttachmentsFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UploadAttachmentsFragment.class.getCanonicalName() + " must be set");
      }
      return new UploadAttachmentsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UploadAttachmentsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the legacy upload dialog's view model and file store.
  private final class UploadAttachmentsFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent {
    private UploadAttachmentsFragmentSubcomponentImpl(UploadAttachmentsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(UploadAttachmentsFragment instance) {
      UploadAttachmentsFragment_MembersInjector.injectViewModel(instance, DaggerApplicationComponent.this.getAttachmentUploadViewModel());
      UploadAttachmentsFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
    }
  }

  // Builder for UploadAttachmentsFragment2, with the same null and unseeded checks.
  private final class UploadAttachmentsFragment2SubcomponentBuilder
      extends AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent.Builder {
    private UploadAttachmentsFragment2 seedInstance;

    @Override
    public AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UploadAttachmentsFragment2.class.getCanonicalName() + " must be set");
      }
      return new UploadAttachmentsFragment2SubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UploadAttachmentsFragment2 instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the upload dialog's transaction attachment view model and file store.
  private final class UploadAttachmentsFragment2SubcomponentImpl
      implements AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent {
    private UploadAttachmentsFragment2SubcomponentImpl(UploadAttachmentsFragment2SubcomponentBuilder builder) {
    }

    @Override
    public void inject(UploadAttachmentsFragment2 instance) {
      UploadAttachmentsFragment2_MembersInjector.injectViewModel(instance, DaggerApplicationComponent.this.getAttachmentViewModel());
      UploadAttachmentsFragment2_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
    }
  }

  // Builder for TextAnnotationFragment, with the same null and unseeded checks.
  private final class TextAnnotationFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent.Builder {
    private TextAnnotationFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TextAnnotationFragment.class.getCanonicalName() + " must be set");
      }
      return new TextAnnotationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TextAnnotationFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // TextAnnotationFragment injects itself (InjectableDialogFragment): the user and the database of
  // its text history.
  private final class TextAnnotationFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent {
    private TextAnnotationFragmentSubcomponentImpl(TextAnnotationFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(TextAnnotationFragment instance) {
      app.ui.TextAnnotationFragmentInjector.inject(instance, provideSecurePreferencesProvider.get(), provideSignEasyDatabaseProvider.get());
    }
  }

  // Builder for EngageWithChurnedUsersActivity, with the same null and unseeded checks.
  private final class EngageWithChurnedUsersActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent.Builder {
    private EngageWithChurnedUsersActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EngageWithChurnedUsersActivity.class.getCanonicalName() + " must be set");
      }
      return new EngageWithChurnedUsersActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EngageWithChurnedUsersActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the win-back activity's purchase view model and preferences.
  private final class EngageWithChurnedUsersActivitySubcomponentImpl
      implements AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent {
    private EngageWithChurnedUsersActivitySubcomponentImpl(EngageWithChurnedUsersActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(EngageWithChurnedUsersActivity instance) {
      EngageWithChurnedUsersActivityInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      EngageWithChurnedUsersActivityInjector.injectPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for AbandonedPurchaseActivity, with the same null and unseeded checks.
  private final class AbandonedPurchaseActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent.Builder {
    private AbandonedPurchaseActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AbandonedPurchaseActivity.class.getCanonicalName() + " must be set");
      }
      return new AbandonedPurchaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AbandonedPurchaseActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the abandoned-purchase activity's purchase view model and preferences.
  private final class AbandonedPurchaseActivitySubcomponentImpl
      implements AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent {
    private AbandonedPurchaseActivitySubcomponentImpl(AbandonedPurchaseActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(AbandonedPurchaseActivity instance) {
      AbandonedPurchaseActivityInjector.injectPurchaseViewModel(instance, DaggerApplicationComponent.this.getPurchaseViewModel());
      AbandonedPurchaseActivityInjector.injectPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
    }
  }

  // Builder for InAppMessageService, with the same null and unseeded checks.
  private final class InAppMessageServiceSubcomponentBuilder
      extends AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent.Builder {
    private InAppMessageService seedInstance;

    @Override
    public AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InAppMessageService.class.getCanonicalName() + " must be set");
      }
      return new InAppMessageServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InAppMessageService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the in-app message service's preferences and use case.
  private final class InAppMessageServiceSubcomponentImpl
      implements AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent {
    private InAppMessageServiceSubcomponentImpl(InAppMessageServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InAppMessageService instance) {
      InAppMessageService_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      InAppMessageService_MembersInjector.injectInAppMessageUseCase(instance, DaggerApplicationComponent.this.getInAppMessageUseCase());
    }
  }

  private final class FetchFilesServiceSubcomponentBuilder extends AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder {
    private FetchFilesService seedInstance;

    @Override
    public AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FetchFilesService.class.getCanonicalName() + " must be set");
      }
      return new FetchFilesServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FetchFilesService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class FetchFilesServiceSubcomponentImpl implements AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent {
    private FetchFilesServiceSubcomponentImpl(FetchFilesServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(FetchFilesService service) {
      injectFetchFilesService(service);
    }

    private FetchFilesService injectFetchFilesService(FetchFilesService instance) {
      // Five document services are set one after another, each from its own getter call. Any getter
      // that throws leaves the later fields unset on this instance.
      FetchFilesService_MembersInjector.injectSignedDocumentService(instance, getSignedDocumentService());
      FetchFilesService_MembersInjector.injectDraftDocumentService(instance, getDraftDocumentService());
      FetchFilesService_MembersInjector.injectOriginalDocumentService(instance, getOriginalDocumentService());
      FetchFilesService_MembersInjector.injectTemplateDocumentService(instance, getTemplateDocumentService());
      FetchFilesService_MembersInjector.injectPendingDocumentService(instance, getPendingDocumentService());
      return instance;
    }
  }

  private final class ReferralIntentServiceSubcomponentBuilder extends AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder {
    private ReferralIntentService seedInstance;

    @Override
    public AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReferralIntentService.class.getCanonicalName() + " must be set");
      }
      return new ReferralIntentServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReferralIntentService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class ReferralIntentServiceSubcomponentImpl implements AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent {
    private ReferralIntentServiceSubcomponentImpl(ReferralIntentServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(ReferralIntentService service) {
      injectReferralIntentService(service);
    }

    private ReferralIntentService injectReferralIntentService(ReferralIntentService instance) {
      // The service has no injected fields.
      return instance;
    }
  }

  private final class CreditsUpdateServiceSubcomponentBuilder extends AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder {
    private CreditsUpdateService seedInstance;

    @Override
    public AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreditsUpdateService.class.getCanonicalName() + " must be set");
      }
      return new CreditsUpdateServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreditsUpdateService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class CreditsUpdateServiceSubcomponentImpl implements AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent {
    private CreditsUpdateServiceSubcomponentImpl(CreditsUpdateServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(CreditsUpdateService service) {
      injectCreditsUpdateService(service);
    }

    private CreditsUpdateService injectCreditsUpdateService(CreditsUpdateService instance) {
      // The service has no injected fields.
      return instance;
    }
  }

  private final class OnUpgradeRecieverSubcomponentBuilder extends AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.Builder {
    private OnUpgradeReciever seedInstance;

    @Override
    public AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OnUpgradeReciever.class.getCanonicalName() + " must be set");
      }
      return new OnUpgradeRecieverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnUpgradeReciever reciever) {
      // Rejects a null receiver at seeding, the same rule as every other builder here.
      this.seedInstance = Preconditions.checkNotNull(reciever);
    }
  }

  private final class OnUpgradeRecieverSubcomponentImpl implements AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent {
    private OnUpgradeRecieverSubcomponentImpl(OnUpgradeRecieverSubcomponentBuilder builder) {  }

    @Override
    public void inject(OnUpgradeReciever reciever) {
      injectOnUpgradeReciever(reciever);
    }

    private OnUpgradeReciever injectOnUpgradeReciever(OnUpgradeReciever instance) {
      // Shared preferences are set before the app-update view model; both are fetched at the
      // moment the receiver is injected.
      OnUpgradeReciever_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
      OnUpgradeReciever_MembersInjector.injectAppUpdateViewModel(instance, getAppUpdateViewModel());
      return instance;
    }
  }

  /**
   * Holds no state of its own. Every dependency is read from the enclosing component when inject
   * is called, not when the subcomponent is built.
   */
  /**
   * Activity subcomponent. Its constructor ignores the builder, and inject forwards to a helper
   * that fills the activity's fields, as in the other subcomponents.
   */
  private final class PasswordLockActivitySubcomponentImpl implements AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent {
    private PasswordLockActivitySubcomponentImpl(PasswordLockActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PasswordLockActivity activity) {
      injectPasswordLockActivity(activity);
    }

    /**
     * Returns the same activity it was given, with its preferences field set.
     */
    private PasswordLockActivity injectPasswordLockActivity(PasswordLockActivity instance) {
      // The provider is asked again on every injection. Whether two activities share one
      // SharedPreferences object depends on what the provider returns, not on this code.
      PasswordLockActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the PasswordLockActivity subcomponent. Every builder below follows the same
   * pattern, so a change to one usually belongs in all of them.
   */
  private final class PasswordLockActivitySubcomponentBuilder extends AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.Builder {
    private PasswordLockActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent build() {
      // build() refuses to run until seedInstance has been called. It throws IllegalStateException
      // with the activity's canonical name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordLockActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordLockActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PasswordLockActivity instance) {
      // Null is rejected here with NullPointerException, so seedInstance is either unset or
      // non-null. Calling this twice keeps only the last activity passed in.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DriveFileListingActivitySubcomponentBuilder extends AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder {
    private DriveFileListingActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DriveFileListingActivity.class.getCanonicalName() + " must be set");
      }
      return new DriveFileListingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DriveFileListingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DriveFileListingActivitySubcomponentImpl implements AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent {
    private DriveFileListingActivitySubcomponentImpl(DriveFileListingActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(DriveFileListingActivity instance) {
      injectDriveFileListingActivity(instance);
    }

    private DriveFileListingActivity injectDriveFileListingActivity(DriveFileListingActivity instance) {
      // The Drive, Evernote, OneDrive and Box listing screens each receive only the original-file
      // helper. A new dependency for one of them has to be added to its own inject method.
      DriveFileListingActivity_MembersInjector.injectPdfStorage(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class EvernoteImportSubcomponentBuilder extends AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder {
    private EvernoteImport seedInstance;

    @Override
    public AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EvernoteImport.class.getCanonicalName() + " must be set");
      }
      return new EvernoteImportSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EvernoteImport instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class EvernoteImportSubcomponentImpl implements AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent {
    private EvernoteImportSubcomponentImpl(EvernoteImportSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EvernoteImport instance) {
      injectEvernoteImport(instance);
    }

    private EvernoteImport injectEvernoteImport(EvernoteImport instance) {
      EvernoteImport_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class OneDriveFileListSubcomponentBuilder extends AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.Builder {
    private OneDriveFileList seedInstance;

    @Override
    public AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OneDriveFileList.class.getCanonicalName() + " must be set");
      }
      return new OneDriveFileListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OneDriveFileList instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OneDriveFileListSubcomponentImpl implements AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent {
    private OneDriveFileListSubcomponentImpl(OneDriveFileListSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OneDriveFileList instance) {
      injectOneDriveFileList(instance);
    }

    private OneDriveFileList injectOneDriveFileList(OneDriveFileList instance) {
      OneDriveFileList_MembersInjector.injectPdfStorage(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class BoxFilesActivitySubcomponentBuilder extends AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder {
    private BoxFilesActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BoxFilesActivity.class.getCanonicalName() + " must be set");
      }
      return new BoxFilesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BoxFilesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BoxFilesActivitySubcomponentImpl implements AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent {
    private BoxFilesActivitySubcomponentImpl(BoxFilesActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(BoxFilesActivity instance) {
      injectBoxFilesActivity(instance);
    }

    private BoxFilesActivity injectBoxFilesActivity(BoxFilesActivity instance) {
      BoxFilesActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class DropboxImportSubcomponentBuilder extends AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder {
    private DropboxImport seedInstance;

    @Override
    public AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DropboxImport.class.getCanonicalName() + " must be set");
      }
      return new DropboxImportSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DropboxImport instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DropboxImportSubcomponentImpl implements AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent {
    private DropboxImportSubcomponentImpl(DropboxImportSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DropboxImport instance) {
      injectDropboxImport(instance);
    }

    private DropboxImport injectDropboxImport(DropboxImport instance) {
      // Preferences are set before the file helper. If the second provider throws, the activity is
      // left with preferences set and the helper at its default value.
      DropboxImport_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      DropboxImport_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class DropboxAuthenticationSubcomponentBuilder extends AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder {
    private DropboxAuthentication seedInstance;

    @Override
    public AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DropboxAuthentication.class.getCanonicalName() + " must be set");
      }
      return new DropboxAuthenticationSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DropboxAuthentication instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DropboxAuthenticationSubcomponentImpl implements AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent {
    private DropboxAuthenticationSubcomponentImpl(DropboxAuthenticationSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DropboxAuthentication instance) {
      injectDropboxAuthentication(instance);
    }

    private DropboxAuthentication injectDropboxAuthentication(DropboxAuthentication instance) {
      // DropboxAuthentication gets only the preferences. DropboxImport, above, gets both the
      // preferences and the original-file helper.
      DropboxAuthentication_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class ContactsIntegrationActivitySubcomponentBuilder extends AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder {
    private ContactsIntegrationActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsIntegrationActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactsIntegrationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsIntegrationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ContactsIntegrationActivitySubcomponentImpl implements AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent {
    private ContactsIntegrationActivitySubcomponentImpl(ContactsIntegrationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ContactsIntegrationActivity instance) {
      injectContactsIntegrationActivity(instance);
    }

    private ContactsIntegrationActivity injectContactsIntegrationActivity(ContactsIntegrationActivity instance) {
      // The view model comes from getContactsViewModel on the enclosing component. That getter
      // runs once per injection, so each new activity instance asks for a fresh value.
      ContactsIntegrationActivity_MembersInjector.injectContactsViewModel(instance, getContactsViewModel());
      return instance;
    }
  }

  private final class ImageGridActivitySubcomponentBuilder extends AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.Builder {
    private ImageGridActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ImageGridActivity.class.getCanonicalName() + " must be set");
      }
      return new ImageGridActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImageGridActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ImageGridActivitySubcomponentImpl implements AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent {
    private ImageGridActivitySubcomponentImpl(ImageGridActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ImageGridActivity instance) {
      injectImageGridActivity(instance);
    }

    private ImageGridActivity injectImageGridActivity(ImageGridActivity instance) {
      // This is the only activity here that receives the image-file helper. Every other
      // file-handling screen receives the original-file helper instead.
      ImageGridActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      ImageGridActivity_MembersInjector.injectImageFileHelper(instance, provideImageFileHelperProvider.get());
      return instance;
    }
  }

  /**
   * A seed is still required to build this subcomponent, even though inject does nothing with it.
   */
  private final class HelpActivitySubcomponentBuilder extends AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder {
    private HelpActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HelpActivity.class.getCanonicalName() + " must be set");
      }
      return new HelpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HelpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HelpActivitySubcomponentImpl implements AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent {
    private HelpActivitySubcomponentImpl(HelpActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(HelpActivity instance) {
      // HelpActivity has no injected members.
    }
  }

  private final class SearchResultsActivitySubcomponentBuilder extends AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder {
    private SearchResultsActivity seedInstance;

    @Override
    public AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchResultsActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchResultsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchResultsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SearchResultsActivitySubcomponentImpl implements AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent {
    private SearchResultsActivitySubcomponentImpl(SearchResultsActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchResultsActivity instance) {
      injectSearchResultsActivity(instance);
    }

    private SearchResultsActivity injectSearchResultsActivity(SearchResultsActivity instance) {
      // The delete-document dependency is set first, then the view model factory. Both getters on
      // the enclosing component run on each injection.
      SearchResultsActivity_MembersInjector.injectDocumentDeleter(instance, getDeleteDocument());
      SearchResultsActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      SearchResultsActivity_MembersInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      return instance;
    }
  }

  private final class HomeActivitySubcomponentBuilder extends AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HomeActivitySubcomponentImpl implements AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    /**
     * The current HomeActivity takes only the push token's view model: its tabs (dashboard,
     * documents, library, account) are fragments injected on their own.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      instance.pushTokenViewModel = getPushTokenViewModel();
      return instance;
    }
  }

  private final class ForgotPasswordSubcomponentBuilder extends AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder {
    private ForgotPassword seedInstance;

    @Override
    public AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPassword.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPassword instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ForgotPasswordSubcomponentImpl implements AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent {
    private ForgotPasswordSubcomponentImpl(ForgotPasswordSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ForgotPassword instance) {
      injectForgotPassword(instance);
    }

    private ForgotPassword injectForgotPassword(ForgotPassword instance) {
      // ForgotPassword receives only the authentication view model. The getter runs on each
      // injection.
      ForgotPassword_MembersInjector.injectAuthenticationViewModel(instance, getAuthenticationViewModel());
      return instance;
    }
  }

  private final class VerifyEmailActivitySubcomponentImpl
      implements AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent {
    /**
     * The builder is not read here. Its seed instance matters only for the null check in build().
     */
    private VerifyEmailActivitySubcomponentImpl(VerifyEmailActivitySubcomponentBuilder builder) {
    }

    /**
     * Delegates to injectVerifyEmailActivity, the same way the other impls delegate to their own
     * inject helpers.
     */
    @Override
    public void inject(VerifyEmailActivity activity) {
      injectVerifyEmailActivity(activity);
    }

    /**
     * Each call asks the providers again for every dependency. The activity is returned so the
     * call can be chained, but inject() ignores that value.
     */
    private VerifyEmailActivity injectVerifyEmailActivity(VerifyEmailActivity instance) {
      return instance;
    }
  }

  private final class VerifyEmailActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder {
    private VerifyEmailActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent build() {
      // Only seedInstance can be missing at this point, because seedInstance() rejects null right
      // away. Building without seeding fails here instead of handing out an unbound subcomponent.
      if (seedInstance == null) {
        throw new IllegalStateException(
              VerifyEmailActivity.class.getCanonicalName() + " must be set");
      }
      return new VerifyEmailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VerifyEmailActivity instance) {
      // Null fails at once with checkNotNull. That way a null can never be stored and get past the
      // check in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LoginRegisterActivitySubcomponentImpl
      implements AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent {
    private LoginRegisterActivitySubcomponentImpl(LoginRegisterActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(LoginRegisterActivity activity) {
      injectLoginRegisterActivity(activity);
    }

    private LoginRegisterActivity injectLoginRegisterActivity(LoginRegisterActivity instance) {
      LoginRegisterActivity_MembersInjector.injectViewModel(instance, getUserDetailsViewModel());
      // The authentication view model is injected under the token view model slot.
      LoginRegisterActivity_MembersInjector.injectTokenViewModel(instance, getAuthenticationViewModel());
      LoginRegisterActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      LoginRegisterActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class LoginRegisterActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.Builder {
    private LoginRegisterActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
              LoginRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginRegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginRegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The sign-in screens' view model (app.di.RepositoryModule.newDocumentStore): a new one per
   * injected screen, over the user interactor.
   */
  private app.viewmodel.EmailVerificationViewModel getEmailVerificationViewModel() {
    return new app.viewmodel.EmailVerificationViewModel(getUserInteractor(), provideGsonProvider.get());
  }

  /**
   * The remote app config (app.di.ServiceModule.provideConfigRemote + AppModule): the Firebase
   * config of the current environment, observed on the main thread.
   */
  private config.viewmodel.ConfigViewModel getConfigViewModel() {
    return new config.viewmodel.ConfigViewModel(new app.config2.AppConfigUseCase(
        new app.config.RemoteConfigProvider(new com.zalvetra.zenvirel.firebase_db.ConfigRemoteImpl(
            app.ui.AppConfig.getInstance().getEnvironment())),
        schedulerprovider.MainThreadObserveScheduler.FACTORY.create()));
  }

  /** The view-model factory of the sign-in screens: BaseFragment builds its ConfigViewModel from it. */
  private ViewModelFactory getAuthViewModelFactory() {
    return new ViewModelFactory(ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
        config.viewmodel.ConfigViewModel.class, (Provider) () -> getConfigViewModel()));
  }

  // Builder for the Auth0 sign-in host (authentication.LoginRegisterActivity), with the same null and unseeded checks.
  private final class AuthLoginRegisterActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindAuthLoginRegisterActivity.AuthLoginRegisterActivitySubcomponent.Builder {
    private com.zalvetra.zenvirel.authentication.LoginRegisterActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindAuthLoginRegisterActivity.AuthLoginRegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(com.zalvetra.zenvirel.authentication.LoginRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthLoginRegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(com.zalvetra.zenvirel.authentication.LoginRegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the Auth0 sign-in host's fields through its hand-named injector.
  private final class AuthLoginRegisterActivitySubcomponentImpl
      implements AndroidComponentsModule_BindAuthLoginRegisterActivity.AuthLoginRegisterActivitySubcomponent {
    private AuthLoginRegisterActivitySubcomponentImpl(AuthLoginRegisterActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(com.zalvetra.zenvirel.authentication.LoginRegisterActivity instance) {
      app.auth.ui.LoginRegisterActivityInjector.setAuth0(instance, getAuth0());
      app.auth.ui.LoginRegisterActivityInjector.setSharedViewModel(instance, getConfigViewModel());
      app.auth.ui.LoginRegisterActivityInjector.setCredentialsManager(instance, provideCredentialsManagerProvider.get());
      app.auth.ui.LoginRegisterActivityInjector.setEncryptedPreferenceManager(instance, provideSecurePreferencesProvider.get());
      app.auth.ui.LoginRegisterActivityInjector.setSessionHelper(instance, new session.SessionHelper());
      app.auth.ui.LoginRegisterActivityInjector.setDocumentHelper(instance, provideOriginalFileHelperProvider.get());
      app.auth.ui.LoginRegisterActivityInjector.setPreferences(instance, providesSharedPrefProvider.get());
      app.auth.ui.LoginRegisterActivityInjector.setViewModel(instance, getEmailVerificationViewModel());
    }
  }

  // Builder for SignupFragment (the e-mail sign-up form), with the same null and unseeded checks.
  private final class SignupFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignupFragment.SignupFragmentSubcomponent.Builder {
    private app.auth.ui.SignupFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignupFragment.SignupFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(app.auth.ui.SignupFragment.class.getCanonicalName() + " must be set");
      }
      return new SignupFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(app.auth.ui.SignupFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the sign-up form's fields (app.auth.ui.BaseFragment's) through BaseFragmentInjector.
  private final class SignupFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignupFragment.SignupFragmentSubcomponent {
    private SignupFragmentSubcomponentImpl(SignupFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(app.auth.ui.SignupFragment instance) {
      app.auth.ui.BaseFragmentInjector.setPreferences(instance, providesSharedPrefProvider.get());
      app.auth.ui.BaseFragmentInjector.setEncryptedPreferenceManager(instance, provideSecurePreferencesProvider.get());
      app.auth.ui.BaseFragmentInjector.setViewModel(instance, getEmailVerificationViewModel());
      app.auth.ui.BaseFragmentInjector.setViewModelFactory(instance, getAuthViewModelFactory());
    }
  }

  // Builder for VerifyEmailFragment (the e-mail code check), with the same null and unseeded checks.
  private final class VerifyEmailFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindVerifyEmailFragment.VerifyEmailFragmentSubcomponent.Builder {
    private app.auth.ui.VerifyEmailFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindVerifyEmailFragment.VerifyEmailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(app.auth.ui.VerifyEmailFragment.class.getCanonicalName() + " must be set");
      }
      return new VerifyEmailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(app.auth.ui.VerifyEmailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the e-mail code check's fields through AuthFieldInjector.
  private final class VerifyEmailFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindVerifyEmailFragment.VerifyEmailFragmentSubcomponent {
    private VerifyEmailFragmentSubcomponentImpl(VerifyEmailFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(app.auth.ui.VerifyEmailFragment instance) {
      app.auth.ui.AuthFieldInjector.setAuth0(instance, getAuth0());
      app.auth.ui.AuthFieldInjector.setCredentialsManager(instance, provideCredentialsManagerProvider.get());
      app.auth.ui.AuthFieldInjector.setEncryptedPreferenceManager(instance, provideSecurePreferencesProvider.get());
      app.auth.ui.AuthFieldInjector.setPreferences(instance, providesSharedPrefProvider.get());
      app.auth.ui.AuthFieldInjector.setViewModel(instance, getEmailVerificationViewModel());
    }
  }

  // Builder for CreateProfileFragment (the profile questions after sign-up), with the same null and unseeded checks.
  private final class CreateProfileFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindCreateProfileFragment.CreateProfileFragmentSubcomponent.Builder {
    private com.zalvetra.zenvirel.create_profile.CreateProfileFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindCreateProfileFragment.CreateProfileFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(com.zalvetra.zenvirel.create_profile.CreateProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new CreateProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(com.zalvetra.zenvirel.create_profile.CreateProfileFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the profile questions' @Inject fields through their setters (the fragment has no hand-named injector).
  private final class CreateProfileFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindCreateProfileFragment.CreateProfileFragmentSubcomponent {
    private CreateProfileFragmentSubcomponentImpl(CreateProfileFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(com.zalvetra.zenvirel.create_profile.CreateProfileFragment instance) {
      instance.setSharedPref(providesSharedPrefProvider.get());
      instance.setCredentialsManager(provideCredentialsManagerProvider.get());
      instance.setEncrytpedSharedPref(provideSecurePreferencesProvider.get());
      instance.setGson(provideGsonProvider.get());
      instance.setUserViewModel(getUserSettingsViewModel());
    }
  }

  // Builder for CompanyDetailsFragment (the company questions after the profile), with the same null and unseeded checks.
  private final class CompanyDetailsFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindCompanyDetailsFragment.CompanyDetailsFragmentSubcomponent.Builder {
    private com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindCompanyDetailsFragment.CompanyDetailsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new CompanyDetailsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Fills the company questions' @Inject fields through their setters (the fragment has no hand-named injector).
  private final class CompanyDetailsFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindCompanyDetailsFragment.CompanyDetailsFragmentSubcomponent {
    private CompanyDetailsFragmentSubcomponentImpl(CompanyDetailsFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment instance) {
      instance.setEncryptedSharedPref(provideSecurePreferencesProvider.get());
      instance.setSharedPref(providesSharedPrefProvider.get());
      instance.setUserViewModel(getUserSettingsViewModel());
    }
  }

  private final class LaunchActivitySubcomponentImpl
      implements AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent {
    private LaunchActivitySubcomponentImpl(LaunchActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
      injectLaunchActivity(launchActivity);
    }

    /**
     * The user details view model and the settings prefs are set in that order, both before the
     * instance is returned. The pending file status task is built by LaunchActivity per request.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectViewModel(instance, getUserDetailsViewModel());
      LaunchActivity_MembersInjector.injectSettings(instance, providesSharedPrefProvider.get());
      LaunchActivityInjector.injectCredentialsManager(instance, provideCredentialsManagerProvider.get());
      LaunchActivityInjector.injectSecurePreferences(instance, provideSecurePreferencesProvider.get());
      LaunchActivityInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      LaunchActivityInjector.injectEmailVerificationViewModel(instance, getEmailVerificationViewModel());
      return instance;
    }
  }

  private final class LaunchActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder {
    private LaunchActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
              LaunchActivity.class.getCanonicalName() + " must be set");
      }
      return new LaunchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LaunchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This class is static because it has to run before any component instance exists. Every module
   * is optional here; only the application instance is required.
   */
  private static final class Builder extends ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private DomainModule domainModule;

    private RemoteModule remoteModule;

    private DataModule dataModule;

    private CacheModule cacheModule;

    private PresentationModule presentationModule;

    private SharedPrefModule sharedPrefModule;

    private ZenviRelApplication seedInstance;

    @Override
    public ApplicationComponent build() {
      // Modules not supplied by the caller fall back to default instances.
      if (sharedPrefModule == null) {
        this.sharedPrefModule = new SharedPrefModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (presentationModule == null) {
        this.presentationModule = new PresentationModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Unlike the modules, the application has no default. The modules above are already created
      // by the time a missing seed throws.
      if (seedInstance == null) {
        throw new IllegalStateException(
              ZenviRelApplication.class.getCanonicalName() + " must be set");
      }
      // The component is built from this builder, with every module field now non-null.
      return new DaggerApplicationComponent(this);
    }

    @Override
    public void seedInstance(ZenviRelApplication instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
