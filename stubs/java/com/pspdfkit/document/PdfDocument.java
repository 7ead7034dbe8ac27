// Stand-in for PSPDFKit (com.pspdfkit, not served): an open document, asked for its page count
// and each page's size in PDF points.
package com.pspdfkit.document;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.forms.FormProvider;
import com.pspdfkit.utils.Size;

public interface PdfDocument {

    int getPageCount();

    Size getPageSize(int pageIndex);

    FormProvider getFormProvider();

    AnnotationProvider getAnnotationProvider();
}
