package com.zalvetra.zenvirel.di;

import android.content.Context;
import com.zalvetra.zenvirel.DraftSyncService_Factory_Factory;
import com.zalvetra.zenvirel.cache.database.MigrationHelper;
import com.zalvetra.zenvirel.cache.database.Migrations;
import com.zalvetra.zenvirel.cache.fileStorage.utils.DraftFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import com.zalvetra.zenvirel.data.repository.multibanner.MultiBannerRemote;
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
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindZenviRelDataProvider;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEditPendingSignersFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEvernoteImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFetchFilesService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindForgotPasswordActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFormattingSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHelpActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHomeActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindIabUpgradeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindImageGridActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInPersonRequestSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLaunchActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLoginRegisterActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOnUpgradeReceiver;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOneDriveFileList;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOriginaSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPasswordLockActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPersonalDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsContactsIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDashboardRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentsPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDraftFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDrateNorFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsEnvelopeProgressFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsInPersonTemplateReqFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsLibraryPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsOriginalFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsPendingFragment;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDocumentsCountCacheFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDraftCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideIntercomRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideOriginalCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDalsaVoFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDalsaVoListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePurchaseRemoteFactory;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentCountUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentsCountRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftSyncRepositoryFactory;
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
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDocumentViewMapperFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideFullScreenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideMultiBannerViewModelFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideContactsServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideFilesServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideIntercomServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideLoginServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvidePurchaseServiceFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.dashboard.DashboardViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.DraftListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.OriginalListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.PendingListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.intercom.IntercomViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel_Factory;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt_Factory_Factory;
import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Holds the whole object graph behind ApplicationComponent: the module instances, one subcomponent
 * builder provider per Android binding, and the provider chains that run from remote services
 * through repositories and use cases up to view models. No field is final, so each one stays null
 * until it is assigned, and dereferencing one before then throws NullPointerException.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Only these four modules are held as instances. RemoteModule and AndroidComponentsModule have
   * no field here, so their bindings are reached only through the factory and builder fields
   * below.
   */
  private ApplicationModule applicationModule;

  private DataModule dataModule;

  private PresentationModule presentationModule;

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

  private Provider<AndroidComponentsModule_BindsEnvelopeProgressFragment
      .EnvelopeProgressDialogSubcomponent.Builder>
      envelopeProgressDialogSubcomponentBuilderProvider;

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

  private Provider<AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent
      .Builder>
      drateNorFragmentSubcomponentBuilderProvider;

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

  private Provider<Context> provideContextProvider;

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

  /**
   * The base URL is a plain Provider<String>, declared just before the files service it precedes.
   */
  private Provider<String> provideBaseUrlProvider;

  private RemoteModule_ProvideFilesServiceFactory provideFilesServiceProvider;

  private Provider<FilesRemote> provideFilesRemoteProvider;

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
  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;

  private DataModule_ProvideOriginalCacheListingFactory provideOriginalCacheListingProvider;

  private Provider<FileHelper> provideFileHelperProvider;

  private DomainModule_ProvideOriginalRepositoryFactory provideOriginalRepositoryProvider;

  private DomainModule_ProvideOriginalUseCaseFactory provideOriginalUseCaseProvider;

  private DomainModule_ProvidePendingFileRepositoryFactory providePendingFileRepositoryProvider;

  private DomainModule_ProvidePendingFileUseCaseFactory providePendingFileUseCaseProvider;

  /**
   * The pending cache, pending listing and draft listing are all DataModule factories, declared
   * together ahead of the draft helpers and the draft repository.
   */
  private DataModule_ProvideDalsaVoFactory provideDalsaVoProvider;

  private DataModule_ProvideDalsaVoListingFactory provideDalsaVoListingProvider;

  private DataModule_ProvideDraftCacheListingFactory provideDraftCacheListingProvider;

  private Provider<DraftFileHelper> provideDraftFileHelperProvider;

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

  private Provider<MultiBannerRemote> provideMultiBannerRemoteProvider;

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
  private TransactionServiceKt_Factory_Factory factoryProvider;

  private DraftSyncService_Factory_Factory factoryProvider2;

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
}
