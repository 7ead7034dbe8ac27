package app.pending;

import android.content.Context;
import android.content.Intent;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import java.util.ArrayList;

import app.documents.DocumentFileManager;
import app.ui.AppLogger;
import app.util.ZenviRelUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the background sync tasks. It keeps the Context the task was built with and turns a
 * failed server call into a "fetch_files_error" local broadcast that the document lists show.
 */
public abstract class BaseErrorHandler {
    private final Context context;

    public BaseErrorHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    protected final Context getContext() {
        return this.context;
    }

    /**
     * Logs the error and broadcasts "fetch_files_error" with a message for the user in
     * "fetch_files_error_msg": the auth failure text for 401, the server error text for 500 and
     * the generic text otherwise. The server's error code, when there is one, goes along in
     * "fetch_files_error_code".
     */
    public final void handleError(ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        ErrorBody errorBody = errorResponse.getErrorBody();
        String errorCode = errorBody != null ? errorBody.getError_code() : null;
        AppLogger.log("sync_error", "status " + errorResponse.getStatusCode() + ", code " + errorCode
                + ", message " + (errorBody != null ? errorBody.getMessage() : null));

        int messageId;
        if (errorResponse.getStatusCode() == 401) {
            messageId = R.string.auth_failure;
        } else if (errorResponse.getStatusCode() == 500) {
            messageId = R.string.internal_server_error;
        } else {
            messageId = R.string.error_something_went_wrong;
        }
        Intent intent = new Intent().setAction("fetch_files_error")
                .putExtra("fetch_files_error_msg", this.context.getString(messageId));
        if (errorCode != null) {
            intent.putExtra("fetch_files_error_code", errorCode);
        }
        ZenviRelUtils.sendLocalBroadcast(this.context, intent);
    }

    /**
     * Removes the local files of a document whose row was deleted by a sync.
     */
    public static final class FileCleaner {

        private FileCleaner() {
        }

        /**
         * Deletes the document's own folder (fileType path for fileId) when the id is known, and
         * the file named fileName directly under the fileType root.
         */
        public static void clean(DocumentFileManager fileManager, String fileName, String fileType, String fileId) {
            Intrinsics.checkNotNullParameter(fileManager, "fileManager");
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            if (fileId != null && fileId.length() > 0) {
                fileManager.deleteFileOrDirectory(fileManager.getDocumentTypePathForId(fileType, fileId));
            }
            ArrayList<String> fileNames = new ArrayList<>();
            fileNames.add(fileName);
            fileManager.deleteFiles(fileType, fileNames);
        }
    }
}
