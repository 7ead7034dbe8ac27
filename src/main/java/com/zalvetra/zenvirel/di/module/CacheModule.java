/*
 * Declares how the cache layer's storage, preference-backed helpers and Room database are built
 * for injection. The methods form a chain: provideMigrationHelper feeds provideMigrations, whose
 * migration list goes into provideSignEasyDatabase, and that database is then handed to the
 * DocumentApi, contacts cache and dismissed-banner cache providers. None of the methods carries a
 * scope annotation, so Dagger calls them again for each injection request, and each returns a new
 * object. Some builders take the plain SharedPreferences binding and others take
 * SecurePreferences, as their parameter types show.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.zalvetra.zenvirel.cache.contacts.ContactsCacheImpl;
import com.zalvetra.zenvirel.cache.database.MigrationHelper;
import com.zalvetra.zenvirel.cache.database.Migrations;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.fileStorage.FileStorageImpl;
import app.documents.FormStorage;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.mapper.ContactsMapper;
import com.zalvetra.zenvirel.cache.multibanner.DismissedBannerCacheImpl;
import app.document.sync.DocumentSyncManager;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import app.network.DocumentApi;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

@Module
public class CacheModule {

    /**
     * Binds DocumentApi to a DocumentSyncManager that draws on the FileHelper and database
     * bindings below, so both must be resolvable in the graph.
     */
    @Provides
    public DocumentApi provideUserCache(Context context, SecurePreferences preferences, Gson gson, FileHelper fileHelper, SignEasyDatabase signEasyDatabase) {
        return new DocumentSyncManager(context, preferences, gson, fileHelper, signEasyDatabase);
    }

    @Provides
    public ContactsCache provideContactsCache(Context context, SharedPreferences preferences, SignEasyDatabase signEasyDatabase) {
        // ContactsMapper is built inline rather than injected, so each contacts cache gets its own
        // mapper.
        return new ContactsCacheImpl(context, preferences, signEasyDatabase, new ContactsMapper());
    }

    @Provides
    public DismissedBannerCache provideDismissedBannerCache(SignEasyDatabase signEasyDatabase) {
        return new DismissedBannerCacheImpl(signEasyDatabase);
    }

    @Provides
    public FilesStorage providesFilesStorage(FileHelper fileHelper) {
        // Wraps the FileHelper from provideFileHelper, so files storage and DocumentSyncManager
        // work through the same helper type.
        return new FileStorageImpl(fileHelper);
    }

    @Provides
    public FileHelper provideFileHelper(Context context, SharedPreferences preferences) {
        return new FileHelper(context, preferences);
    }

    /**
     * PdfStorage and FormStorage read the SecurePreferences binding, while FileHelper and
     * ImageFileHelper take plain SharedPreferences.
     */
    @Provides
    public PdfStorage provideOriginalFileHelper(Context context, SecurePreferences preferences) {
        return new PdfStorage(context, preferences);
    }

    @Provides
    public FormStorage provideDraftFileHelper(Context context, SecurePreferences preferences) {
        return new FormStorage(context, preferences);
    }

    @Provides
    public ImageFileHelper provideImageFileHelper(Context context, SharedPreferences preferences) {
        return new ImageFileHelper(context, preferences);
    }

    @Provides
    public MigrationHelper provideMigrationHelper(SharedPreferences preferences) {
        return new MigrationHelper(preferences);
    }

    /**
     * Receives the MigrationHelper from the method above; its getMigrations() result is what the
     * database builder registers.
     */
    @Provides
    public Migrations provideMigrations(MigrationHelper migrationHelper) {
        return new Migrations(migrationHelper);
    }

    @Provides
    public SignEasyDatabase provideSignEasyDatabase(Context context, Migrations migrations) {
        // Renaming "ZenviRel.db" makes Room open a new empty file and leave existing data behind.
        // Room fails on open if the stored schema version has no path through the migrations
        // listed here. The screens read and write some tables on the main thread (text history,
        // drafts saved from the viewer).
        return Room.databaseBuilder(context, SignEasyDatabase.class, "ZenviRel.db")
                .addMigrations(migrations.getMigrations())
                .allowMainThreadQueries()
                .build();
    }

}
