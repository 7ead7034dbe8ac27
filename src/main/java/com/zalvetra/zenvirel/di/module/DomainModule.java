/*
 * Dagger module that wires the domain layer. Each @Provides method builds one use case or one
 * repository from objects Dagger supplies, and none carries a scope annotation, so Dagger calls
 * the method again for each injection. Remote, cache and storage sources come in as parameters and
 * are wrapped into repository interfaces lower in the class. Those interfaces then feed the
 * use-case providers at the top. Several sources, such as SignatureApi, FilesStorage,
 * DraftDocumentsCache, ContactsRemote and BannerApi, feed more than one provider, so a change to
 * one binding reaches every consumer.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.banners.UserPlanBannerFilterImplementation;
import app.banner2.BannerImagePreloader;
import app.banner2.BannerConfigMapper;
import app.document.FileRepository;
import com.zalvetra.zenvirel.data.PurchaseDataRepository;
import com.zalvetra.zenvirel.data.SignatureDataRepository;
import com.zalvetra.zenvirel.data.UserDataRepository;
import com.zalvetra.zenvirel.data.contacts.ContactsDataRepository;
import app.document2.DraftSyncRepository;
import documents.repository.DocumentsCountRepositoryImpl;
import documents.repository.PendingFileRepositoryImpl;
import cache.listing.DraftCacheListingWrapper;
import cache.listing.OriginalCacheListingWrapper;
import cache.listing.PendingCacheListingWrapper;
import cache.listing.RecentCacheListingWrapper;
import cache.listing.SearchCacheListingWrapper;
import cache.listing.SignedCacheListingWrapper;
import cache.listing.TemplateCacheListingWrapper;
import product.data.ProductRepositoryImpl;
import intercom2.IntercomGateway;
import banners.BannerRepository;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import app.api.DraftDocumentsCache;
import app.api.OriginalCacheListing;
import api.PendingDocumentsSource;
import app.api.RecentCacheListing;
import app.api.SearchCacheListing;
import app.api.SignedCacheListing;
import app.api.TemplateCacheListing;
import app.network.PendingDocumentsCountSource;
import app.network.SignatureApi;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import app.network.PendingDocumentSource;
import app.source.PaymentSourceProvider;
import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import app.banner3.BannerSections;
import app.banner3.BannerRules;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.domain.repository.ContactsRepository;
import app.purchase.data.FeatureFlagApi;
import app.purchase.data.ReportApi;
import app.purchase.data.AnnotationApi;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.data.IntercomApi;
import app.purchase.data.BannerApi;
import app.purchase.data.ShareApi;
import app.purchase.data.PendingFileApi;
import app.purchase.data.TransactionApi;
import app.purchase.data.ConfigSourceApi;
import app.purchase.data.PurchaseApi;
import app.purchase.data.SyncApi;
import app.purchase.data.DocumentSyncApi;
import com.zalvetra.zenvirel.domain.repository.SignatureRepository;
import app.purchase.data.FolderApi;
import app.purchase.data.MediaApi;
import com.zalvetra.zenvirel.domain.repository.UserRepository;
import bannermodel.BannerItemMapper;
import bannermodel.BannerPreloader;
import usecase.FullscreenBannerUseCase;
import usecase.MultiBannerUseCase;
import app.lists.DraftListLoader;
import app.lists.OriginalListLoader;
import app.lists.PendingListLoader;
import app.lists.RecentListLoader;
import app.lists.SearchListLoader;
import app.lists.SignedListLoader;
import app.lists.TemplateListLoader;
import app.attachment.DocumentsCountUseCase;
import app.attachment.DocumentFilesUseCase;
import app.attachment.PendingFileUseCase;
import billing.ProductBillingSource;
import app.intercom2.IntercomSetup;
import app.purchase.usecase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.rx.AndroidSchedulerProvider;
import com.zalvetra.zenvirel.rx.IoSchedulerProvider;
import schedulerprovider.MainThreadObserveScheduler;
import app.contacts2.ContactsActions;
import app.mapping.ContactMapper;
import app.prefs.SecurePreferences;
import app.purchase.data.ContactsApi;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import contacts.ContactsRepositoryImpl;

import dagger.Module;
import dagger.Provides;

/**
 * The class has no fields and no constructor arguments, so an instance keeps no state and each
 * provider depends only on its parameters. The factory classes call these methods on a
 * DomainModule instance they are handed.
 */
