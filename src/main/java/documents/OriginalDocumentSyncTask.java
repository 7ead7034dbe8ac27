package documents;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentViewModel;
import app.pending.BaseErrorHandler;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import app.documents.DocumentFileManager;
import app.entity.OriginalEntity;
import app.pending.dao.NysRecipientDao;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.document.FileInfo;
import com.zalvetra.zenvirel.model.document.Original;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import signing.tupple.DocumentSummary;

/**
 * Refreshes the stored original documents from the server list (DocumentViewModel's
 * fetchOriginalFiles, which stores what it gets) and tells the lists to reload.
 */
public final class OriginalDocumentSyncTask extends BaseErrorHandler {

    private final DocumentViewModel viewModel;
    private final ErrorHandler.Callback2 listener;

    public OriginalDocumentSyncTask(DocumentViewModel originalDocumentsViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(originalDocumentsViewModel, "originalDocumentsViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = originalDocumentsViewModel;

        // As for the signed and template syncs, errors are handled only while a network
        // connection is reported; offline failures are dropped.
        listener = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    OriginalDocumentSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The original lists reload on this action.
                ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_original"));
            }
        };
    }

    /**
     * The callback is set before loading starts, so the result of this fetch reaches it.
     */
    public void start() {
        viewModel.setListCallback(listener);
        viewModel.fetchOriginalFiles();
    }

    /**
     * Makes currentUser's stored originals match the server list when the returned Completable
     * runs: rows (and files) the server no longer lists are removed, listed files already stored
     * get the server's name and modified time, new ones are inserted as uploaded ("1"). A null
     * list counts as empty.
     */
    public static final Completable syncOriginals(Context context, String currentUser, Original original,
                                                  SecurePreferences session, SignEasyDatabase signEasyDatabase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
        return Completable.defer(() -> {
            if (currentUser == null) {
                return Completable.complete();
            }
            List<FileInfo> serverFiles = original != null && original.getFileInfos() != null
                    ? original.getFileInfos() : new ArrayList<>();
            List<String> serverIds = new ArrayList<>();
            for (FileInfo info : serverFiles) {
                serverIds.add(String.valueOf(info.getId()));
            }
            NysRecipientDao dao = signEasyDatabase.originalDocumentDao();
            List<DocumentSummary> localFiles = (List<DocumentSummary>) dao.getRecipientIds(currentUser);
            List<String> localIds = new ArrayList<>();
            ArrayList<String> removedNames = new ArrayList<>();
            for (DocumentSummary local : localFiles) {
                String id = local.getId();
                if (id != null && !serverIds.contains(id)) {
                    dao.deleteRecipient(currentUser, id);
                    removedNames.add(local.getFileName());
                } else {
                    localIds.add(id);
                }
            }
            if (!removedNames.isEmpty()) {
                new DocumentFileManager(context, session).deleteFiles("0", removedNames);
            }
            for (FileInfo info : serverFiles) {
                String id = String.valueOf(info.getId());
                String modifiedTime = String.valueOf(info.getLastModifiedTime());
                if (localIds.contains(id)) {
                    // file_modified_time, doc_file_name WHERE doc_owner, doc_file_id
                    dao.updateVerification(modifiedTime, info.getName(), currentUser, id);
                } else {
                    dao.insert(new OriginalEntity(info.getId(), id, info.getName(), "0",
                            String.valueOf(info.getCreatedTime()), modifiedTime, null, null, "1", currentUser));
                }
            }
            return Completable.complete();
        });
    }
}
