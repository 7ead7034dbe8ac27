// Stand-in for ML Kit's document scanner (com.google.mlkit.vision.documentscanner, not served):
// the result of a scan, read back from the result intent of the scanning screen. The PDF's
// location travels in the extra EXTRA_PDF_URI (with EXTRA_PDF_PAGE_COUNT).
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

public class GmsDocumentScanningResult {

    public static final String EXTRA_PDF_URI = "com.google.mlkit.vision.documentscanner.PDF_URI";
    public static final String EXTRA_PDF_PAGE_COUNT = "com.google.mlkit.vision.documentscanner.PDF_PAGE_COUNT";

    private final Pdf pdf;

    private GmsDocumentScanningResult(Pdf pdf) {
        this.pdf = pdf;
    }

    /** Null when the intent carries no scan. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getParcelableExtra(EXTRA_PDF_URI);
        if (uri == null) {
            return null;
        }
        return new GmsDocumentScanningResult(new Pdf(uri, intent.getIntExtra(EXTRA_PDF_PAGE_COUNT, 0)));
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static class Pdf {
        private final Uri uri;
        private final int pageCount;

        Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
