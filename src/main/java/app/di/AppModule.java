/*
 * Binds the app's data-layer interfaces to concrete classes and builds the use cases, loaders and
 * interactors on top of them for Dagger. Most bindings form two-step chains: one method satisfies
 * an interface with a wrapper or repository around a lower-level source, and a second method takes
 * that interface to build a loader or use case, so Dagger resolves the inner binding first
 * whenever the outer one is requested. No method carries a scope annotation, so every request runs
 * the method again and yields a new object. Most use cases take the main-thread observe scheduler
 * from its companion accessor rather than as a parameter.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.DraftListingCache;
import app.api.LapsedListingCache;
import app.api.OriginalListingCache;
import app.api.PendingListingCache;
import app.api.RecentListingCache;
import app.api.SearchListingCache;
import app.api.SignedListingCache;
import app.api.TemplateListingCache;
import app.attachment.AttachmentInteractor;
import app.attachment.DocumentFilesUseCase;
import app.attachment.DocumentsCountUseCase;
import app.attachment.LegacyAttachmentsUseCase;
import app.attachment.PendingFileUseCase;
import app.attachments.AttachmentApi;
import app.attachments.LegacyAttachmentApi;
import app.attachments.StatusApi;
import app.auth.AuthPreferences;
import app.auth.AuthSession;
import app.auth.AuthStore;
import app.auth.SharedPreferencesStore;
import app.banner.BannerRulesImpl;
import app.banner2.BannerConfigMapper;
import app.banner2.BannerImagePreloader;
import app.banner3.BannerProvider;
import app.banner3.BannerRules;
import app.banner3.BannerSections;
import app.color.DefaultColorCodeMapper;
import app.config.RemoteConfigProvider;
import app.config2.AppConfigUseCase;
import app.contacts2.ContactsActions;
import app.data.ContactsSource;
import app.data.DataTransformer;
import app.document.AttachmentRepository;
import app.document.DocumentRepository;
import app.document.FileRepository;
import app.document.HubSpotRepository;
import app.document.LegacyAttachmentRepository;
import app.document.PendingFileRepository;
import app.document.PendingFileTwoFaRepository;
import app.document.PurchaseRepository;
import app.document.SignatureRepository;
import app.document.UserAccountRepository;
import app.document2.DraftSyncRepository;
import app.hubspot.HubSpotFormSubmitter;
import app.hubspot2.HubSpotFormUseCase;
import app.intercom.IntercomRemote;
import app.intercom2.IntercomSetup;
import app.lists.DraftListLoader;
import app.lists.LapsedListLoader;
import app.lists.OriginalListLoader;
import app.lists.PendingListLoader;
import app.lists.RecentListLoader;
import app.lists.SearchListLoader;
import app.lists.SignedListLoader;
import app.lists.TemplateListLoader;
import app.network.AttachmentNetworkApi;
import app.network.DocumentNetworkApi;
import app.network.EditApi;
import app.network.PendingDocumentSource;
import app.network.PendingDocumentsCountSource;
import app.network.SignatureApi;
import app.network.SignedFileApi;
import app.purchase.data.AnnotationApi;
import app.purchase.data.AppConfigApi;
import app.purchase.data.AttachmentTransferApi;
import app.purchase.data.BannerApi;
import app.purchase.data.ConfigSourceApi;
import app.purchase.data.ContactsApi;
import app.purchase.data.DocumentApi;
import app.purchase.data.DocumentSyncApi;
import app.purchase.data.FeatureFlagApi;
import app.purchase.data.FolderApi;
import app.purchase.data.HubSpotApi;
import app.purchase.data.InboxApi;
import app.purchase.data.IntercomApi;
import app.purchase.data.LegacyUploadApi;
import app.purchase.data.MediaApi;
import app.purchase.data.OtpApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.data.PendingFileApi;
import app.purchase.data.PurchaseApi;
import app.purchase.data.ReportApi;
import app.purchase.data.ShareApi;
import app.purchase.data.SignatureUploadApi;
import app.purchase.data.SimpleStatusApi;
import app.purchase.data.SyncApi;
import app.purchase.data.TransactionApi;
import app.purchase.data.TwoFactorAuthApi;
import app.purchase.data.UserAccountApi;
import app.purchase.port.PurchaseService;
import app.purchase.usecase.PurchaseUseCase;
import schedulerprovider.IoSubscribeScheduler;
import schedulerprovider.MainThreadObserveScheduler;
import signature2.SignatureInteractor;
import app.signature.SignatureUploadRepository;
import app.signercolor.ColorCodeMapper;
import app.signercolor.SignerColorProvider;
import app.signer2.SignerColorCodeAdapter;
import app.source.PaymentSourceProvider;
import banners.BannerRepository;
import billing.ProductBillingSource;
import cache.listing.DraftCacheListingWrapper;
import cache.listing.LapsedCacheListingWrapper;
import cache.listing.OriginalCacheListingWrapper;
import cache.listing.PendingCacheListingWrapper;
import cache.listing.RecentCacheListingWrapper;
import cache.listing.SearchCacheListingWrapper;
import cache.listing.SignedCacheListingWrapper;
import cache.listing.TemplateCacheListingWrapper;
import config.AppConfigProvider;
import contacts.ContactsRepositoryImpl;
import dagger.Module;
import dagger.Provides;
import documents.repository.DocumentsCountRepositoryImpl;
import documents.repository.PendingFileRepositoryImpl;
import intercom2.IntercomGateway;
import product.data.ProductRepositoryImpl;
import twofa.api.LegacyTwoFaApi;
import twofa.api.TwoFaApi;
import twofa.api.TwoFaPendingFileApi;
import twofa.repository.TwoFaCoordinator;
import user.api.UserRepository;
import user.interactor.UserInteractor;

/**
 * Factory classes in this package call these methods by name (provideAuthStore is reached from
 * AppModuleProvideAuthSessionFactory, for example), so renaming a method means updating its
 * factory too. Dagger keys bindings by return type, so adding a second method that returns an
 * already bound type is rejected at compile time as a duplicate binding.
 */
