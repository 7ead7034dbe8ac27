package com.zalvetra.zenvirel;

import android.content.Context;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.documents.FormStorage;
import app.prefs.SecurePreferences;
import app.purchase.data.AnnotationApi;
import app.ui.AppLogger;
import app.work.RxWorkerFactory;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayloadKt;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.with_field.DocumentsPayload;
import com.zalvetra.zenvirel.worker_factory.ChildWorkerFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background work that sends the local draft changes to the server. Started (WorkManager) after a
 * database migration, when the network comes back and after an app upgrade. The drafts come from
 * the local cache through AnnotationApi; a draft that the server already knows is updated, a new
 * one is created as a draft transaction from its source file. The form values of a draft are read
 * from its fields.json.
 */
public final class DraftSyncService extends RxWorker {

    private static final String TAG = "DraftSyncService";

    private final AnnotationApi annotationApi;
    private final SecurePreferences securePreferences;
    private final FormStorage formStorage;
    private final Gson gson = new Gson();

    public DraftSyncService(Context appContext, WorkerParameters workerParams, AnnotationApi annotationApi,
                            SecurePreferences securePreferences, FormStorage formStorage) {
        super(appContext, workerParams);
        this.annotationApi = annotationApi;
        this.securePreferences = securePreferences;
        this.formStorage = formStorage;
    }

    /**
     * Drafts are sent one after another, and a failed draft does not stop the others. When a
     * draft failed on the connection (an IOException other than a missing fields.json), WorkManager
     * is asked to run the work again later; a draft the server rejects or whose local data is
     * incomplete is only logged.
     */
    @Override
    public Single<Result> createWork() {
        // Without a signed-in user there are no drafts to send.
        if (securePreferences.getUserEmail() == null) {
            return Single.just(Result.success());
        }
        final AtomicBoolean retry = new AtomicBoolean(false);
        Single<List<DraftDocument>> drafts = annotationApi.fetchAnnotations();
        return drafts
                .flatMapObservable(Observable::fromIterable)
                .filter(DraftSyncService::needsUpload)
                .concatMapCompletable(draft -> uploadDraft(draft)
                        .doOnError(error -> {
                            AppLogger.log(TAG, "draft " + draft.getName() + " not synced: " + error);
                            if (error instanceof IOException && !(error instanceof FileNotFoundException)) {
                                retry.set(true);
                            }
                        })
                        .onErrorComplete())
                .toSingle(() -> retry.get() ? Result.retry() : Result.success())
                .onErrorReturn(error -> {
                    AppLogger.log(TAG, "drafts not read: " + error);
                    return Result.retry();
                });
    }

    /**
     * Sync status "1" marks a draft never sent and "3" one changed since it was sent; "0" is in
     * step with the server and "2" is only on the server.
     */
    private static boolean needsUpload(DraftDocument draft) {
        return "1".equals(draft.getSyncStatus()) || "3".equals(draft.getSyncStatus());
    }

    private Completable uploadDraft(DraftDocument draft) {
        return Completable.defer(() -> {
            // The draft's folder is named after the draft, as in DocumentFileManager.renameDraft.
            AnnotationPayload payload = AnnotationPayloadKt.filterValidAnnotations(
                    gson.fromJson(formStorage.readFieldsJson(draft.getName()), AnnotationPayload.class));
            if (draft.getFileId() != null) {
                Single<Boolean> update = annotationApi.saveAnnotation(Long.parseLong(draft.getFileId()), payload);
                return update.ignoreElement();
            }
            // A new draft becomes a self-sign transaction in the draft state over its source file.
            DocumentsPayload document = new DocumentsPayload(Long.parseLong(draft.getSourceId()), 1, "original", null);
            SelfSignTransactionPayload transactionPayload = new SelfSignTransactionPayload(
                    draft.getName(), "self", "draft", Collections.singletonList(document));
            Single<Boolean> create = annotationApi.saveSelfSignAnnotation(draft.getId(), transactionPayload, payload);
            return create.ignoreElement();
        });
    }

    /**
     * Builds each DraftSyncService with its dependencies (DraftSyncServiceFactory makes one per
     * get()). The database is part of the factory's contract, but the cache behind AnnotationApi
     * writes the synced rows, so no worker is handed it.
     */
    public static final class Syncer implements ChildWorkerFactory, RxWorkerFactory {
        private final AnnotationApi annotationApi;
        private final SecurePreferences securePreferences;
        private final FormStorage formStorage;

        public Syncer(AnnotationApi annotationApi, SecurePreferences securePreferences,
                      FormStorage formStorage, SignEasyDatabase database) {
            this.annotationApi = annotationApi;
            this.securePreferences = securePreferences;
            this.formStorage = formStorage;
        }

        @Override
        public RxWorker create(Context appContext, WorkerParameters params) {
            return new DraftSyncService(appContext, params, annotationApi, securePreferences, formStorage);
        }
    }
}
