package com.zalvetra.zenvirel.di;

import android.content.Context;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import com.zalvetra.zenvirel.data.repository.multibanner.MultiBannerRemote;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideContactsCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideDismissedBannerCacheFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideImageFileHelperFactory;
import com.zalvetra.zenvirel.di.module.CacheModule_ProvideOriginalFileHelperFactory;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideContactsRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDocumentsCountCacheFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDraftCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideIntercomRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideMultiBannerRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDalsaVoFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideDalsaVoListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideRecentCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSearchCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSignedCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideTemplateCacheListingFactory;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentCountUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDocumentsCountRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideDraftListUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFilesUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenBannerUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenImageLoaderFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideFullScreenMapperFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideIntercomDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideIntercomUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideMultiBannerRepositoryRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideMultiBannerUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideOriginalUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingFileRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingFileUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingListRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePendingListUseCaseFactory;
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
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDocumentViewMapperFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideFullScreenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideMultiBannerViewModelFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideContactsServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideIntercomServiceFactory;
import com.zalvetra.zenvirel.presentation.viewmodel.dashboard.DashboardViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.DraftListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.OriginalListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.PendingListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.RecentListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SearchListingViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.SignedListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.file_listing.TemplateListViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SendEmailViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.intercom.IntercomViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel_Factory;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel_Factory;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements ApplicationComponent by holding one provider per dependency. Fields typed as a
 * concrete factory are unscoped, so each get() calls the module's provide method again. Fields
 * wrapped with DoubleCheck.provider return one memoized instance for the life of this component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SignEasyDatabase> provideSignEasyDatabaseProvider;

  private DataModule_ProvideRecentCacheListingFactory provideRecentCacheListingProvider;

  private DomainModule_ProvideRecentListRepositoryFactory provideRecentListRepositoryProvider;

  private DomainModule_ProvideRecentListUseCaseFactory provideRecentListUseCaseProvider;

  private PresentationModule presentationModule;

  private Provider<Gson> provideGsonProvider;

  private DomainModule domainModule;

  private DataModule dataModule;

  private DomainModule_ProvideOriginalUseCaseFactory provideOriginalUseCaseProvider;

  private PresentationModule_ProvideDocumentViewMapperFactory provideDocumentViewMapperProvider;

  private OriginalListViewModel_Factory originalListViewModelProvider;

  private IntercomViewModel_Factory intercomViewModelProvider;

  private DomainModule_ProvideIntercomDataRepositoryFactory provideIntercomDataRepositoryProvider;

  private RemoteModule_ProvideIntercomServiceFactory provideIntercomServiceProvider;

  private DataModule_ProvideIntercomRemoteFactory provideIntercomRemoteProvider;

  private DomainModule_ProvideIntercomUseCaseFactory provideIntercomUseCaseProvider;

  private DraftListViewModel_Factory draftListViewModelProvider;

  private DomainModule_ProvideDraftListRepositoryFactory provideDraftListRepositoryProvider;

  private DataModule_ProvideDraftCacheListingFactory provideDraftCacheListingProvider;

  private DomainModule_ProvideDraftListUseCaseFactory provideDraftListUseCaseProvider;

  private PendingListViewModel_Factory pendingListViewModelProvider;

  private DataModule_ProvideDalsaVoListingFactory provideDalsaVoListingProvider;

  private DomainModule_ProvidePendingListRepositoryFactory providePendingListRepositoryProvider;

  private DomainModule_ProvidePendingListUseCaseFactory providePendingListUseCaseProvider;

  private DataModule_ProvideSearchCacheListingFactory provideSearchCacheListingProvider;

  private DomainModule_ProvideSearchListRepositoryFactory provideSearchListRepositoryProvider;

  private PendingViewModel_Factory pendingViewModelProvider;

  private DataModule_ProvideDalsaVoFactory provideDalsaVoProvider;

  private DomainModule_ProvidePendingFileRepositoryFactory providePendingFileRepositoryProvider;

  private DomainModule_ProvidePendingFileUseCaseFactory providePendingFileUseCaseProvider;

  private DashboardViewModel_Factory dashboardViewModelProvider;

  private DataModule_ProvideDocumentsCountCacheFactory provideDocumentsCountCacheProvider;

  private DomainModule_ProvideDocumentsCountRepositoryFactory provideDocumentsCountRepositoryProvider;

  private DomainModule_ProvideDocumentCountUseCaseFactory provideDocumentCountUseCaseProvider;

  private FirebaseTokenViewModel_Factory firebaseTokenViewModelProvider;

  private RemoteModule_ProvideContactsServiceFactory provideContactsServiceProvider;

  private Provider<ContactsRemote> provideContactsRemoteProvider;

  private Provider<ContactsCache> provideContactsCacheProvider;

  private DomainModule_ProvideContactsRepositoryFactory provideContactsRepositoryProvider;

  private DomainModule_ProvideContactsUseCaseFactory provideContactsUseCaseProvider;

  private ContactsViewModel_Factory contactsViewModelProvider;

  private DomainModule_ProvideFilesRepositoryFactory provideFilesRepositoryProvider;

  private Provider<FilesRemote> provideFilesRemoteProvider;

  private DomainModule_ProvideFilesUseCaseFactory provideFilesUseCaseProvider;

  private Provider<MultiBannerRemote> provideMultiBannerRemoteProvider;

  private Provider<DismissedBannerCache> provideDismissedBannerCacheProvider;

  private DomainModule_ProvideMultiBannerRepositoryRepositoryFactory provideMultiBannerRepositoryRepositoryProvider;

  private DomainModule_ProvideMultiBannerUseCaseFactory provideMultiBannerUseCaseProvider;

  private PresentationModule_ProvideMultiBannerViewModelFactory provideMultiBannerViewModelProvider;

  private DomainModule_ProvideFullScreenMapperFactory provideFullScreenMapperProvider;

  private DomainModule_ProvideFullScreenImageLoaderFactory provideFullScreenImageLoaderProvider;

  private DomainModule_ProvideFullScreenBannerUseCaseFactory provideFullScreenBannerUseCaseProvider;

  private PresentationModule_ProvideFullScreenViewModelFactory provideFullScreenViewModelProvider;

  private ApplicationModule applicationModule;

  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;

  private Provider<ImageFileHelper> provideImageFileHelperProvider;

  // Wires the view-model, use-case, repository and cache providers from the builder's modules.
  private void initialize2(final Builder builder) {
    // Order matters throughout this method. Each create() call stores the provider objects held in
    // the fields at that moment, so a field read before it is assigned would be captured as null.
    // The document view mapper comes first because every list view model below takes this same
    // provider.
    this.provideDocumentViewMapperProvider = PresentationModule_ProvideDocumentViewMapperFactory.create(builder.presentationModule, provideContextProvider, providesSharedPrefProvider);
    this.originalListViewModelProvider = OriginalListViewModel_Factory.create(provideGsonProvider, provideOriginalUseCaseProvider, provideDocumentViewMapperProvider);
    // Each listing follows the same chain: a cache built from shared preferences and the database,
    // then a repository, then a use case. Last comes a view model that also takes Gson and the
    // shared mapper, and each step must come after the one it wraps.
    this.provideTemplateCacheListingProvider = DataModule_ProvideTemplateCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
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
    this.provideSignedCacheListingProvider = DataModule_ProvideSignedCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    this.provideSignedListRepositoryProvider = DomainModule_ProvideSignedListRepositoryFactory.create(builder.domainModule, provideSignedCacheListingProvider);
    this.provideSignedListUseCaseProvider = DomainModule_ProvideSignedListUseCaseFactory.create(builder.domainModule, provideSignedListRepositoryProvider);
    this.signedListViewModelProvider = SignedListViewModel_Factory.create(provideGsonProvider, provideSignedListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideDalsaVoListingProvider = DataModule_ProvideDalsaVoListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    this.providePendingListRepositoryProvider = DomainModule_ProvidePendingListRepositoryFactory.create(builder.domainModule, provideDalsaVoListingProvider);
    this.providePendingListUseCaseProvider = DomainModule_ProvidePendingListUseCaseFactory.create(builder.domainModule, providePendingListRepositoryProvider);
    this.pendingListViewModelProvider = PendingListViewModel_Factory.create(provideGsonProvider, providePendingListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideRecentCacheListingProvider = DataModule_ProvideRecentCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    this.provideRecentListRepositoryProvider = DomainModule_ProvideRecentListRepositoryFactory.create(builder.domainModule, provideRecentCacheListingProvider);
    this.provideRecentListUseCaseProvider = DomainModule_ProvideRecentListUseCaseFactory.create(builder.domainModule, provideRecentListRepositoryProvider);
    this.recentListViewModelProvider = RecentListViewModel_Factory.create(provideGsonProvider, provideRecentListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideSearchCacheListingProvider = DataModule_ProvideSearchCacheListingFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    this.provideSearchListRepositoryProvider = DomainModule_ProvideSearchListRepositoryFactory.create(builder.domainModule, provideSearchCacheListingProvider);
    this.provideSearchListUseCaseProvider = DomainModule_ProvideSearchListUseCaseFactory.create(builder.domainModule, provideSearchListRepositoryProvider);
    this.searchListingViewModelProvider = SearchListingViewModel_Factory.create(provideGsonProvider, provideSearchListUseCaseProvider, provideDocumentViewMapperProvider);
    this.provideDalsaVoProvider = DataModule_ProvideDalsaVoFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider);
    // Combines the pending cache with the files remote. provideFilesRemoteProvider is captured
    // here by value, so it must be assigned before this line.
    this.providePendingFileRepositoryProvider = DomainModule_ProvidePendingFileRepositoryFactory.create(builder.domainModule, provideDalsaVoProvider, provideFilesRemoteProvider);
    this.providePendingFileUseCaseProvider = DomainModule_ProvidePendingFileUseCaseFactory.create(builder.domainModule, providePendingFileRepositoryProvider);
    this.pendingViewModelProvider = PendingViewModel_Factory.create(provideGsonProvider, providePendingFileUseCaseProvider, provideDocumentViewMapperProvider);
    // Takes the pending listing cache provider, so this line must stay after that provider is
    // assigned above. The count cache and the pending list repository then share that provider.
    this.provideDocumentsCountCacheProvider = DataModule_ProvideDocumentsCountCacheFactory.create(builder.dataModule, providesSharedPrefProvider, provideSignEasyDatabaseProvider, provideDalsaVoListingProvider);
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
    this.contactsViewModelProvider = ContactsViewModel_Factory.create(provideContactsUseCaseProvider, provideGsonProvider);
    this.provideFilesRepositoryProvider = DomainModule_ProvideFilesRepositoryFactory.create(builder.domainModule, provideFilesRemoteProvider, provideUserCacheProvider, providesFilesStorageProvider);
    this.provideFilesUseCaseProvider = DomainModule_ProvideFilesUseCaseFactory.create(builder.domainModule, provideFilesRepositoryProvider);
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
    this.provideOriginalFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideOriginalFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
    this.dataModule = builder.dataModule;
    this.remoteModule = builder.remoteModule;
    this.provideImageFileHelperProvider = DoubleCheck.provider(CacheModule_ProvideImageFileHelperFactory.create(builder.cacheModule, provideContextProvider, providesSharedPrefProvider));
  }

}
