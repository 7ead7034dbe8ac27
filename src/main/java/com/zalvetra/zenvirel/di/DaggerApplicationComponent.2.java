package com.zalvetra.zenvirel.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.ForgotPassword;
import com.zalvetra.zenvirel.HelpActivity;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImageGridActivity;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.LoginRegisterActivity;
import com.zalvetra.zenvirel.OnUpgradeReciever;
import com.zalvetra.zenvirel.ReferralIntentService;
import com.zalvetra.zenvirel.RequestForSignatureService;
import com.zalvetra.zenvirel.SignatureSyncService;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import com.zalvetra.zenvirel.VerifyEmailActivity;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.credits.CreditsUpdateService;
import com.zalvetra.zenvirel.data.repository.files.FilesCache;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindBoxFilesActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsIntegrationActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsSyncService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCreditUpdateService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDriveFileListingActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxAuthentication;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEmptySignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEvernoteImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFetchFilesService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindForgotPasswordActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHelpActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHomeActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindImageGridActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLaunchActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLoginRegisterActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOnUpgradeReceiver;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOneDriveFileList;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPasswordLockActivity;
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
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRenameReimportFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRequestSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSearchListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignEnvelopeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignedFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsTemplateFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_SearchResultsActivity;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideRecentCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSearchCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSignedCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideTemplateCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideRecentListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideRecentListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSearchListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSearchListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignedListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignedListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideTemplateRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideTemplateUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserDetailsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserPlanBannerFilterFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserRepositoryFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideTokenProviderFactory;
import com.zalvetra.zenvirel.di.module.SharedPrefModule_ProvidesErrorHandlerFactory;
import com.zalvetra.zenvirel.evernote.EvernoteImport;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.RecentListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SearchListingViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SignedListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.TemplateListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SendEmailViewModel_Factory;
import com.zalvetra.zenvirel.view.integrations.box.BoxFilesActivity;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;
import com.zalvetra.zenvirel.view.integrations.oneDrive.OneDriveFileList;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/*
 * Generated application component: holds the provider fields and the
 * helpers that build the per-type injector maps for activities,
 * broadcast receivers, fragments and services.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Every provider field below is assigned while the constructor runs. The injector helpers
   * further down read these fields, so a helper called before construction finishes would put
   * nulls into its map.
   */
  private Provider<AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder> launchActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.Builder> loginRegisterActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder> verifyEmailActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder> forgotPasswordSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder> homeActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder> searchResultsActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder> helpActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.Builder> imageGridActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder> contactsIntegrationActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder> dropboxAuthenticationSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder> dropboxImportSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder> boxFilesActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.Builder> oneDriveFileListSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder> evernoteImportSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder> driveFileListingActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.Builder> passwordLockActivitySubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.Builder> onUpgradeRecieverSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder> creditsUpdateServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder> referralIntentServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder> fetchFilesServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder> signatureSyncServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder> requestForSignatureServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder> templateRequestForSignatureServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder> contactsSyncServiceSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder> searchListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder> signedFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder> recentListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder> templateFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder> signUpOrLoginFragmentSubcomponentBuilderProvider;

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

  private Provider<FilesCache> provideUserCacheProvider;

  private Provider<SharedPreferences> providesSharedPrefProvider;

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
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(16).put(LaunchActivity.class, (Provider) launchActivitySubcomponentBuilderProvider).put(LoginRegisterActivity.class, (Provider) loginRegisterActivitySubcomponentBuilderProvider).put(VerifyEmailActivity.class, (Provider) verifyEmailActivitySubcomponentBuilderProvider).put(ForgotPassword.class, (Provider) forgotPasswordSubcomponentBuilderProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider).put(SearchResultsActivity.class, (Provider) searchResultsActivitySubcomponentBuilderProvider).put(HelpActivity.class, (Provider) helpActivitySubcomponentBuilderProvider).put(ImageGridActivity.class, (Provider) imageGridActivitySubcomponentBuilderProvider).put(ContactsIntegrationActivity.class, (Provider) contactsIntegrationActivitySubcomponentBuilderProvider).put(DropboxAuthentication.class, (Provider) dropboxAuthenticationSubcomponentBuilderProvider).put(DropboxImport.class, (Provider) dropboxImportSubcomponentBuilderProvider).put(BoxFilesActivity.class, (Provider) boxFilesActivitySubcomponentBuilderProvider).put(OneDriveFileList.class, (Provider) oneDriveFileListSubcomponentBuilderProvider).put(EvernoteImport.class, (Provider) evernoteImportSubcomponentBuilderProvider).put(DriveFileListingActivity.class, (Provider) driveFileListingActivitySubcomponentBuilderProvider).put(PasswordLockActivity.class, (Provider) passwordLockActivitySubcomponentBuilderProvider).build();
  }

  /**
   * A new DispatchingAndroidInjector and a new map are built on every call. Nothing here caches
   * them, so callers that inject often pay for the map each time.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity(
      ) {
    // An activity whose class is not a key in the map cannot be injected by this injector.
    // dagger.android's inject throws IllegalArgumentException when no factory is found.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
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
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * The key type is android.app.Fragment. A fragment from any other Fragment class hierarchy
   * cannot be a key here, whatever its name.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
      ) {
    // The map is empty, so this injector has no factory for any android.app.Fragment. Every inject
    // call through it fails, and maybeInject returns false.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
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
    return ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>builderWithExpectedSize(7).put(CreditsUpdateService.class, (Provider) creditsUpdateServiceSubcomponentBuilderProvider).put(ReferralIntentService.class, (Provider) referralIntentServiceSubcomponentBuilderProvider).put(FetchFilesService.class, (Provider) fetchFilesServiceSubcomponentBuilderProvider).put(SignatureSyncService.class, (Provider) signatureSyncServiceSubcomponentBuilderProvider).put(RequestForSignatureService.class, (Provider) requestForSignatureServiceSubcomponentBuilderProvider).put(TemplateRequestForSignatureService.class, (Provider) templateRequestForSignatureServiceSubcomponentBuilderProvider).put(ContactsSyncService.class, (Provider) contactsSyncServiceSubcomponentBuilderProvider).build();
  }

}
