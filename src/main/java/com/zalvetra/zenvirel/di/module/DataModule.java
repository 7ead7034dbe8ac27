package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.file.DocumentsCountCacheImpl;
import com.zalvetra.zenvirel.cache.file.PendingFileCacheImpl;
import com.zalvetra.zenvirel.cache.file_listing.DraftCacheListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.OriginalCacheListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.DalsaVoListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.RecentCacheListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.SearchCacheListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.SignedCacheListingImpl;
import com.zalvetra.zenvirel.cache.file_listing.TemplateCacheListingImpl;
import com.zalvetra.zenvirel.cache.mapper.DraftDocumentMapper;
import com.zalvetra.zenvirel.cache.mapper.OriginalDocumentMapper;
import com.zalvetra.zenvirel.cache.mapper.PendingDocumentMapper;
import com.zalvetra.zenvirel.cache.mapper.SignedDocumentMapper;
import com.zalvetra.zenvirel.cache.mapper.TemplateDocumentMapper;
import com.zalvetra.zenvirel.credits.ReceiptValidationStoreImpl;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.data.repository.file_listing.DraftCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.OriginalCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.DalsaVoListing;
import com.zalvetra.zenvirel.data.repository.file_listing.RecentCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.SearchCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.SignedCacheListing;
import com.zalvetra.zenvirel.data.repository.file_listing.TemplateCacheListing;
import com.zalvetra.zenvirel.data.repository.files.DocumentsCountCache;
import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.files.DalsaVo;
import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote;
import com.zalvetra.zenvirel.data.repository.intercom.IntercomRemote;
import com.zalvetra.zenvirel.data.repository.multibanner.MultiBannerRemote;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.firebase_db.MultiBannerRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.ContactsRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.FilesRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.ProductRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.PurchaseRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.SignatureRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.UserRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.intercom.IntercomRemoteImpl;
import com.zalvetra.zenvirel.remote.service.ContactsService;
import com.zalvetra.zenvirel.remote.service.FilesService;
import com.zalvetra.zenvirel.remote.service.IntercomService;
import com.zalvetra.zenvirel.remote.service.ProductService;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.zalvetra.zenvirel.remote.service.SignatureService;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.google.gson.Gson;

/**
 * Holds no state and builds new objects on every call. Whether results are shared depends on how
 * callers scope them.
 */
public class DataModule {

    //User Data
    public UserRemote provideUserRemote(UserService userApi, Gson gson) {
        return new UserRemoteImpl(userApi, gson);
    }

    //Files Data
    public FilesRemote provideFilesRemote(FilesService filesService, Gson gson, HeaderProvider headerProvider) {
        return new FilesRemoteImpl(filesService, gson, headerProvider);
    }

    //Products
    public PurchaseRemote providePurchaseRemote(Context context, SharedPreferences sharedPreferences, PurchaseService purchaseService, Gson gson) {
        // The ReceiptValidationStoreImpl is built inside this call from the context and
        // preferences and is not exposed by any other method here. Each PurchaseRemote therefore
        // gets its own store.
        return new PurchaseRemoteImpl(purchaseService, new ReceiptValidationStoreImpl(context, sharedPreferences), gson);
    }

    public IntercomRemote provideIntercomRemote(IntercomService intercomService) {
        return new IntercomRemoteImpl(intercomService);
    }

    public SignatureRemote provideSignatureRemote(SignatureService signatureService) {
        return new SignatureRemoteImpl(signatureService);
    }

    public ProductRemote provideProductRemote(ProductService productService) {
        return new ProductRemoteImpl(productService);
    }

    public MultiBannerRemote provideMultiBannerRemote() {
        // The "prod" literal is fixed. Every MultiBannerRemote built here receives it, whatever
        // the caller's setup.
        return new MultiBannerRemoteImpl("prod");
    }

    public ContactsRemote provideContactsRemote(ContactsService contactsService) {
        return new ContactsRemoteImpl(contactsService);
    }

    /**
     * The listing methods share a pattern: the preferences and database are passed through, and a
     * new mapper matching the listing type is created per call.
     */
    public OriginalCacheListing provideOriginalCacheListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new OriginalCacheListingImpl(sharedPreferences, signEasyDatabase, new OriginalDocumentMapper());
    }

    public TemplateCacheListing provideTemplateCacheListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new TemplateCacheListingImpl(sharedPreferences, signEasyDatabase, new TemplateDocumentMapper());
    }

    public DraftCacheListing provideDraftCacheListing(
            SharedPreferences sharedPreferences,
           SignEasyDatabase signEasyDatabase) {
        return new DraftCacheListingImpl(sharedPreferences, signEasyDatabase, new DraftDocumentMapper());
    }

    public SignedCacheListing provideSignedCacheListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new SignedCacheListingImpl(sharedPreferences, signEasyDatabase, new SignedDocumentMapper());
    }

    public DalsaVoListing provideDalsaVoListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        return new DalsaVoListingImpl(sharedPreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    public RecentCacheListing provideRecentCacheListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // The recent listing takes all five mappers in the order original, draft, pending, signed,
        // template. That order must stay aligned with the constructor's parameters, since they are
        // distinct mapper types passed positionally.
        return new RecentCacheListingImpl(
                sharedPreferences,
                signEasyDatabase,
                new OriginalDocumentMapper(),
                new DraftDocumentMapper(),
                new PendingDocumentMapper(),
                new SignedDocumentMapper(),
                new TemplateDocumentMapper());
    }

    public SearchCacheListing provideSearchCacheListing(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // Uses the same five mappers in the same order as the recent listing.
        return new SearchCacheListingImpl(
                sharedPreferences,
                signEasyDatabase,
                new OriginalDocumentMapper(),
                new DraftDocumentMapper(),
                new PendingDocumentMapper(),
                new SignedDocumentMapper(),
                new TemplateDocumentMapper());
    }

    public DalsaVo provideDalsaVo(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase) {
        // Uses the pending mapper, like provideDalsaVoListing, but builds a
        // PendingFileCacheImpl rather than a listing.
        return new PendingFileCacheImpl(sharedPreferences, signEasyDatabase, new PendingDocumentMapper());
    }

    public DocumentsCountCache provideDocumentsCountCache(
            SharedPreferences sharedPreferences,
            SignEasyDatabase signEasyDatabase,
            DalsaVoListing  dalsaVoListing) {
        // The DalsaVoListing is taken from the caller rather than built here, so the count
        // cache works with whatever instance the graph supplies.
        return new DocumentsCountCacheImpl(sharedPreferences, signEasyDatabase, dalsaVoListing);
    }
}