@Module
public class AppModule {

    /**
     * Binds ShareApi to a wrapper around OriginalListingCache; provideCredentialsCache consumes
     * this ShareApi, so this method runs first whenever OriginalListLoader is requested.
     */
    @Provides
    public ShareApi provideCredentialsRepository(OriginalListingCache originalListingCache) {
        return new OriginalCacheListingWrapper(originalListingCache);
    }

    /**
     * Because the ShareApi binding is unscoped, each OriginalListLoader built here receives its
     * own newly created wrapper object.
     */
    @Provides
    public OriginalListLoader provideCredentialsCache(ShareApi shareApi) {
        return new OriginalListLoader(shareApi);
    }

    /**
     * Combines PendingDocumentSource and SignatureApi into PendingFileRepositoryImpl. SignatureApi
     * is also an input of provideDocumentSync, provideSignRequest, provideDocumentRepository and
     * provideDocumentStore, so changing its binding affects all five repositories.
     */
    @Provides
    public PendingFileApi provideSignatureRepository(PendingDocumentSource pendingDocumentSource, SignatureApi signatureApi) {
        return new PendingFileRepositoryImpl(pendingDocumentSource, signatureApi);
    }

    /**
     * The scheduler comes from the companion accessor, not a parameter, so a test that needs a
     * different observe scheduler has to change this call.
     */
    @Provides
    public PendingFileUseCase provideDocumentCache(PendingFileApi pendingFileApi) {
        return new PendingFileUseCase(pendingFileApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Pending listing chain: PendingListingCache is wrapped as TransactionApi, which
     * provideFileCache hands to PendingListLoader.
     */
    @Provides
    public TransactionApi provideFileRepository(PendingListingCache pendingListingCache) {
        return new PendingCacheListingWrapper(pendingListingCache);
    }

    @Provides
    public PendingListLoader provideFileCache(TransactionApi transactionApi) {
        return new PendingListLoader(transactionApi);
    }

    /**
     * ConfigSourceApi is a ProductRepositoryImpl over PaymentSourceProvider; ProductBillingSource
     * below is its only consumer in this module.
     */
    @Provides
    public ConfigSourceApi provideContactRepository(PaymentSourceProvider paymentSourceProvider) {
        return new ProductRepositoryImpl(paymentSourceProvider);
    }

    @Provides
    public ProductBillingSource provideContactCache(ConfigSourceApi configSourceApi) {
        return new ProductBillingSource(configSourceApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * PurchaseApi wraps PurchaseService in PurchaseRepository; PurchaseUseCase below then pairs it
     * with the main-thread scheduler.
     */
    @Provides
    public PurchaseApi provideTemplateRepository(PurchaseService purchaseService) {
        return new PurchaseRepository(purchaseService);
    }

    @Provides
    public PurchaseUseCase provideTemplateCache(PurchaseApi purchaseApi) {
        return new PurchaseUseCase(purchaseApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Recent listing chain: RecentListingCache becomes SyncApi, which RecentListLoader consumes.
     */
    @Provides
    public SyncApi provideSignatureCache(RecentListingCache recentListingCache) {
        return new RecentCacheListingWrapper(recentListingCache);
    }

    @Provides
    public RecentListLoader provideSignatureStore(SyncApi syncApi) {
        return new RecentListLoader(syncApi);
    }

    /**
     * Search listing chain: SearchListingCache becomes DocumentSyncApi for SearchListLoader.
     */
    @Provides
    public DocumentSyncApi provideUserRepository(SearchListingCache searchListingCache) {
        return new SearchCacheListingWrapper(searchListingCache);
    }

    @Provides
    public SearchListLoader provideUserStore(DocumentSyncApi documentSyncApi) {
        return new SearchListLoader(documentSyncApi);
    }

    /**
     * SignatureUploadApi adapts SignatureUploadRepository through SignatureRepository;
     * SignatureInteractor below is its only consumer here.
     */
    @Provides
    public SignatureUploadApi provideSyncRepository(SignatureUploadRepository signatureUploadRepository) {
        return new SignatureRepository(signatureUploadRepository);
    }

    /**
     * Unlike the other interactors here, SignatureInteractor receives a newly constructed
     * IoSubscribeScheduler on each call instead of the shared main-thread observe scheduler
     * accessor.
     */
    @Provides
    public SignatureInteractor provideSyncCache(SignatureUploadApi signatureUploadApi) {
        return new SignatureInteractor(signatureUploadApi, new IoSubscribeScheduler());
    }

    /**
     * Signed listing chain: SignedListingCache becomes FolderApi for SignedListLoader.
     */
    @Provides
    public FolderApi provideFolderCache(SignedListingCache signedListingCache) {
        return new SignedCacheListingWrapper(signedListingCache);
    }

    @Provides
    public SignedListLoader provideProfileStore(FolderApi folderApi) {
        return new SignedListLoader(folderApi);
    }

    /**
     * SimpleStatusApi is a SignerColorCodeAdapter over StatusApi; together with the
     * ColorCodeMapper from provideDefaultScheduler it feeds SignerColorProvider.
     */
    @Provides
    public SimpleStatusApi provideAuthService(StatusApi statusApi) {
        return new SignerColorCodeAdapter(statusApi);
    }

    /**
     * Needs both SimpleStatusApi and ColorCodeMapper, so Dagger resolves provideAuthService and
     * provideDefaultScheduler before this method runs.
     */
    @Provides
    public SignerColorProvider provideSessionManager(SimpleStatusApi simpleStatusApi, ColorCodeMapper colorCodeMapper) {
        return new SignerColorProvider(simpleStatusApi, colorCodeMapper, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Template listing chain: TemplateListingCache becomes MediaApi for TemplateListLoader.
     */
    @Provides
    public MediaApi provideSettingsRepository(TemplateListingCache templateListingCache) {
        return new TemplateCacheListingWrapper(templateListingCache);
    }

    @Provides
    public TemplateListLoader provideSettingsStore(MediaApi mediaApi) {
        return new TemplateListLoader(mediaApi);
    }

    /**
     * TwoFactorAuthApi joins SignatureApi with the legacy and pending-file two-factor APIs;
     * provideDocumentWorker is its consumer in this module.
     */
    @Provides
    public TwoFactorAuthApi provideDocumentSync(SignatureApi signatureApi,
                                                LegacyTwoFaApi legacyTwoFaApi,
                                                TwoFaPendingFileApi twoFaPendingFileApi) {
        return new PendingFileTwoFaRepository(signatureApi, legacyTwoFaApi, twoFaPendingFileApi);
    }

    /**
     * All three inputs come from this module (PendingDocumentApi from provideSyncEngine,
     * TwoFactorAuthApi from provideDocumentSync, OtpApi from provideSyncScheduler), and each of
     * those methods takes TwoFaPendingFileApi, so building one TwoFaCoordinator requests that type
     * three times.
     */
    @Provides
    public TwoFaCoordinator provideDocumentWorker(PendingDocumentApi pendingDocumentApi,
                                                  TwoFactorAuthApi twoFactorAuthApi,
                                                  OtpApi otpApi) {
        return new TwoFaCoordinator(pendingDocumentApi, twoFactorAuthApi, otpApi,
                MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * AttachmentTransferApi is built from three attachment and signature sources;
     * provideSignRequestCache turns it into AttachmentInteractor.
     */
    @Provides
    public AttachmentTransferApi provideSignRequest(AttachmentApi attachmentApi, SignatureApi signatureApi,
                                                    AttachmentNetworkApi networkAttachmentApi) {
        return new AttachmentRepository(attachmentApi, signatureApi, networkAttachmentApi);
    }

    /**
     * Takes no inputs, so this binding is a leaf of the graph; each request returns a new
     * DefaultColorCodeMapper.
     */
    @Provides
    public ColorCodeMapper provideDefaultScheduler() {
        return new DefaultColorCodeMapper();
    }

    @Provides
    public AttachmentInteractor provideSignRequestCache(AttachmentTransferApi attachmentTransferApi) {
        return new AttachmentInteractor(attachmentTransferApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * AppConfigApi is a RemoteConfigProvider over AppConfigProvider; provideLogoutCache wraps it
     * again as AppConfigUseCase with the main-thread scheduler.
     */
    @Provides
    public AppConfigApi provideLoginUseCase(AppConfigProvider appConfigProvider) {
        return new RemoteConfigProvider(appConfigProvider);
    }

    /**
     * UserAccountApi here comes from provideNotificationRepository, which adapts UserRepository.
     */
    @Provides
    public UserInteractor provideNotificationCache(UserAccountApi userAccountApi) {
        return new UserInteractor(userAccountApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    @Provides
    public AppConfigUseCase provideLogoutCache(AppConfigApi appConfigApi) {
        return new AppConfigUseCase(appConfigApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * BannerRules needs only the Context and is one of the three inputs of BannerRepository in
     * provideTaskRepository.
     */
    @Provides
    public BannerRules provideLocalStorage(Context context) {
        return new BannerRulesImpl(context);
    }

    /**
     * ContactsApi joins DataTransformer and ContactsSource in ContactsRepositoryImpl;
     * provideSecureStore turns it into ContactsActions.
     */
    @Provides
    public ContactsApi provideLocalDataSource(DataTransformer dataTransformer, ContactsSource contactsSource) {
        return new ContactsRepositoryImpl(dataTransformer, contactsSource);
    }

    @Provides
    public UserAccountApi provideNotificationRepository(UserRepository userRepository) {
        return new UserAccountRepository(userRepository);
    }

    @Provides
    public ContactsActions provideSecureStore(ContactsApi contactsApi) {
        return new ContactsActions(contactsApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Takes no scheduler argument, unlike the other UseCase classes built here; its FeatureFlagApi
     * comes from provideCryptoRepository, which wraps PendingDocumentsCountSource.
     */
    @Provides
    public DocumentsCountUseCase provideEncryptedStore(FeatureFlagApi featureFlagApi) {
        return new DocumentsCountUseCase(featureFlagApi);
    }

    @Provides
    public FeatureFlagApi provideCryptoRepository(PendingDocumentsCountSource pendingDocumentsCountSource) {
        return new DocumentsCountRepositoryImpl(pendingDocumentsCountSource);
    }

    /**
     * Draft listing chain: DraftListingCache becomes ReportApi for DraftListLoader; the same
     * DraftListingCache type also feeds DraftSyncRepository in provideDocumentRepository.
     */
    @Provides
    public ReportApi provideDatabaseRepository(DraftListingCache draftListingCache) {
        return new DraftCacheListingWrapper(draftListingCache);
    }

    @Provides
    public DraftListLoader provideDatabaseCache(ReportApi reportApi) {
        return new DraftListLoader(reportApi);
    }

    /**
     * AnnotationApi is a DraftSyncRepository that combines DraftListingCache with the signature,
     * document and attachment network APIs.
     */
    @Provides
    public AnnotationApi provideDocumentRepository(DraftListingCache draftListingCache, SignatureApi signatureApi,
                                                   DocumentNetworkApi documentApi,
                                                   AttachmentNetworkApi networkAttachmentApi) {
        return new DraftSyncRepository(draftListingCache, signatureApi, documentApi, networkAttachmentApi);
    }

    /**
     * DocumentFilesUseCase below needs both this DocumentApi and the PendingDocumentApi from
     * provideSyncEngine.
     */
    @Provides
    public DocumentApi provideDocumentStore(SignatureApi signatureApi,
                                            DocumentNetworkApi documentApi,
                                            AttachmentNetworkApi networkAttachmentApi,
                                            TwoFaPendingFileApi twoFaPendingFileApi) {
        return new FileRepository(signatureApi, documentApi, networkAttachmentApi, twoFaPendingFileApi);
    }

    @Provides
    public DocumentFilesUseCase provideDocumentUploader(DocumentApi documentApi,
                                                        PendingDocumentApi pendingDocumentApi) {
        return new DocumentFilesUseCase(documentApi, pendingDocumentApi,
                MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * AuthSession and AuthStore both take BannerApi from provideTaskRepository; since that binding
     * is unscoped, each receives its own BannerRepository.
     */
    @Provides
    public AuthSession provideAuthSession(BannerApi bannerApi,
                                          SharedPreferencesStore sharedPreferencesStore,
                                          AuthPreferences authPreferences) {
        return new AuthSession(bannerApi, sharedPreferencesStore, authPreferences,
                MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * AuthPreferences is satisfied by BannerImagePreloader and SharedPreferencesStore by
     * BannerConfigMapper; these are the inputs AuthSession needs besides BannerApi.
     */
    @Provides
    public AuthPreferences provideAuthPreferences(Context context) {
        return new BannerImagePreloader(context);
    }

    /**
     * SharedPreferences is not provided by this module, so the graph must supply it from elsewhere
     * alongside Context.
     */
    @Provides
    public SharedPreferencesStore provideSharedPreferencesStore(Context context, SharedPreferences sharedPreferences) {
        return new BannerConfigMapper(context, sharedPreferences);
    }

    /**
     * Two-step pair with provideAnalyticsCache: the form submitter is wrapped as an API, which the
     * form use case then pairs with the main-thread scheduler.
     */
    @Provides
    public HubSpotApi provideAnalyticsRepository(HubSpotFormSubmitter hubSpotFormSubmitter) {
        return new HubSpotRepository(hubSpotFormSubmitter);
    }

    @Provides
    public HubSpotFormUseCase provideAnalyticsCache(HubSpotApi hubSpotApi) {
        return new HubSpotFormUseCase(hubSpotApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Same two-step pattern as the pair above: the remote parameter is wrapped in a gateway, which
     * provideLoggingCache then pairs with the main-thread scheduler.
     */
    @Provides
    public IntercomApi provideLoggingRepository(IntercomRemote intercomRemote) {
        return new IntercomGateway(intercomRemote);
    }

    @Provides
    public IntercomSetup provideLoggingCache(IntercomApi intercomApi) {
        return new IntercomSetup(intercomApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Lapsed listing chain: LapsedListingCache becomes InboxApi for LapsedListLoader.
     */
    @Provides
    public InboxApi provideBillingRepository(LapsedListingCache lapsedListingCache) {
        return new LapsedCacheListingWrapper(lapsedListingCache);
    }

    @Provides
    public LapsedListLoader provideBillingCache(InboxApi inboxApi) {
        return new LapsedListLoader(inboxApi);
    }

    /**
     * PendingDocumentApi is consumed by both TwoFaCoordinator and DocumentFilesUseCase, and each
     * gets a separate DocumentRepository because the binding is unscoped.
     */
    @Provides
    public PendingDocumentApi provideSyncEngine(EditApi editApi, SignedFileApi signedFileApi,
                                                AttachmentNetworkApi networkAttachmentApi,
                                                TwoFaPendingFileApi twoFaPendingFileApi) {
        return new DocumentRepository(editApi, signedFileApi, networkAttachmentApi, twoFaPendingFileApi);
    }

    /**
     * OtpApi is a PendingFileRepository over EditApi and the two-factor APIs; TwoFaCoordinator is
     * its only consumer in this module.
     */
    @Provides
    public OtpApi provideSyncScheduler(EditApi editApi, TwoFaApi twoFaApi,
                                       TwoFaPendingFileApi twoFaPendingFileApi) {
        return new PendingFileRepository(editApi, twoFaApi, twoFaPendingFileApi);
    }

    /**
     * LegacyUploadApi combines the legacy attachment API with EditApi and the network attachment
     * API, and feeds LegacyAttachmentsUseCase below.
     */
    @Provides
    public LegacyUploadApi provideSyncWorker(LegacyAttachmentApi legacyAttachmentApi, EditApi editApi,
                                             AttachmentNetworkApi networkAttachmentApi) {
        return new LegacyAttachmentRepository(legacyAttachmentApi, editApi, networkAttachmentApi);
    }

    @Provides
    public LegacyAttachmentsUseCase provideTaskCache(LegacyUploadApi legacyUploadApi) {
        return new LegacyAttachmentsUseCase(legacyUploadApi, MainThreadObserveScheduler.Companion.getInstance());
    }

    /**
     * Only BannerRules among these three inputs is bound in this module, so BannerSections and
     * BannerProvider must come from elsewhere in the graph.
     */
    @Provides
    public BannerApi provideTaskRepository(BannerSections bannerSections, BannerRules bannerRules, BannerProvider bannerProvider) {
        return new BannerRepository(bannerSections, bannerRules, bannerProvider);
    }

    /**
     * AuthStore uses BannerApi as its only data input and observes on the main-thread scheduler.
     */
    @Provides
    public AuthStore provideAuthStore(BannerApi bannerApi) {
        return new AuthStore(bannerApi, MainThreadObserveScheduler.Companion.getInstance());
    }
}
