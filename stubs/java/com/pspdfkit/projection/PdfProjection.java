// Stand-in for PSPDFKit (com.pspdfkit, not served): the page-to-view transformation of the viewer.
package com.pspdfkit.projection;

import android.graphics.Matrix;

public interface PdfProjection {

    /** Fills (or creates) a matrix mapping page pageIndex's PDF points to view pixels. */
    Matrix getPageToViewTransformation(int pageIndex, Matrix matrix);
}
