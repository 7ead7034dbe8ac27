// Stand-in for PSPDFKit (com.pspdfkit, not served): the page-to-view transformation of the viewer.
package com.pspdfkit.projection;

import android.graphics.Matrix;
import android.graphics.RectF;

public interface PdfProjection {

    /** Fills (or creates) a matrix mapping page pageIndex's PDF points to view pixels. */
    Matrix getPageToViewTransformation(int pageIndex, Matrix matrix);

    /** Converts the rect in place from page pageIndex's PDF points to view pixels. */
    default void toViewRect(RectF rect, int pageIndex) {
        getPageToViewTransformation(pageIndex, null).mapRect(rect);
    }
}
