// Stand-in for PSPDFKit (com.pspdfkit, not served): an open document, asked for its page count
// and each page's size in PDF points.
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationProvider;
import com.pspdfkit.forms.FormProvider;
import com.pspdfkit.utils.Size;

public interface PdfDocument {

    int getPageCount();

    Size getPageSize(int pageIndex);

    FormProvider getFormProvider();

    AnnotationProvider getAnnotationProvider();

    /** Renders the page into a bitmap of the given pixel size, off the main thread. */
    io.reactivex.Single<Bitmap> renderPageToBitmapAsync(Context context, int pageIndex, int width, int height);
}
