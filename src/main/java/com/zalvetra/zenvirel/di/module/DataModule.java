/*
 * Builds the data-layer objects: remote clients for users, files, purchases, products, contacts,
 * signatures and banners, and document caches that work through SecurePreferences and the
 * SignEasyDatabase. Each method takes its collaborators as parameters and returns a newly
 * constructed object, mostly by passing the arguments straight to a constructor. The document
 * repositories pair the database with mapper objects from app.mapping: one mapper for each
 * single-kind cache, and all five for the recent and search caches. The pending count repository
 * is the only one built on top of another cache object, a PendingDocumentsSource.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.pendingcache.PendingDocumentsCountRepository;
import app.pendingcache.PendingDocumentRepository;
import app.repository.DraftRepository;
import app.repository.OriginalDocumentRepository;
import app.prefs.SecurePreferences;
import app.repository.DocumentRepository;
import app.repository.DocumentSearchRepository;
import app.repository.SignedDocumentRepository;
import app.repository.TemplateRepository;
import app.mapping.DraftDocumentMapper;
import app.mapping.OriginalDocumentMapper;
import app.mapping.PendingDocumentMapper;
import app.mapping.SignedDocumentMapper;
import app.mapping.TemplateDocumentMapper;
import ui.subscription.PurchaseResponseHandler;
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
import app.network.PendingDocumentSource;
import app.source.PaymentSourceProvider;
import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import app.banner3.BannerSections;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import app.auth.header.HeaderSource;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.firebase_db.MultiBannerRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.ContactsRemoteImpl;
import app.files.DocumentRemoteClient;
import app.auth.header.ServiceEndpoints;
import app.files.ProductListRepository;
import app.ui.AppConfig;
import com.zalvetra.zenvirel.remote.implementation.PurchaseRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.SignatureRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.UserRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.intercom.IntercomRemoteImpl;
import com.zalvetra.zenvirel.remote.service.ContactsService;
import retrofit2.Retrofit;
import zenvirel.api.DocumentApi;
import zenvirel.api.FileApi;
import com.zalvetra.zenvirel.remote.service.IntercomService;
import zenvirel.api.ProductApi;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.zalvetra.zenvirel.remote.service.SignatureService;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.google.gson.Gson;

/**
 * The class has no fields, so no state is shared between calls; objects such as the mappers and
 * the PurchaseResponseHandler are created anew by every call that uses them.
 */
public class DataModule {

    //User Data
    public UserRemote provideUserRemote(UserService userApi, Gson gson) {
        // The caller's UserService and Gson are handed to UserRemoteImpl as they are.
        return new UserRemoteImpl(userApi, gson);
    }

    //Files Data
    public SignatureApi provideFilesRemote(Retrofit retrofit, Gson gson, HeaderSource headerProvider) {
        // The file and document services are created on the given Retrofit; the endpoints come from
        // the server setting (ServiceEndpoints), as in the current app.di.AuthModule.
        return new DocumentRemoteClient(retrofit.create(FileApi.class), retrofit.create(DocumentApi.class), gson, headerProvider, new ServiceEndpoints());
    }

    //Products
    public PurchaseRemote providePurchaseRemote(Context context, SharedPreferences sharedPreferences, PurchaseService purchaseService, Gson gson) {
        // The PurchaseResponseHandler is built inside this call from the context and
        // preferences and is not exposed by any other method here. Each PurchaseRemote therefore
        // gets its own store.
        return new PurchaseRemoteImpl(purchaseService, new PurchaseResponseHandler(context, sharedPreferences)::onPurchaseUpdated, gson);
    }

    public IntercomRemote provideIntercomRemote(IntercomService intercomService) {
        return new IntercomRemoteImpl(intercomService);
    }

    public SignatureRemote provideSignatureRemote(SignatureService signatureService) {
        return new SignatureRemoteImpl(signatureService);
    }

    /**
     * The config URL is read from the AppConfig singleton each time this method runs and is handed
     * to the constructor along with a ProductApi service created on the given Retrofit.
     */
    public PaymentSourceProvider provideProductRemote(Retrofit retrofit) {
        // The product list is read from the in-app purchase config URL of the server setting, as
        // the current app.di.AuthModule.getApiKey gives it.
        return new ProductListRepository(retrofit.create(ProductApi.class), AppConfig.getInstance().getIapConfigUrl());
    }

    public BannerSections provideMultiBannerRemote() {
        // The only argument is this fixed literal; with no inputs, every call yields a separate
        // instance built the same way.
        return new MultiBannerRemoteImpl("prod");
    }

    public ContactsRemote provideContactsRemote(ContactsService contactsService) {
        return new ContactsRemoteImpl(contactsService);
    }

    public OriginalCacheListing provideOriginalCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // Each single-kind listing gets a new mapper of its own kind. Here the original-document
        // repository is paired with OriginalDocumentMapper, and the methods below follow the same
        // pattern for templates, drafts, signed and pending documents.
        return new OriginalDocumentRepository(sharedPreferences, signEasyDatabase, new OriginalDocumentMapper());
    }

    public TemplateCacheListing provideTemplateCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new TemplateRepository(sharedPreferences, signEasyDatabase, new TemplateDocumentMapper());
    }

    public DraftDocumentsCache provideDraftCacheListing(
            SecurePreferences sharedPreferences,
           SignEasyDatabase signEasyDatabase) {
        return new DraftRepository(sharedPreferences, signEasyDatabase, new DraftDocumentMapper());
    }

    public SignedCacheListing provideSignedCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new SignedDocumentRepository(sharedPreferences, signEasyDatabase, new SignedDocumentMapper());
    }

    public PendingDocumentsSource providePendingCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // The fully qualified name is needed because the import of
        // app.pendingcache.PendingDocumentRepository already claims the simple name. This line
        // builds the app.repository class of that name.
        return new app.repository.PendingDocumentRepository(sharedPreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    public RecentCacheListing provideRecentCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // The recent listing receives all five mappers, passed in the order original, draft,
        // pending, signed, template.
        return new DocumentRepository(
                sharedPreferences,
                signEasyDatabase,
                new OriginalDocumentMapper(),
                new DraftDocumentMapper(),
                new PendingDocumentMapper(),
                new SignedDocumentMapper(),
                new TemplateDocumentMapper());
    }

    public SearchCacheListing provideSearchCacheListing(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // Same five mappers in the same order as provideRecentCacheListing, but given to
        // DocumentSearchRepository.
        return new DocumentSearchRepository(
                sharedPreferences,
                signEasyDatabase,
                new OriginalDocumentMapper(),
                new DraftDocumentMapper(),
                new PendingDocumentMapper(),
                new SignedDocumentMapper(),
                new TemplateDocumentMapper());
    }

    public PendingDocumentSource providePendingCache(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // Uses the pending mapper, like providePendingCacheListing, but builds a
        // app.pendingcache.PendingDocumentRepository (pending file cache) rather than a listing.
        return new PendingDocumentRepository(sharedPreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    /**
     * The PendingDocumentsSource is taken as a parameter rather than built here, so the count
     * repository works on whichever instance the caller passes, for example one made by
     * providePendingCacheListing.
     */
    public PendingDocumentsCountSource provideDocumentsCountCache(
            SecurePreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase,
            PendingDocumentsSource  pendingCacheListing) {
        // Preferences and the database are passed alongside the pending listing, so the count
        // repository receives the same storage objects as the listing it wraps only if the caller
        // supplies them that way.
        return new PendingDocumentsCountRepository(sharedPreferences, signEasyDatabase, pendingCacheListing);
    }
}
