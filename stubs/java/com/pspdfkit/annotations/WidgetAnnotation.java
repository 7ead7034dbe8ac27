// Stand-in for PSPDFKit (com.pspdfkit, not served): the widget that shows a form field on a page.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class WidgetAnnotation extends Annotation {

    public WidgetAnnotation(int pageIndex, RectF rect) {
        super(AnnotationType.WIDGET, pageIndex, rect);
    }
}
