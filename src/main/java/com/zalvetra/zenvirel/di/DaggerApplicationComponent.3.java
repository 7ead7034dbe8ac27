package com.zalvetra.zenvirel.di;
import android.app.Service;
import android.content.ContentProvider;

import androidx.lifecycle.ViewModel;
import androidx.work.RxWorker;

import com.zalvetra.zenvirel.DeclineReasonFragment;
import com.zalvetra.zenvirel.DraftSyncService;
import com.zalvetra.zenvirel.RequestSignatureFragment;
import com.zalvetra.zenvirel.SignUpOrLoginFragment;
import com.zalvetra.zenvirel.Signature;
import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindAdvancedSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCloudIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDashboardFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDeclineReasonFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDocumentHostFragment1;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDraftSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindZenviRelDataProvider;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEditPendingSignersFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFormattingSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindIabUpgradeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInPersonRequestSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOriginaSignFragment;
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
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRequestSignatureFragment;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserDetailsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserRepositoryFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvidePendingDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideUserViewModelFactory;
import com.zalvetra.zenvirel.dialogs.EnvelopeProgressDialog;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.domain.repository.FilesRepository;
import com.zalvetra.zenvirel.domain.repository.UserRepository;
import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.edit_rs.edit.EditPendingSignersFragment;
import com.zalvetra.zenvirel.email_export.DrateNorFragment;
import com.zalvetra.zenvirel.file_listing.DocumentPagerFragment;
import com.zalvetra.zenvirel.file_listing.LibraryPagerFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;
import com.zalvetra.zenvirel.file_listing.fragments.OriginalFragment;
import com.zalvetra.zenvirel.file_listing.fragments.PendingFragment;
import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.SignedFragment;
import com.zalvetra.zenvirel.file_listing.fragments.TemplateFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqFragment;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.FullScreenBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.banner.MultiBannerViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.dashboard.DashboardViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.DraftListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.OriginalListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.PendingListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.RecentListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SearchListingViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SignedListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.TemplateListViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SendEmailViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.intercom.IntercomViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel;
import com.zalvetra.zenvirel.signdoc.DraftSignFragment;
import com.zalvetra.zenvirel.signdoc.InPersonRequestSignFragment;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;
import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import com.zalvetra.zenvirel.signdoc.TemplateSignFragment;
import com.zalvetra.zenvirel.templateQrCode.TemplateQRCodeFragment;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt;
import com.zalvetra.zenvirel.view.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment;
import com.zalvetra.zenvirel.view.settings.AdvancedSettingsFragment;
import com.zalvetra.zenvirel.view.settings.CloudIntegrationFragment;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationFragment;
import com.zalvetra.zenvirel.view.settings.formattingSettings.FormattingSettingsFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsStateViewModel;
import com.zalvetra.zenvirel.view.settings.main.SettingsStateViewModel_Factory;
import com.zalvetra.zenvirel.view.settings.personalDetails.PersonalDetailsFragment;
import com.zalvetra.zenvirel.view.settings.securitySettings.SecuritySettingsFragment;
import com.zalvetra.zenvirel.worker_factory.ChildWorkerFactory;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Component that holds one subcomponent builder provider for each injectable Android class. It
 * assembles the class-keyed maps that the dispatching injectors and the worker and ViewModel
 * factories look up. The private getters below build new maps and factories on every call and do
 * not cache them.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The builder providers are the values of the class-keyed maps below. A provider that is never
   * placed under a key leaves its class without an injector.
   */
  private Provider<AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder> dashBoardFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder> documentHostFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.Builder> inPersonRequestSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder> draftSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.Builder> originalSignFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.Builder> iabUpgradeFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder> declineReasonFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder> documentPagerFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.Builder> libraryPagerFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder> documentDetailFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.Builder> originalFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder> draftFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.Builder> pendingFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder> recentListFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder> dashboardRecentListFragmentSubcomponentBuilderProvider;

  /**
   * The module's name says EnvelopeProgressFragment, but this builder is registered under the
   * EnvelopeProgressDialog key in the fragment map.
   */
  private Provider<AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.Builder> envelopeProgressDialogSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.Builder> drateNorFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.Builder> inPersonTemplateReqFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder> requestSignatureFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder> contactsIntegrationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Builder> personalDetailsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder> cloudIntegrationFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder> advancedSettingsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.Builder> formattingSettingsFragmentSubcomponentBuilderProvider;

  private Provider<AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder> editPendingSignersFragmentSubcomponentBuilderProvider;

  /**
   * Unlike the other builders here, this one is registered in the content provider map and not in
   * the fragment map.
   */
  private Provider<AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder> zenviRelDataProviderSubcomponentBuilderProvider;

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

  private FilesRepository getFilesRepository() {
    // The arguments are positional: remote source, then user cache, then files storage. They must
    // stay in the order of the module method's parameters.
    return DomainModule_ProvideFilesRepositoryFactory.proxyProvideFilesRepository(domainModule, provideFilesRemoteProvider.get(), provideUserCacheProvider.get(), providesFilesStorageProvider.get());
  }

  private FilesUseCase getFilesUseCase() {
    return DomainModule_ProvideFilesUseCaseFactory.proxyProvideFilesUseCase(domainModule, getFilesRepository());
  }

  /**
   * Same shape as the user chain: files repository, then files use case, then view model, plus the
   * Gson from provideGsonProvider. It comes straight from presentationModule and not from the
   * ViewModel map.
   */
  private PendingDocumentsViewModel getPendingDocumentsViewModel() {
    return PresentationModule_ProvidePendingDocumentsViewModelFactory.proxyProvidePendingDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * Services resolve through their own map, separate from the content provider and fragment maps.
   * A service class that is missing from that map cannot be injected by this dispatcher.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf3());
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
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf4());
  }

  private Map<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf5() {
    // Every fragment class injected through this dispatcher must appear here exactly once. build()
    // throws IllegalArgumentException on a repeated key, and a class with no entry has no injector
    // factory to look up. The 42 passed to builderWithExpectedSize matches the current number of
    // pairs, but it only presizes the builder, so adding or removing a pair works without changing
    // it. Each value is cast to a raw Provider because the builder providers do not match the
    // map's generic value type. That cast is unchecked, so a builder that does not fit shows up
    // when injection runs, not at compile time.
    return ImmutableMap.<Class<? extends androidx.fragment.app.Fragment>, Provider<AndroidInjector.Factory<? extends androidx.fragment.app.Fragment>>>builderWithExpectedSize(42).put(DashBoardFragment.class, (Provider) dashBoardFragmentSubcomponentBuilderProvider).put(DocumentHostFragment.class, (Provider) documentHostFragmentSubcomponentBuilderProvider).put(SignUpOrLoginFragment.class, (Provider) signUpOrLoginFragmentSubcomponentBuilderProvider).put(RequestSignatureWithoutFieldSignFragment.class, (Provider) requestSignatureWithoutFieldSignFragmentSubcomponentBuilderProvider).put(RequestSignatureWithFieldSignFragment.class, (Provider) requestSignatureWithFieldSignFragmentSubcomponentBuilderProvider).put(InPersonRequestSignFragment.class, (Provider) inPersonRequestSignFragmentSubcomponentBuilderProvider).put(DraftSignFragment.class, (Provider) draftSignFragmentSubcomponentBuilderProvider).put(OriginalSignFragment.class, (Provider) originalSignFragmentSubcomponentBuilderProvider).put(TemplateSignFragment.class, (Provider) templateSignFragmentSubcomponentBuilderProvider).put(SignedSignFragment.class, (Provider) signedSignFragmentSubcomponentBuilderProvider).put(SelectDocumentToPReviewFragment.class, (Provider) selectDocumentToPReviewFragmentSubcomponentBuilderProvider).put(IabUpgradeFragment.class, (Provider) iabUpgradeFragmentSubcomponentBuilderProvider).put(DeclineReasonFragment.class, (Provider) declineReasonFragmentSubcomponentBuilderProvider).put(DocumentPagerFragment.class, (Provider) documentPagerFragmentSubcomponentBuilderProvider).put(LibraryPagerFragment.class, (Provider) libraryPagerFragmentSubcomponentBuilderProvider).put(DocumentDetailFragment.class, (Provider) documentDetailFragmentSubcomponentBuilderProvider).put(RenameReimportDocumentDialog.class, (Provider) renameReimportDocumentDialogSubcomponentBuilderProvider).put(OriginalFragment.class, (Provider) originalFragmentSubcomponentBuilderProvider).put(TemplateFragment.class, (Provider) templateFragmentSubcomponentBuilderProvider).put(DraftFragment.class, (Provider) draftFragmentSubcomponentBuilderProvider).put(SignedFragment.class, (Provider) signedFragmentSubcomponentBuilderProvider).put(PendingFragment.class, (Provider) pendingFragmentSubcomponentBuilderProvider).put(RecentListFragment.class, (Provider) recentListFragmentSubcomponentBuilderProvider).put(DashboardRecentListFragment.class, (Provider) dashboardRecentListFragmentSubcomponentBuilderProvider).put(SearchListFragment.class, (Provider) searchListFragmentSubcomponentBuilderProvider).put(SignEnvelopDialog.class, (Provider) signEnvelopDialogSubcomponentBuilderProvider).put(EnvelopeProgressDialog.class, (Provider) envelopeProgressDialogSubcomponentBuilderProvider).put(DrateNorFragment.class, (Provider) drateNorFragmentSubcomponentBuilderProvider).put(InPersonTemplateReqFragment.class, (Provider) inPersonTemplateReqFragmentSubcomponentBuilderProvider).put(RequestSignatureFragment.class, (Provider) requestSignatureFragmentSubcomponentBuilderProvider).put(ContactsIntegrationFragment.class, (Provider) contactsIntegrationFragmentSubcomponentBuilderProvider).put(PersonalDetailsFragment.class, (Provider) personalDetailsFragmentSubcomponentBuilderProvider).put(CloudIntegrationFragment.class, (Provider) cloudIntegrationFragmentSubcomponentBuilderProvider).put(SecuritySettingsFragment.class, (Provider) securitySettingsFragmentSubcomponentBuilderProvider).put(AdvancedSettingsFragment.class, (Provider) advancedSettingsFragmentSubcomponentBuilderProvider).put(FormattingSettingsFragment.class, (Provider) formattingSettingsFragmentSubcomponentBuilderProvider).put(SettingsMainFragment.class, (Provider) settingsMainFragmentSubcomponentBuilderProvider).put(SettingsListFragment.class, (Provider) settingsListFragmentSubcomponentBuilderProvider).put(SearchHistoryListFragment.class, (Provider) searchHistoryListFragmentSubcomponentBuilderProvider).put(Signature.class, (Provider) signatureSubcomponentBuilderProvider).put(EditPendingSignersFragment.class, (Provider) editPendingSignersFragmentSubcomponentBuilderProvider).put(TemplateQRCodeFragment.class, (Provider) templateQRCodeFragmentSubcomponentBuilderProvider).build();
  }

  /**
   * Keys are androidx Fragment classes only, so framework android.app.Fragment subclasses are
   * never found in this map. A new dispatcher and a new map are created on each call.
   */
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf5());
  }

  private Map<Class<? extends RxWorker>, Provider<ChildWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    // Each worker class gets its own ChildWorkerFactory provider: TransactionServiceKt uses
    // factoryProvider and DraftSyncService uses factoryProvider2. Because the values go through
    // raw casts, swapping the two would still compile and would give each worker the other's
    // factory. The two keys must differ, or of() throws IllegalArgumentException.
    return ImmutableMap.<Class<? extends RxWorker>, Provider<ChildWorkerFactory>>of(TransactionServiceKt.class, (Provider) factoryProvider, DraftSyncService.class, (Provider) factoryProvider2);
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // Maps each ViewModel class to the provider that creates it. The 16 matches the current number
    // of pairs and is only a sizing hint. Building the map stores providers only, so no ViewModel
    // is constructed here. A class listed twice makes build() throw IllegalArgumentException.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(16).put(OriginalListViewModel.class, (Provider) originalListViewModelProvider).put(TemplateListViewModel.class, (Provider) templateListViewModelProvider).put(IntercomViewModel.class, (Provider) intercomViewModelProvider).put(DraftListViewModel.class, (Provider) draftListViewModelProvider).put(SignedListViewModel.class, (Provider) signedListViewModelProvider).put(PendingListViewModel.class, (Provider) pendingListViewModelProvider).put(RecentListViewModel.class, (Provider) recentListViewModelProvider).put(SearchListingViewModel.class, (Provider) searchListingViewModelProvider).put(PendingViewModel.class, (Provider) pendingViewModelProvider).put(DashboardViewModel.class, (Provider) dashboardViewModelProvider).put(FirebaseTokenViewModel.class, (Provider) firebaseTokenViewModelProvider).put(ContactsViewModel.class, (Provider) contactsViewModelProvider).put(SendEmailViewModel.class, (Provider) sendEmailViewModelProvider).put(SettingsStateViewModel.class, (Provider) SettingsStateViewModel_Factory.create()).put(MultiBannerViewModel.class, (Provider) provideMultiBannerViewModelProvider).put(FullScreenBannerViewModel.class, (Provider) provideFullScreenViewModelProvider).build();
  }

  /**
   * Each call wraps a freshly built ViewModel map in a new ViewModelFactory. Factories obtained
   * from separate calls do not share a map instance.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

}
