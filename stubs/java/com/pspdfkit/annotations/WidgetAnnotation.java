// Stand-in for PSPDFKit (com.pspdfkit, not served): the widget that shows a form field on a page.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class WidgetAnnotation extends Annotation {

    private VerticalTextAlignment verticalTextAlignment = VerticalTextAlignment.TOP;

    public WidgetAnnotation(int pageIndex, RectF rect) {
        super(AnnotationType.WIDGET, pageIndex, rect);
    }

    public VerticalTextAlignment getVerticalTextAlignment() {
        return verticalTextAlignment;
    }

    public void setVerticalTextAlignment(VerticalTextAlignment alignment) {
        this.verticalTextAlignment = alignment;
    }
}
