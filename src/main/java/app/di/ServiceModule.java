/*
 * Constructs the concrete implementations behind the app's API and repository types. Each method
 * builds a new object from its arguments and keeps no state between calls. Network-backed clients
 * wrap their API interface, often along with a Gson and a HeaderSource. The database-backed
 * repositories pair SecurePreferences and SignEasyDatabase with newly created document mappers.
 * Two methods read the environment from the AppConfig singleton to build the remote config and
 * banner sources, and factories such as ConfigRemoteFactory, SyncRepositoryFactory2 and
 * UserRepoFactory call these methods and reject a null result.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ServiceQueryA;
import app.api.ServiceQueryB;
import app.api.ServiceQueryC;
import app.api.ServiceQueryD;
import app.api.ServiceQueryE;
import app.api.ServiceQueryF;
import app.api.ServiceQueryG;
import app.api.ServiceQueryH;
import app.attachments.AttachmentApi;
import app.attachments.LegacyAttachmentApi;
import app.attachments.StatusApi;
import app.banner3.BannerSections;
import app.files.AttachmentRemoteClient;
import app.files.AttachmentRepository;
import app.files.ContactImporter;
import app.files.DocumentRemoteClient;
import app.files.FileRepositoryImpl;
import app.files.HubSpotFormRepository;
import app.files.OtpRepository;
import app.files.ProductListRepository;
import app.files.PurchaseRepository;
import app.files.SignatureRepository;
import app.files.SignerColorCodeProvider;
import app.files.TwoFaRepository;
import app.files.UserAccountRepository;
import app.hubspot.HubSpotFormSubmitter;
import app.intercom.IntercomSessionConfig;
import app.mapping.DraftDocumentMapper;
import app.mapping.OriginalDocumentMapper;
import app.mapping.PendingDocumentMapper;
import app.mapping.SignedDocumentMapper;
import app.mapping.TemplateDocumentMapper;
import app.network.EditApi;
import app.network.PendingDocumentSource;
import app.network.PendingDocumentsCountSource;
import app.network.SignatureApi;
import app.pendingcache.PendingDocumentRepository;
import app.pendingcache.PendingDocumentsCountRepository;
import app.prefs.SecurePreferences;
import app.purchase.port.PurchaseService;
import app.repository.DocumentRepository;
import app.repository.DocumentSearchRepository;
import app.repository.DraftRepository;
import app.repository.LapsedFilesRepository;
import app.repository.OriginalDocumentRepository;
import app.repository.SignedDocumentRepository;
import app.repository.TemplateRepository;
import app.signature.SignatureUploadRepository;
import app.source.PaymentSourceProvider;
import app.ui.AppConfig;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.firebase_db.ConfigRemoteImpl;
import com.zalvetra.zenvirel.firebase_db.MultiBannerRemoteImpl;
import com.google.gson.Gson;
import config.AppConfigProvider;
import zenvirel.api.ContactsApi;
import zenvirel.api.DocumentApi;
import zenvirel.api.FileApi;
import zenvirel.api.HubSpotApi;
import remote.api.IntercomApi;
import remote.api.OtpApi;
import zenvirel.api.ProductApi;
import zenvirel.api.PurchaseApi;
import zenvirel.api.RoleColorApi;
import remote.api.SignerAttachmentApi;
import remote.api.UserApi;
import zenvirel.api.VerifyOtpApi;
import n4.Transformer;
import s4.IntercomRemote;
import twofa.api.LegacyTwoFaApi;
import twofa.api.TwoFaApi;
import ui.subscription.PurchaseResponseHandler;
import user.api.UserRepository;
import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;

/**
 * Supplies the remote API clients, the database-backed document
 * repositories and the remote config sources.
 */
public class ServiceModule {

    /**
     * The environment is read from AppConfig.getInstance at call time and passed to
     * ConfigRemoteImpl.
     */
    public AppConfigProvider provideConfigRemote() {
        return new ConfigRemoteImpl(AppConfig.getInstance().getEnvironment());
    }

