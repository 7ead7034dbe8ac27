package com.zalvetra.zenvirel.di;
import com.zalvetra.zenvirel.DraftSyncService_Factory_Factory;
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
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEmptySignFragment;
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
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRenameReimportFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRequestSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSearchListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignEnvelopeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignedFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsTemplateFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_SearchResultsActivity;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideDraftFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideMigrationHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideMigrationsFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideSignEasyDatabaseFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideUserCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvidesFilesStorageFactory;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDraftCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideFilesRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideOriginalCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePurchaseRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideUserRemoteFactory;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftSyncRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideOriginalRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideOriginalUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideBaseUrlFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideBuildTypeFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideCustomHttpInterceptorFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideFilesServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideGsonFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideLoginServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvidePurchaseServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideRetrofitFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideTokenProviderFactory;
import com.zalvetra.zenvirel.di.module.SharedPrefModule_ProvidesErrorHandlerFactory;
import com.zalvetra.zenvirel.di.module.SharedPrefModule_ProvidesSharedPrefFactory;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt_Factory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Dagger component behind ApplicationComponent. Every provider field is filled once by initialize
 * from a Builder, and the graph stays fixed after that. A binding wrapped in DoubleCheck is
 * created on its first get() and then reused for the life of this component. An unwrapped binding
 * calls its factory again on every get().
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Taken from the builder near the end of initialize so module methods can be called directly. It
   * stays null until that assignment runs.
   */
  private DomainModule domainModule;

  private DataModule dataModule;

  /**
   * Taken from the builder near the end of initialize. It is null before that point.
   */
  private PresentationModule presentationModule;

  /**
   * Not wrapped in DoubleCheck, so each get() returns a new instance. Each one is built over the
   * purchase data repository provider that initialize assigns in the same statement.
   */
  private TransactionServiceKt_Factory_Factory factoryProvider;

  /**
   * Subcomponent builder providers like this one are never cached. Every get() returns a new
   * builder, so each injected component gets its own subcomponent.
   */
  private Provider<AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder>
      forgotPasswordSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder>
      contactsIntegrationActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder>
      dropboxAuthenticationSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder>
      dropboxImportSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder>
      boxFilesActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder>
      evernoteImportSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder>
      driveFileListingActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder>
      creditsUpdateServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder>
      fetchFilesServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder>
      contactsSyncServiceSubcomponentBuilderProvider;

  /**
   * Unscoped, like factoryProvider. It depends on the draft sync repository, shared preferences
   * and the draft file helper, so it can only be created after all three are assigned.
   */
  private DraftSyncService_Factory_Factory factoryProvider2;

  private Provider<AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder>
      zenviRelDataProviderSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder>
      dashBoardFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder>
      documentHostFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder>
      draftSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder>
      declineReasonFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder>
      documentPagerFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder>
      documentDetailFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder>
      draftFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder>
      dashboardRecentListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.Builder>
      envelopeProgressDialogSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.Builder>
      drateNorFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder>
      contactsIntegrationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder>
      cloudIntegrationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder>
      advancedSettingsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder>
      editPendingSignersFragmentSubcomponentBuilderProvider;

  /**
   * Scoped, so the base URL is read from the remote module once and then fixed. Retrofit is built
   * from this value, so a URL the module would return later never reaches the existing Retrofit
   * instance.
   */
  private Provider<String> provideBaseUrlProvider;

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
    this.envelopeProgressDialogSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.Builder get() {
        return new EnvelopeProgressDialogSubcomponentBuilder();
      }
    };
    this.drateNorFragmentSubcomponentBuilderProvider =
      new Provider<AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.Builder>() {
      @Override
      public AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.Builder get() {
        return new DrateNorFragmentSubcomponentBuilder();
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
    this.provideContextProvider = DoubleCheck.provider(seedInstanceProvider = InstanceFactory.create(builder.seedInstance));
    // Scoped, so one preferences object is shared by the token provider, migration helper, caches,
    // draft sync and cache listings. It must come right after the context because all of those
    // take it as input.
    this.providesSharedPrefProvider = DoubleCheck.provider(SharedPrefModule_ProvidesSharedPrefFactory.create(builder.sharedPrefModule,
        provideContextProvider));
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
    this.factoryProvider = TransactionServiceKt_Factory_Factory.create(providePurchaseDataRepositoryProvider = DomainModule_ProvidePurchaseDataRepositoryFactory.create(builder.domainModule,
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
    this.provideDraftCacheListingProvider = DataModule_ProvideDraftCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    // Unscoped. Each get() asks the module again, using the same Retrofit.
    this.provideFilesServiceProvider = RemoteModule_ProvideFilesServiceFactory.create(builder.remoteModule, provideRetrofitProvider);
    // Scoped. The first files service and token provider it receives are kept for the life of the
    // component.
    this.provideFilesRemoteProvider = DoubleCheck.provider(DataModule_ProvideFilesRemoteFactory.create(builder.dataModule,
        provideFilesServiceProvider,
        provideGsonProvider,
        provideTokenProvider));
    // Scoped, so the user cache and files storage share one file helper. It must be assigned
    // before either of them.
    this.provideFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
    // Scoped user cache built from context, preferences, Gson and the shared file helper.
    this.provideUserCacheProvider = DoubleCheck.provider(CacheModule_ProvideUserCacheFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider, provideGsonProvider, provideFileHelperProvider));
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
    this.provideDraftFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideDraftFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
    // Last step of the draft chain. It needs the repository, preferences and draft file helper,
    // which are all assigned above.
    this.factoryProvider2 = DraftSyncService_Factory_Factory.create(provideDraftSyncRepositoryProvider, providesSharedPrefProvider, provideDraftFileHelperProvider);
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
    this.provideOriginalCacheListingProvider = DataModule_ProvideOriginalCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    // Unscoped repository. Each get() wraps a new original cache listing.
    this.provideOriginalRepositoryProvider = DomainModule_ProvideOriginalRepositoryFactory.create(builder.domainModule, provideOriginalCacheListingProvider);
    // Unscoped use case. The original cache listing must be assigned before this line, because the
    // repository provider it depends on reads it.
    this.provideOriginalUseCaseProvider = DomainModule_ProvideOriginalUseCaseFactory.create(builder.domainModule, provideOriginalRepositoryProvider);
  }
}
