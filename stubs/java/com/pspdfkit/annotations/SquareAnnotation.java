// Stand-in for PSPDFKit (com.pspdfkit, not served): a rectangle annotation (template fields are
// stored as named squares).
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class SquareAnnotation extends Annotation {

    public SquareAnnotation(int pageIndex, RectF rect) {
        super(AnnotationType.SQUARE, pageIndex, rect);
    }
}
