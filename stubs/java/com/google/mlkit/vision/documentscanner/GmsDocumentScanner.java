// Stand-in for ML Kit's document scanner (com.google.mlkit.vision.documentscanner, not served).
// The scanning UI lives in Google Play services, which this build has not, so starting a scan
// always fails: the returned task ends with an exception and the caller's failure path runs.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GmsDocumentScanner {

    private final GmsDocumentScannerOptions options;

    GmsDocumentScanner(GmsDocumentScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> getStartScanIntent(Activity activity) {
        return Tasks.forException(new Exception(
                "The document scanner (Google Play services) is not available in this build"));
    }
}
