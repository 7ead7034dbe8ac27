// Stand-in for PSPDFKit (com.pspdfkit, not served): the annotations of an open document, by page.
package com.pspdfkit.annotations;

import java.util.List;

public interface AnnotationProvider {

    List<Annotation> getAnnotations(int pageIndex);
}
