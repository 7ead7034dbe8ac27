// Stand-in for PSPDFKit (com.pspdfkit, not served): an image stamp (signature, initials, image).
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class StampAnnotation extends Annotation {

    private final String subject;

    public StampAnnotation(int pageIndex, RectF rect, String subject) {
        super(AnnotationType.STAMP, pageIndex, rect);
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }
}
