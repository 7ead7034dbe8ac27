// Stand-in for PSPDFKit (com.pspdfkit, not served): document events from the viewer. Every
// method has an empty default, as in the SDK, so listeners override only what they need.
package com.pspdfkit.listeners;

import com.pspdfkit.document.PdfDocument;

public interface DocumentListener {

    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }
}
