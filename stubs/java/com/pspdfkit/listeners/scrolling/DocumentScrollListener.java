// Stand-in for PSPDFKit (com.pspdfkit, not served): scroll events from the viewer.
package com.pspdfkit.listeners.scrolling;

import com.pspdfkit.ui.PdfFragment;

public interface DocumentScrollListener {

    void onScrollStateChanged(PdfFragment pdfFragment, ScrollState state);

    void onDocumentScrolled(PdfFragment pdfFragment, int currX, int currY, int maxX, int maxY,
                            int extendX, int extendY);
}
