package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.banners.UserPlanBannerFilterImplementation;
import com.zalvetra.zenvirel.banners.fullscreen.FullScreenImageLoaderImpl;
import com.zalvetra.zenvirel.banners.fullscreen.FullScreenMapperImpl;
import com.zalvetra.zenvirel.data.FilesDataRepository;
import com.zalvetra.zenvirel.data.PurchaseDataRepository;
import com.zalvetra.zenvirel.data.SignatureDataRepository;
import com.zalvetra.zenvirel.data.UserDataRepository;
import com.zalvetra.zenvirel.data.contacts.ContactsDataRepository;
import com.zalvetra.zenvirel.data.draft_sync.DraftSyncDataRepository;
import com.zalvetra.zenvirel.data.file.DocumentsCountDataRepository;
import com.zalvetra.zenvirel.data.file.PendingFileDataRepository;
import com.zalvetra.zenvirel.data.file_listing.DraftListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.OriginalListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.PendingListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.RecentListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.SearchListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.SignedListDataRepository;
import com.zalvetra.zenvirel.data.file_listing.TemplateListDataRespository;
import com.zalvetra.zenvirel.data.in_app_product.ProductDataRepository;
import com.zalvetra.zenvirel.data.intercom.IntercomDataRepository;
import com.zalvetra.zenvirel.data.multibanner.MultiBannerDataRepository;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.data.repository.file_listing.DraftCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.OriginalCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.DalsaVoListing;
import com.zalvetra.zenvirel.data.repository.file_listing.RecentCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.SearchCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.SignedCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.TemplateCacheListing;
import com.zalvetra.zenvirel.data.repository.files.DocumentsCountCache;
import com.zalvetra.zenvirel.data.repository.files.FilesCache;
import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import com.zalvetra.zenvirel.data.repository.files.DalsaVo;
import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote;
import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import com.zalvetra.zenvirel.data.repository.multibanner.MultiBannerRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.UserPlanBannerFilter;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.domain.repository.ContactsRepository;
import com.zalvetra.zenvirel.domain.repository.DocumentsCountRepository;
import com.zalvetra.zenvirel.domain.repository.DraftListRepository;
import com.zalvetra.zenvirel.domain.repository.DraftSyncRepository;
import com.zalvetra.zenvirel.domain.repository.FilesRepository;
import com.zalvetra.zenvirel.domain.repository.IntercomRepository;
import com.zalvetra.zenvirel.domain.repository.MultiBannerRepository;
import com.zalvetra.zenvirel.domain.repository.OriginalListRepository;
import com.zalvetra.zenvirel.domain.repository.PendingFileRepository;
import com.zalvetra.zenvirel.domain.repository.PendingListRepository;
import com.zalvetra.zenvirel.domain.repository.ProductRepository;
import com.zalvetra.zenvirel.domain.repository.PurchaseRepository;
import com.zalvetra.zenvirel.domain.repository.RecentListRepository;
import com.zalvetra.zenvirel.domain.repository.SearchListRepository;
import com.zalvetra.zenvirel.domain.repository.SignatureRepository;
import com.zalvetra.zenvirel.domain.repository.SignedListRepository;
import com.zalvetra.zenvirel.domain.repository.TemplateListRepository;
import com.zalvetra.zenvirel.domain.repository.UserRepository;
import com.zalvetra.zenvirel.domain.usecases.banner.FullScreenBannerMapper;
import com.zalvetra.zenvirel.domain.usecases.banner.FullScreenImageLoader;
import com.zalvetra.zenvirel.domain.usecases.banner.FullscreenBannerUseCase;
import com.zalvetra.zenvirel.domain.usecases.banner.MultiBannerUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.DraftListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.OriginalListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.PendingListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.RecentListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.SearchListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.SignedListUseCase;
import com.zalvetra.zenvirel.domain.usecases.file_listing.TemplateListUseCase;
import com.zalvetra.zenvirel.domain.usecases.files.DocumentCountUseCase;
import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;
import com.zalvetra.zenvirel.domain.usecases.files.PendingFileUseCase;
import com.zalvetra.zenvirel.domain.usecases.in_app_product.ProductUseCase;
import com.zalvetra.zenvirel.domain.usecases.intercom.IntercomUseCase;
import com.zalvetra.zenvirel.domain.usecases.purchase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.rx.AndroidSchedulerProvider;
import com.zalvetra.zenvirel.rx.IoSchedulerProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Binds domain use cases and maps repository interfaces to data-layer classes. No method has a
 * scope annotation, so Dagger calls the method again for every injection point and each consumer
 * gets its own new instance.
 */
@Module
public class DomainModule {