@Module
public class DomainModule {

    /**
     * User details run on the scheduler from AndroidSchedulerProvider.Companion.io(). The same
     * UserRepository binding, built by provideUserRepository below over UserRemote, also feeds the
     * authentication and referral use cases.
     */
    @Provides
    public UserUseCase provideUserDetailsUseCase(UserRepository userRepository) {
        return new UserUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    /**
     * Shares both the UserRepository binding and the io() scheduler with
     * provideUserDetailsUseCase, so token calls go through the same UserDataRepository type as
     * profile calls.
     */
    @Provides
    public AuthenticationUseCase provideEmailAccessTokenUseCase(UserRepository userRepository) {
        return new AuthenticationUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    /**
     * Takes the PurchaseApi binding, which providePurchaseDataRepository builds over
     * PurchaseRemote. It also takes a scheduler made by
     * MainThreadObserveScheduler.FACTORY.create() on every call.
     */
    @Provides
    public PurchaseUseCase providePurchaseUseCase(PurchaseApi purchaseRepository) {
        return new PurchaseUseCase(purchaseRepository,MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * Uses the same repository and io() scheduler as the other two user use cases. Changing the
     * UserRepository binding therefore affects all three.
     */
    @Provides
    public UserReferralUseCase provideUserReferralUseCase(UserRepository userRepository) {
        return new UserReferralUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    /**
     * Combines two document sources. DocumentApi is the FileRepository from
     * provideFilesRepository, and PendingDocumentApi comes from a binding outside this module.
     */
    @Provides
    public DocumentFilesUseCase provideFilesUseCase(DocumentApi filesRepository, PendingDocumentApi legacyFilesRepository) {
        return new DocumentFilesUseCase(filesRepository,legacyFilesRepository,MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * The IntercomApi received here is the IntercomGateway built by provideIntercomDataRepository,
     * which wraps IntercomRemote.
     */
    @Provides
    public IntercomSetup provideIntercomUseCase(IntercomApi intercomRepository) {
        return new IntercomSetup(intercomRepository,MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * Unlike the other use cases, this one gets a new IoSchedulerProvider instance rather than a
     * scheduler from AndroidSchedulerProvider or MainThreadObserveScheduler.
     */
    @Provides
    public SignatureUseCase provideSignatureUseCase(SignatureRepository signatureRepository) {
        return new SignatureUseCase(signatureRepository,new IoSchedulerProvider());
    }

    /**
     * The ConfigSourceApi here is the ProductRepositoryImpl from provideProductRepository, which
     * reads from PaymentSourceProvider.
     */
    @Provides
    public ProductBillingSource provideProductUseCase(ConfigSourceApi productRepository) {
        return new ProductBillingSource(productRepository,MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * The seven list loaders from here on take only their repository and no scheduler. Each
     * repository is one of the cache-listing wrappers built further down; for example, ShareApi is
     * the OriginalCacheListingWrapper around OriginalCacheListing.
     */
    @Provides
    public OriginalListLoader provideOriginalUseCase(ShareApi originalListRepository) {
        return new OriginalListLoader(originalListRepository);
    }

    @Provides
    public TemplateListLoader provideTemplateUseCase(MediaApi templateListRepository) {
        return new TemplateListLoader(templateListRepository);
    }

    /**
     * ReportApi is the DraftCacheListingWrapper over DraftDocumentsCache, the same cache that
     * provideDraftSyncRepository reads.
     */
    @Provides
    public DraftListLoader provideDraftListUseCase(ReportApi draftListRepository) {
        return new DraftListLoader(draftListRepository);
    }

    @Provides
    public SignedListLoader provideSignedListUseCase(FolderApi signedListRepository) {
        return new SignedListLoader(signedListRepository);
    }

    @Provides
    public PendingListLoader providePendingListUseCase(TransactionApi pendingListRepository) {
        return new PendingListLoader(pendingListRepository);
    }

    @Provides
    public RecentListLoader provideRecentListUseCase(SyncApi recentListRepository) {
        return new RecentListLoader(recentListRepository);
    }

    @Provides
    public SearchListLoader provideSearchListUseCase(DocumentSyncApi searchListRepository) {
        return new SearchListLoader(searchListRepository);
    }

    /**
     * PendingFileApi resolves to PendingFileRepositoryImpl. It reads the pending cache and the
     * same SignatureApi remote used by the file and draft-sync repositories.
     */
    @Provides
    public PendingFileUseCase providePendingFileUseCase(PendingFileApi pendingFileRepository) {
        return new PendingFileUseCase(pendingFileRepository, MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * FeatureFlagApi here is DocumentsCountRepositoryImpl over PendingDocumentsCountSource. As
     * with the list loaders, no scheduler is passed.
     */
    @Provides
    public DocumentsCountUseCase provideDocumentCountUseCase(FeatureFlagApi documentsCountRepository) {
        return new DocumentsCountUseCase(documentsCountRepository);
    }

    /**
     * ContactsUseCase goes through the ContactsRepository path, which combines the remote with
     * ContactsCache. ContactsActions at the end of the class uses ContactsApi instead, and the two
     * paths share only ContactsRemote.
     */
    @Provides
    public ContactsUseCase provideContactsUseCase(ContactsRepository contactsRepository) {
        return new ContactsUseCase(contactsRepository, AndroidSchedulerProvider.Companion.io());
    }

    /**
     * MultiBannerUseCase and FullscreenBannerUseCase both request BannerApi. Because that provider
     * is unscoped, each of them receives its own BannerRepository instance.
     */
    @Provides
    public MultiBannerUseCase provideMultiBannerUseCase(BannerApi multiBannerRepository) {
        return new MultiBannerUseCase(multiBannerRepository, MainThreadObserveScheduler.FACTORY.create());
    }

    /**
     * The fullscreen path adds two collaborators. One is a BannerConfigMapper built from Context
     * and SharedPreferences; the other is a BannerImagePreloader built from Context; both come
     * from the providers near the end of the class.
     */
    @Provides
    public FullscreenBannerUseCase provideFullScreenBannerUseCase(BannerApi multiBannerRepository,
                                                           BannerItemMapper fullScreenBannerMapper,
                                                           BannerPreloader fullScreenImageLoader) {
        return new FullscreenBannerUseCase(multiBannerRepository,
                fullScreenBannerMapper,
                fullScreenImageLoader,
                MainThreadObserveScheduler.FACTORY.create()
        );
    }

    /**
     * Repository tier: from here on, each method wraps one or more sources in the interface that a
     * use-case provider above asks for.
     */
    @Provides
    public UserRepository provideUserRepository(UserRemote userRemote) {
        return new UserDataRepository(userRemote);
    }

    /**
     * Two types are named DocumentApi and two are named PendingFileApi, so the network DocumentApi
     * and the twofa PendingFileApi are written with full package names. The FileRepository
     * returned here is bound as the imported app.purchase.data DocumentApi.
     */
    @Provides
    public DocumentApi provideFilesRepository(SignatureApi filesRemote, app.network.DocumentApi filesCache, FilesStorage filesStorage, twofa.api.PendingFileApi verifiedPendingFileApi) {
        return new FileRepository(filesRemote, filesCache, filesStorage, verifiedPendingFileApi);
    }

    @Provides
    public PurchaseApi providePurchaseDataRepository(PurchaseRemote purchaseRemote) {
        return new PurchaseDataRepository(purchaseRemote);
    }

    @Provides
    public IntercomApi provideIntercomDataRepository(IntercomRemote intercomRemote) {
        return new IntercomGateway(intercomRemote);
    }

    @Provides
    public SignatureRepository provideSignatureRepository(SignatureRemote signatureRemote) {
        return new SignatureDataRepository(signatureRemote);
    }

    @Provides
    public ConfigSourceApi provideProductRepository(PaymentSourceProvider productRemote) {
        return new ProductRepositoryImpl(productRemote);
    }

    /**
     * Each cache-listing method wraps one listing source in its wrapper class and returns it under
     * the interface that the matching list loader requests. For example, TemplateCacheListing
     * becomes MediaApi for TemplateListLoader.
     */
    @Provides
    public ShareApi provideOriginalRepository(OriginalCacheListing originalCacheListing) {
        return new OriginalCacheListingWrapper(originalCacheListing);
    }

    @Provides
    public MediaApi provideTemplateRepository(TemplateCacheListing templateCacheListing) {
        return new TemplateCacheListingWrapper(templateCacheListing);
    }

    @Provides
    public ReportApi provideDraftListRepository(DraftDocumentsCache draftCacheListing) {
        return new DraftCacheListingWrapper(draftCacheListing);
    }

    @Provides
    public FolderApi provideSignedListRepository(SignedCacheListing signedCacheListing) {
        return new SignedCacheListingWrapper(signedCacheListing);
    }

    @Provides
    public TransactionApi providePendingListRepository(PendingDocumentsSource pendingCacheListing) {
        return new PendingCacheListingWrapper(pendingCacheListing);
    }

    @Provides
    public SyncApi provideRecentListRepository(RecentCacheListing recentCacheListing) {
        return new RecentCacheListingWrapper(recentCacheListing);
    }

    @Provides
    public DocumentSyncApi provideSearchListRepository(SearchCacheListing searchCacheListing) {
        return new SearchCacheListingWrapper(searchCacheListing);
    }

    /**
     * Shares SignatureApi with provideFilesRepository and provideDraftSyncRepository, so all three
     * talk to whatever that single binding yields.
     */
    @Provides
    public PendingFileApi providePendingFileRepository(PendingDocumentSource pendingCache, SignatureApi filesRemote) {
        return new PendingFileRepositoryImpl(pendingCache, filesRemote);
    }

    @Provides
    public FeatureFlagApi provideDocumentsCountRepository(PendingDocumentsCountSource documentCountCache) {
        return new DocumentsCountRepositoryImpl(documentCountCache);
    }

    @Provides
    public ContactsRepository provideContactsRepository(ContactsRemote contactsRemote, ContactsCache contactsCache) {
        return new ContactsDataRepository(contactsRemote, contactsCache);
    }

    /**
     * BannerRepository combines three inputs: the remote sections, the plan-based rules, and the
     * dismissed-banner cache. The rules argument is the UserPlanBannerFilterImplementation from
     * the next method.
     */
    @Provides
    public BannerApi provideMultiBannerRepositoryRepository(BannerSections multiBannerRemote,
                                                                 BannerRules userPlanBannerFilter,
                                                                 DismissedBannerCache dismissedBannerCache) {
        return new BannerRepository(multiBannerRemote, userPlanBannerFilter, dismissedBannerCache);
    }

    /**
     * Needs only Context. Because the provider is unscoped, every new BannerRepository also gets a
     * new filter.
     */
    @Provides
    public BannerRules provideUserPlanBannerFilter(Context context) {
        return new UserPlanBannerFilterImplementation(context);
    }

    @Provides
    public BannerPreloader provideFullScreenImageLoader(Context context) {
        return new BannerImagePreloader(context);
    }

    /**
     * Reads SharedPreferences as well as Context, so the mapper follows whatever preferences file
     * the SharedPreferences binding points to.
     */
    @Provides
    public BannerItemMapper provideFullScreenMapper(Context context, SharedPreferences sharedPreferences) {
        return new BannerConfigMapper(context, sharedPreferences);
    }

    /**
     * Draft sync reads the same DraftDocumentsCache as the draft list. It also uses the same
     * remote, network DocumentApi and FilesStorage as provideFilesRepository, so drafts and files
     * work over shared sources.
     */
    @Provides
    public AnnotationApi provideDraftSyncRepository(DraftDocumentsCache cacheListing,
                                                   SignatureApi filesRemote,
                                                   app.network.DocumentApi filesCache,
                                                   FilesStorage filesStorage) {
        return new DraftSyncRepository(cacheListing, filesRemote, filesCache, filesStorage);
    }

    /**
     * The contacts screens of the current generation take ContactsActions: the same remote as
     * ContactsRepository, with the device and saved contacts read through the contacts source.
     */
    @Provides
    public ContactsApi provideContactsApi(ContactsRemote contactsRemote, Context context,
                                          SharedPreferences sharedPreferences,
                                          SecurePreferences securePreferences,
                                          SignEasyDatabase signEasyDatabase) {
        // The outer ContactsRepositoryImpl is the imported contacts class, and the inner one
        // shares its simple name, so it is written in full. Each call creates a new inner
        // repository and a new ContactMapper.
        return new ContactsRepositoryImpl(contactsRemote,
                new contacts.data.ContactsRepositoryImpl(context, sharedPreferences, securePreferences,
                        signEasyDatabase, new ContactMapper()));
    }

    /**
     * ContactsActions receives the ContactsApi from the method above and a fresh main-thread
     * observe scheduler, like the other use cases built with MainThreadObserveScheduler.
     */
    @Provides
    public ContactsActions provideContactsActions(ContactsApi contactsApi) {
        return new ContactsActions(contactsApi, MainThreadObserveScheduler.FACTORY.create());
    }
}