    /**
     * Pairs the HeaderSource with the ContactsApi in a ContactImporter, exposed as a Transformer.
     */
    public Transformer provideTransformer(HeaderSource eventSource, ContactsApi contactsApi) {
        return new ContactImporter(eventSource, contactsApi);
    }

    /**
     * The ServiceQueryD argument is the type that provideEnvelopeDao returns, so that binding must
     * be resolvable before this count repository can be built.
     */
    public PendingDocumentsCountSource provideDatabaseRepo(
            SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase,
            ServiceQueryD queryD) {
        return new PendingDocumentsCountRepository(securePreferences, signEasyDatabase, queryD);
    }

    /**
     * Each call creates its own DraftDocumentMapper, so no mapper is shared between repositories.
     */
    public ServiceQueryA provideDocumentDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new DraftRepository(securePreferences, signEasyDatabase, new DraftDocumentMapper());
    }

    /**
     * DocumentRemoteClient takes the file and document APIs, a Gson and both header sources;
     * provideSettingsRepo uses the same five-input shape with a SignerAttachmentApi in place of
     * FileApi.
     */
    public SignatureApi provideAuthRepository(FileApi fileApi,
            DocumentApi documentApi,
            Gson gson,
            HeaderSource eventSource,
            BannerTextSource callback) {
        return new DocumentRemoteClient(fileApi, documentApi, gson, eventSource, callback);
    }

    public HubSpotFormSubmitter provideUploadRepo(HubSpotApi hubSpotApi) {
        return new HubSpotFormRepository(hubSpotApi);
    }

    public IntercomRemote provideSignRepo(IntercomApi intercomApi, HeaderSource eventSource) {
        return new IntercomSessionConfig(intercomApi, eventSource);
    }

    /**
     * Builds LapsedFilesRepository with a PendingDocumentMapper, the same mapper type that the
     * pending repositories use.
     */
    public ServiceQueryB provideTemplateDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new LapsedFilesRepository(securePreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    public EditApi provideFieldRepo(FileApi fileApi, Gson gson, HeaderSource eventSource) {
        return new FileRepositoryImpl(fileApi, gson, eventSource);
    }

    public TwoFaApi provideFormRepo(OtpApi otpApi, Gson gson, HeaderSource eventSource) {
        return new TwoFaRepository(otpApi, gson, eventSource);
    }

    /**
     * The parameter is written as remote.api.AttachmentApi because the simple name AttachmentApi
     * in this file refers to the imported app.attachments.AttachmentApi.
     */
    public LegacyAttachmentApi provideFileRepo(
            remote.api.AttachmentApi attachmentApi, Gson gson, HeaderSource eventSource) {
        return new AttachmentRepository(attachmentApi,gson, eventSource);
    }

    /**
     * Like provideConfigRemote, this reads the environment from AppConfig at call time.
     */
    public BannerSections provideMultiBannerRemote() {
        return new MultiBannerRemoteImpl(AppConfig.getInstance().getEnvironment());
    }

    public ServiceQueryC provideRecipientDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new OriginalDocumentRepository(securePreferences, signEasyDatabase, new OriginalDocumentMapper());
    }

    /**
     * Builds the app.pendingcache.PendingDocumentRepository; provideEnvelopeDao builds a different
     * class with the same simple name from app.repository.
     */
    public PendingDocumentSource provideSyncDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new PendingDocumentRepository(securePreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    public ServiceQueryD provideEnvelopeDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        // Fully qualified so it does not resolve to the imported app.pendingcache class; this
        // app.repository class backs the ServiceQueryD that provideDatabaseRepo consumes.
        return new app.repository.PendingDocumentRepository(securePreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    /**
     * The key string is handed unchanged to ProductListRepository.
     */
    public PaymentSourceProvider provideKeyRepo(ProductApi productApi, String key) {
        return new ProductListRepository(productApi, key);
    }

    /**
     * Context and SharedPreferences go only into the new PurchaseResponseHandler, which is passed
     * to PurchaseRepository as the second argument, between the PurchaseApi and the Gson.
     */
    public PurchaseService provideUserPrefs(Context app, SharedPreferences sharedPrefs,
            PurchaseApi purchaseApi, Gson gson, HeaderSource sourceContainer) {
        return new PurchaseRepository(purchaseApi, new PurchaseResponseHandler(app, sharedPrefs),
                gson, sourceContainer);
    }

    /**
     * Passes one new instance of each of the five mappers in the order original, draft, pending,
     * signed, template; provideTeamDao passes the same set in the same order.
     */
    public ServiceQueryE provideOrganizationDao(SecurePreferences securePreferences,
            SignEasyDatabase signEasyDatabase) {
        return new DocumentRepository(securePreferences, signEasyDatabase,
                new OriginalDocumentMapper(), new DraftDocumentMapper(), new PendingDocumentMapper(),
                new SignedDocumentMapper(), new TemplateDocumentMapper());
    }

    /**
     * Differs from provideOrganizationDao only in building a DocumentSearchRepository.
     */
    public ServiceQueryF provideTeamDao(SecurePreferences securePreferences,
            SignEasyDatabase signEasyDatabase) {
        return new DocumentSearchRepository(securePreferences, signEasyDatabase,
                new OriginalDocumentMapper(), new DraftDocumentMapper(), new PendingDocumentMapper(),
                new SignedDocumentMapper(), new TemplateDocumentMapper());
    }

    /**
     * Takes remote.api.SignatureApi, fully qualified because the simple name SignatureApi here
     * means the imported app.network.SignatureApi that provideAuthRepository returns.
     */
    public SignatureUploadRepository provideAuthApi(remote.api.SignatureApi api,
            HeaderSource eventSource) {
        return new SignatureRepository(api, eventSource);
    }

    /**
     * Each single-kind repository gets the mapper that matches its kind: signed here, template in
     * provideTagDao.
     */
    public ServiceQueryG provideDeviceDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new SignedDocumentRepository(securePreferences, signEasyDatabase, new SignedDocumentMapper());
    }

    /**
     * Wraps RoleColorApi in a SignerColorCodeProvider exposed as StatusApi; no Gson or header
     * source is involved.
     */
    public StatusApi provideCacheRepo(RoleColorApi roleColorApi) {
        return new SignerColorCodeProvider(roleColorApi);
    }

    public ServiceQueryH provideTagDao(SecurePreferences securePreferences, SignEasyDatabase signEasyDatabase) {
        return new TemplateRepository(securePreferences, signEasyDatabase, new TemplateDocumentMapper());
    }

    /**
     * Returns a LegacyTwoFaApi backed by VerifyOtpApi, while provideFormRepo returns a TwoFaApi
     * backed by OtpApi.
     */
    public LegacyTwoFaApi provideSessionRepo(VerifyOtpApi verifyOtpApi, Gson gson,
            HeaderSource eventSource, BannerTextSource callback) {
        return new OtpRepository(verifyOtpApi, gson, eventSource, callback);
    }

    /**
     * The result is app.attachments.AttachmentApi, the type that SyncRepositoryFactory2 supplies.
     */
    public AttachmentApi provideSettingsRepo(
            SignerAttachmentApi signerAttachmentApi,
            DocumentApi documentApi,
            Gson gson,
            HeaderSource eventSource,
            BannerTextSource callback
    ) {
        return new AttachmentRemoteClient(signerAttachmentApi, documentApi, gson, eventSource, callback);
    }

    /**
     * UserRepoFactory obtains its UserRepository through this method.
     */
    public UserRepository provideUserRepo(UserApi userApi, Gson gson, HeaderSource eventSource) {
        return new UserAccountRepository(userApi, gson, eventSource);
    }
}
