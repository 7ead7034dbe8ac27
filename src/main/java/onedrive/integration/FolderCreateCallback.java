/*
 * Passes folder-creation results from the OneDrive SDK to a wrapped callback. A success result is
 * cast to Item and forwarded unchanged. A failure is forwarded first and then logged.
 */
package onedrive.integration;

import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Item;

import app.ui.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import com.onedrive.sdk.concurrency.ICallback;

public final class FolderCreateCallback implements ICallback {
    final ICallback callback;

    FolderCreateCallback(ICallback apiCallback) {
        super();
        this.callback = apiCallback;
    }

    @Override // callbacks.ApiCallback
    public void failure(ClientException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.callback.failure(error);
        AppLogger.log("Onedrive", "One Drive folder creation exception");
    }

    @Override // callbacks.ApiCallback
    public void success(Object obj) {
        // A result that is not an Item throws ClassCastException here instead of reaching the
        // wrapped callback.
        onItemCreated((Item) obj);
    }

    public void onItemCreated(Item item) {
        this.callback.success(item);
    }
}