    /**
     * Dagger matches bindings by return type, not by method name, so each return type may appear
     * only once here; a second method returning UserUseCase would fail the build as a duplicate
     * binding. The DomainModule_Provide...Factory classes call these methods by name, so renaming
     * one means renaming its caller too.
     */
    @Provides
    public UserUseCase provideUserDetailsUseCase(UserRepository userRepository) {
        return new UserUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    /**
     * This method is bound as AuthenticationUseCase whatever its name says; consumers ask for that
     * type.
     */
    @Provides
    public AuthenticationUseCase provideEmailAccessTokenUseCase(UserRepository userRepository) {
        return new AuthenticationUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public PurchaseUseCase providePurchaseUseCase(PurchaseRepository purchaseRepository) {
        return new PurchaseUseCase(purchaseRepository,AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public UserReferralUseCase provideUserReferralUseCase(UserRepository userRepository) {
        return new UserReferralUseCase(userRepository,AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public FilesUseCase provideFilesUseCase(FilesRepository filesRepository) {
        return new FilesUseCase(filesRepository,AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public IntercomUseCase provideIntercomUseCase(IntercomRepository intercomRepository) {
        return new IntercomUseCase(intercomRepository,AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public SignatureUseCase provideSignatureUseCase(SignatureRepository signatureRepository) {
        // This is the only use case here given a new IoSchedulerProvider instead of
        // AndroidSchedulerProvider.Companion.io(). Changing the scheduler provider in the other
        // methods does not affect signature work.
        return new SignatureUseCase(signatureRepository,new IoSchedulerProvider());
    }

    @Provides
    public ProductUseCase provideProductUseCase(ProductRepository productRepository) {
        return new ProductUseCase(productRepository,AndroidSchedulerProvider.Companion.io());
    }

    /**
     * The list use cases and DocumentCountUseCase get only a repository and no scheduler provider,
     * so no threading choice is made for them here.
     */
    @Provides
    public OriginalListUseCase provideOriginalUseCase(OriginalListRepository originalListRepository) {
        return new OriginalListUseCase(originalListRepository);
    }

    @Provides
    public TemplateListUseCase provideTemplateUseCase(TemplateListRepository templateListRepository) {
        return new TemplateListUseCase(templateListRepository);
    }

    @Provides
    public DraftListUseCase provideDraftListUseCase(DraftListRepository draftListRepository) {
        return new DraftListUseCase(draftListRepository);
    }

    @Provides
    public SignedListUseCase provideSignedListUseCase(SignedListRepository signedListRepository) {
        return new SignedListUseCase(signedListRepository);
    }

    @Provides
    public PendingListUseCase providePendingListUseCase(PendingListRepository pendingListRepository) {
        return new PendingListUseCase(pendingListRepository);
    }

    @Provides
    public RecentListUseCase provideRecentListUseCase(RecentListRepository recentListRepository) {
        return new RecentListUseCase(recentListRepository);
    }

    @Provides
    public SearchListUseCase provideSearchListUseCase(SearchListRepository searchListRepository) {
        return new SearchListUseCase(searchListRepository);
    }

    @Provides
    public PendingFileUseCase providePendingFileUseCase(PendingFileRepository pendingFileRepository) {
        return new PendingFileUseCase(pendingFileRepository, AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public DocumentCountUseCase provideDocumentCountUseCase(DocumentsCountRepository documentsCountRepository) {
        return new DocumentCountUseCase(documentsCountRepository);
    }

    @Provides
    public ContactsUseCase provideContactsUseCase(ContactsRepository contactsRepository) {
        return new ContactsUseCase(contactsRepository, AndroidSchedulerProvider.Companion.io());
    }

    @Provides
    public MultiBannerUseCase provideMultiBannerUseCase(MultiBannerRepository multiBannerRepository) {
        return new MultiBannerUseCase(multiBannerRepository, AndroidSchedulerProvider.Companion.io());
    }

    /**
     * This uses the same MultiBannerRepository type as provideMultiBannerUseCase. Because the
     * binding is unscoped, each use case gets its own repository built by
     * provideMultiBannerRepositoryRepository. The mapper and image loader come from the methods
     * further down.
     */
    @Provides
    public FullscreenBannerUseCase provideFullScreenBannerUseCase(MultiBannerRepository multiBannerRepository,
                                                           FullScreenBannerMapper fullScreenBannerMapper,
                                                           FullScreenImageLoader fullScreenImageLoader) {
        return new FullscreenBannerUseCase(multiBannerRepository,
                fullScreenBannerMapper,
                fullScreenImageLoader,
                AndroidSchedulerProvider.Companion.io()
        );
    }

    /**
     * From here on, domain repository interfaces are bound to their data-layer classes, so use
     * cases only ever see the interface types.
     */
    @Provides
    public UserRepository provideUserRepository(UserRemote userRemote) {
        return new UserDataRepository(userRemote);
    }

    /**
     * provideDraftSyncRepository also takes FilesRemote, FilesCache and FilesStorage, and
     * providePendingFileRepository also takes FilesRemote. These repositories get the same objects
     * only if those types are bound with a scope.
     */
    @Provides
    public FilesRepository provideFilesRepository(FilesRemote filesRemote, FilesCache filesCache, FilesStorage filesStorage) {
        return new FilesDataRepository(filesRemote, filesCache, filesStorage);
    }

    @Provides
    public PurchaseRepository providePurchaseDataRepository(PurchaseRemote purchaseRemote) {
        return new PurchaseDataRepository(purchaseRemote);
    }

    @Provides
    public IntercomRepository provideIntercomDataRepository(IntercomRemote intercomRemote) {
        return new IntercomDataRepository(intercomRemote);
    }

    @Provides
    public SignatureRepository provideSignatureRepository(SignatureRemote signatureRemote) {
        return new SignatureDataRepository(signatureRemote);
    }

    @Provides
    public ProductRepository provideProductRepository(ProductRemote productRemote) {
        return new ProductDataRepository(productRemote);
    }

    @Provides
    public OriginalListRepository provideOriginalRepository(OriginalCacheListing originalCacheListing) {
        return new OriginalListDataRepository(originalCacheListing);
    }

    @Provides
    public TemplateListRepository provideTemplateRepository(TemplateCacheListing templateCacheListing) {
        // The class is named TemplateListDataRespository, and a reference must use that exact
        // spelling.
        return new TemplateListDataRespository(templateCacheListing);
    }

    @Provides
    public DraftListRepository provideDraftListRepository(DraftCacheListing draftCacheListing) {
        return new DraftListDataRepository(draftCacheListing);
    }

    @Provides
    public SignedListRepository provideSignedListRepository(SignedCacheListing signedCacheListing) {
        return new SignedListDataRepository(signedCacheListing);
    }

    @Provides
    public PendingListRepository providePendingListRepository(DalsaVoListing dalsaVoListing) {
        return new PendingListDataRepository(dalsaVoListing);
    }

    @Provides
    public RecentListRepository provideRecentListRepository(RecentCacheListing recentCacheListing) {
        return new RecentListDataRepository(recentCacheListing);
    }

    @Provides
    public SearchListRepository provideSearchListRepository(SearchCacheListing searchCacheListing) {
        return new SearchListDataRepository(searchCacheListing);
    }

    /**
     * This takes the pending cache together with the same FilesRemote type that the files
     * repository uses.
     */
    @Provides
    public PendingFileRepository providePendingFileRepository(DalsaVo dalsaVo, FilesRemote filesRemote) {
        return new PendingFileDataRepository(dalsaVo, filesRemote);
    }

    @Provides
    public DocumentsCountRepository provideDocumentsCountRepository(DocumentsCountCache documentCountCache) {
        return new DocumentsCountDataRepository(documentCountCache);
    }

    @Provides
    public ContactsRepository provideContactsRepository(ContactsRemote contactsRemote, ContactsCache contactsCache) {
        return new ContactsDataRepository(contactsRemote, contactsCache);
    }

    /**
     * The remote banner source, the user-plan filter and the dismissed-banner cache are all passed
     * in. The filter comes from provideUserPlanBannerFilter below.
     */
    @Provides
    public MultiBannerRepository provideMultiBannerRepositoryRepository(MultiBannerRemote multiBannerRemote,
                                                                 UserPlanBannerFilter userPlanBannerFilter,
                                                                 DismissedBannerCache dismissedBannerCache) {
        return new MultiBannerDataRepository(multiBannerRemote, userPlanBannerFilter, dismissedBannerCache);
    }

    /**
     * Context must be bound in the component that installs this module. If it is not, Dagger fails
     * at build time, not at runtime. The same applies to the image loader and the mapper.
     */
    @Provides
    public UserPlanBannerFilter provideUserPlanBannerFilter(Context context) {
        return new UserPlanBannerFilterImplementation(context);
    }

    @Provides
    public FullScreenImageLoader provideFullScreenImageLoader(Context context) {
        return new FullScreenImageLoaderImpl(context);
    }

    /**
     * The mapper also needs SharedPreferences, which must be bound in the same component.
     */
    @Provides
    public FullScreenBannerMapper provideFullScreenMapper(Context context, SharedPreferences sharedPreferences) {
        return new FullScreenMapperImpl(context, sharedPreferences);
    }

    /**
     * This takes DraftCacheListing, the same type that backs DraftListRepository. The two
     * repositories share one cache object only if that type's own binding is scoped.
     */
    @Provides
    public DraftSyncRepository provideDraftSyncRepository(DraftCacheListing cacheListing,
                                                   FilesRemote filesRemote,
                                                   FilesCache filesCache,
                                                   FilesStorage filesStorage) {
        return new DraftSyncDataRepository(cacheListing, filesRemote, filesCache, filesStorage);
    }
}
