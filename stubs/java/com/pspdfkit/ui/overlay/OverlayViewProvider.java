// Stand-in for PSPDFKit (com.pspdfkit, not served): supplies the views the viewer lays over a
// page (e.g. the signer-field markers).
package com.pspdfkit.ui.overlay;

import android.content.Context;
import android.view.View;

import com.pspdfkit.document.PdfDocument;

import java.util.List;

public abstract class OverlayViewProvider {

    public abstract List<View> getViewsForPage(Context context, PdfDocument document, int pageIndex);
}
