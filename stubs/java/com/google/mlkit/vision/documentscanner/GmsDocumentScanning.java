// Stand-in for ML Kit's document scanner (com.google.mlkit.vision.documentscanner, not served):
// hands out scanner clients.
package com.google.mlkit.vision.documentscanner;

public final class GmsDocumentScanning {

    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner(options);
    }
}
