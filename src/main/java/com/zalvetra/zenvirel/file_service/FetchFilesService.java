/*
 * Routes fetch requests to injected sync tasks on the IntentService worker thread, one intent at a
 * time. Callers use Companion.startService, which builds the intent from a DocumentSource, adds
 * the legacy flag for the pending source and an optional file id, and starts the service.
 * onHandleIntent then matches the action string and does one of three things: starts one task,
 * starts all of them, or asks the pending-file sync to observe or refresh. AndroidInjection fills
 * the five task fields in onCreate, and every getter throws while its field is null, so no handler
 * may run before injection.
 */
package com.zalvetra.zenvirel.file_service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import dagger.android.AndroidInjection;

import app.pending.DocumentSource;
import documents.DraftDocumentSyncTask;
import documents.OriginalDocumentSyncTask;
import app.pending.PendingFileSync;
import app.pending.SignedDocumentSyncTask;
import app.pending.TemplateSyncTask;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FetchFilesService extends IntentService {
    /**
     * Holds the static helpers callers use to build and start intents for this service.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private static final String fetchFilesAction = "ACTION_FETCH_FILES";
    private static final String fetchOriginalAction = "ACTION_FETCH_ORIGINAL";
    private static final String fetchTemplateAction = "ACTION_FETCH_TEMPLATE";
    private static final String fileIdExtra = "file_id";
    /**
     * Set by injection in onCreate and read through its getter, which throws an
     * uninitialized-property exception while it is still null; the four fields below follow the
     * same rule.
     */
    @Inject
    public DraftDocumentSyncTask draftDocumentService;
    @Inject
    public OriginalDocumentSyncTask originalDocumentService;
    @Inject
    public PendingFileSync pendingDocumentService;
    @Inject
    public SignedDocumentSyncTask signedDocumentService;
    @Inject
    public TemplateSyncTask templateDocumentService;

    public FetchFilesService() {
        // IntentService uses this name for its worker thread.
        super("FetchFilesService");
    }

    public static final String getFetchFilesAction() {
        return fetchFilesAction;
    }

    public static final String getFetchOriginalAction() {
        return fetchOriginalAction;
    }

    public static final String getFetchTemplateAction() {
        return fetchTemplateAction;
    }

    public static final String getFileIdExtra() {
        return fileIdExtra;
    }

    /**
     * Returns the injected field, or throws an exception naming the field if injection has not run
     * yet.
     */
    public final DraftDocumentSyncTask getDraftDocumentService() {
        DraftDocumentSyncTask draftDocumentService = this.draftDocumentService;
        if (draftDocumentService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("draftDocumentService");
        }

        return draftDocumentService;
    }

    public final OriginalDocumentSyncTask getOriginalDocumentService() {
        OriginalDocumentSyncTask originalDocumentService = this.originalDocumentService;
        if (originalDocumentService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("originalDocumentService");
        }

        return originalDocumentService;
    }

    public final PendingFileSync getPendingDocumentService() {
        PendingFileSync pendingDocumentService = this.pendingDocumentService;
        if (pendingDocumentService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendingDocumentService");
        }

        return pendingDocumentService;
    }

    public final SignedDocumentSyncTask getSignedDocumentService() {
        SignedDocumentSyncTask signedDocumentService = this.signedDocumentService;
        if (signedDocumentService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("signedDocumentService");
        }

        return signedDocumentService;
    }

    public final TemplateSyncTask getTemplateDocumentService() {
        TemplateSyncTask templateDocumentService = this.templateDocumentService;
        if (templateDocumentService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("templateDocumentService");
        }

        return templateDocumentService;
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the task fields are set before the base service
        // can hand any intent to onHandleIntent.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or one without an action does nothing, and an action that matches no
        // branch also falls through silently.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // The full fetch starts originals, drafts, templates and signed documents in that
            // order, then subscribes to pending files.
            if (Intrinsics.areEqual(action, fetchFilesAction)) {
                getOriginalDocumentService().start();
                getDraftDocumentService().start();
                getTemplateDocumentService().start();
                getSignedDocumentService().start();
                getPendingDocumentService().observePendingFiles();
            } else if (Intrinsics.areEqual(action, "1")) {
                // Numeric actions refresh a single document source
                getSignedDocumentService().start();
            } else if (Intrinsics.areEqual(action, "4")) {
                // The file id and legacy flag come from the extras; a missing flag or missing
                // extras read as false.
                BaseBundle extras = intent.getExtras();
                String fileId = extras != null ? extras.getString(fileIdExtra) : null;
                boolean isLegacyFile = extras != null ? extras.getBoolean("IS_LEGACY_FILE") : false;
                // Without a file id the whole pending set is observed; with one, only that file is
                // refreshed, using its legacy flag.
                if (fileId == null) {
                    getPendingDocumentService().observePendingFiles();
                } else {
                    getPendingDocumentService().refreshPendingFile(fileId, isLegacyFile);
                }
            } else if (Intrinsics.areEqual(action, "2")) {
                getDraftDocumentService().start();
            } else if (Intrinsics.areEqual(action, fetchOriginalAction)) {
                getOriginalDocumentService().start();
            } else if (Intrinsics.areEqual(action, fetchTemplateAction)) {
                getTemplateDocumentService().start();
            }
        }

    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getFetchFilesAction() {
            return FetchFilesService.getFetchFilesAction();
        }

        public final String getFetchOriginalAction() {
            return FetchFilesService.getFetchOriginalAction();
        }

        public final String getFetchTemplateAction() {
            return FetchFilesService.getFetchTemplateAction();
        }

        public final String getFileIdExtra() {
            return FetchFilesService.getFileIdExtra();
        }

        /**
         * Shorthand for startService with a false legacy flag and no file id.
         */
        public final void startAction(Context context, DocumentSource action) {
            Intrinsics.checkNotNullParameter(action, "action");
            this.startService(context, action, false, null);
        }

        /**
         * The action string comes from the DocumentSource, so it must equal one of the strings
         * onHandleIntent compares against, or the intent is silently ignored.
         */
        public final void startService(Context context, DocumentSource action, Boolean isLegacyFile, String fileId) {
            Intrinsics.checkNotNullParameter(action, "action");

            try {
                Intent intent = new Intent(context, FetchFilesService.class);
                intent.setAction(action.getActionName());
                // Only the PENDING source carries the legacy flag; for other sources the flag is
                // never written and reads back as false.
                if (action == DocumentSource.PENDING) {
                    intent.putExtra("IS_LEGACY_FILE", isLegacyFile);
                }

                if (fileId != null) {
                    intent.putExtra(FetchFilesService.companion.getFileIdExtra(), fileId);
                }

                // With a null context the intent is built but never sent.
                if (context != null) {
                    context.startService(intent);
                }

            } catch (Exception ignored) {
                // Failures to start the service are ignored
            }
        }

        private Companion() {
        }
    }
}
