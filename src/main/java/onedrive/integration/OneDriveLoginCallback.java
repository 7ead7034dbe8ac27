/*
 * Abstract base for OneDrive login callbacks; it keeps a Context and a fixed message, and
 * subclasses supply success and failure.
 */
package onedrive.integration;

import android.content.Context;

import com.onedrive.sdk.concurrency.ICallback;

public abstract class OneDriveLoginCallback implements ICallback {
    private final Context context;
    private final String message;

    public OneDriveLoginCallback(Context context) {
        this.context = context;
        this.message = "Success must be implemented";
    }
}
