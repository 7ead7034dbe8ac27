package onedrive.integration;

import com.onedrive.sdk.core.b_2;
import com.onedrive.sdk.extensions.Item;

import app.ui.AppLogger;
import app.util2.NullChecks;

import callbacks.ApiCallback;

/**
 * Passes the result of creating a folder on to the wrapped callback.
 */
public final class FolderCreateCallback implements ApiCallback {
    final ApiCallback callback;

    FolderCreateCallback(ApiCallback apiCallback) {
        super();
        this.callback = apiCallback;
    }

    @Override // callbacks.ApiCallback
    public void onFailure(b_2 error) {
        NullChecks.checkParameterNotNull(error, "error");
        // The wrapped callback hears of the failure before the log line is written.
        this.callback.onFailure(error);
        AppLogger.log("Onedrive", "One Drive folder creation exception");
    }

    @Override // callbacks.ApiCallback
    public void onSuccess(Object obj) {
        // The result must be an Item; any other type throws ClassCastException.
        onItemCreated((Item) obj);
    }

    public void onItemCreated(Item item) {
        this.callback.onSuccess(item);
    }
}
