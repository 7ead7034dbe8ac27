package documents;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.SelfSignViewModel;
import app.pending.BaseErrorHandler;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import app.documents.DocumentFileManager;
import app.entity.DraftEntity;
import app.pending.dao.RecipientDocumentDao;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.Draft;
import com.zalvetra.zenvirel.model.remote.document.DraftFileInfo;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import signing.tupple.DocumentSummary;

/**
 * Refreshes the stored drafts from the server list (SelfSignViewModel's loadList) and tells the
 * draft lists to reload. Uploading local draft changes is DraftSyncService's work.
 */
public final class DraftDocumentSyncTask extends BaseErrorHandler {

    private final SelfSignViewModel viewModel;
    private final ErrorHandler.Callback2 listener;

    public DraftDocumentSyncTask(SelfSignViewModel draftDocumentsViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(draftDocumentsViewModel, "draftDocumentsViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = draftDocumentsViewModel;

        // Errors are handled only while a network connection is reported; offline failures are
        // dropped.
        listener = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    DraftDocumentSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The draft lists reload on this action.
                ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_drafts"));
            }
        };
    }

    /**
     * loadList takes the callback with the request, so the result of this fetch reaches it.
     */
    public void start() {
        viewModel.loadList(listener);
    }

    /**
     * Makes currentUser's stored drafts match the server list when the returned Completable runs.
     * Drafts never uploaded (no file id) stay. Uploaded drafts the server no longer lists are
     * removed with their folders. A listed draft not stored yet is inserted with sync status "2"
     * (server copy to download); a stored one gets "2" when the server's copy is newer and "3"
     * when the local copy is newer (to upload); equal times leave the row as it is.
     */
    public static final Completable syncDrafts(Context context, String currentUser, Draft draft,
                                               SecurePreferences session, SignEasyDatabase signEasyDatabase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
        return Completable.defer(() -> {
            if (currentUser == null) {
                return Completable.complete();
            }
            List<DraftFileInfo> serverDrafts = draft != null && draft.getFileInfos() != null
                    ? draft.getFileInfos() : new ArrayList<>();
            List<String> serverIds = new ArrayList<>();
            for (DraftFileInfo info : serverDrafts) {
                serverIds.add(String.valueOf(info.getId()));
            }
            RecipientDocumentDao dao = signEasyDatabase.draftDocumentDao();
            DocumentFileManager fileManager = new DocumentFileManager(context, session);
            Map<String, DocumentSummary> localDrafts = new HashMap<>();
            for (DocumentSummary local : (List<DocumentSummary>) dao.getDocumentIds(currentUser)) {
                String id = local.getId();
                if (id == null || id.equals("-1") || id.equals("0")) {
                    continue;
                }
                if (serverIds.contains(id)) {
                    localDrafts.put(id, local);
                } else {
                    dao.deleteRecipient(currentUser, id);
                    if (local.getFileName() != null) {
                        fileManager.deleteDraft(local.getFileName());
                    }
                    fileManager.deleteDraft(id);
                }
            }
            for (DraftFileInfo info : serverDrafts) {
                String id = String.valueOf(info.getId());
                long serverModified = info.getLastModifiedTime();
                String createdTime = String.valueOf(info.getCreatedTime());
                DocumentSummary local = localDrafts.get(id);
                if (local == null) {
                    dao.insert(new DraftEntity(0L, id, info.getName(), "2", createdTime,
                            String.valueOf(serverModified), String.valueOf(serverModified), null, null, "2",
                            info.getOriginalFileId() != null ? String.valueOf(info.getOriginalFileId()) : null, "", "1", currentUser));
                    continue;
                }
                long localModified = local.getModifiedTime() != null ? Long.parseLong(local.getModifiedTime()) : 0L;
                if (serverModified != localModified) {
                    String status = serverModified > localModified ? "2" : "3";
                    String modifiedTime = String.valueOf(Math.max(serverModified, localModified));
                    // file_modified_time (and pst), doc_file_name, file_created_time,
                    // draft_sync_status WHERE doc_owner, doc_file_id
                    dao.updateDocumentFields(modifiedTime, createdTime, info.getName(), status, currentUser, id);
                }
            }
            return Completable.complete();
        });
    }
}
