// Stand-in for PSPDFKit (com.pspdfkit, not served): the viewer fragment. The renderer is not
// rebuilt; it holds the open document, the current page and zoom, and converts PDF page
// coordinates (origin bottom-left, y up) to view coordinates (origin top-left, y down).
package com.pspdfkit.ui;

import android.graphics.RectF;

import androidx.fragment.app.Fragment;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.projection.PdfProjection;
import com.pspdfkit.ui.overlay.OverlayViewProvider;

import java.util.ArrayList;
import java.util.List;

public class PdfFragment extends Fragment {

    private PdfDocument document;
    private int pageIndex;
    private float zoomScale = 1f;
    private final List<OverlayViewProvider> overlayViewProviders = new ArrayList<>();

    public PdfDocument getDocument() {
        return document;
    }

    public void setDocument(PdfDocument document) {
        this.document = document;
    }

    /** The open document's page count; 0 before a document is set. */
    public int getPageCount() {
        return document != null ? document.getPageCount() : 0;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public float getZoomScale(int pageIndex) {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }

    public void addOverlayViewProvider(OverlayViewProvider provider) {
        if (!overlayViewProviders.contains(provider)) {
            overlayViewProviders.add(provider);
        }
    }

    public void removeOverlayViewProvider(OverlayViewProvider provider) {
        overlayViewProviders.remove(provider);
    }

    /** The overlay providers asked for each page's overlay views, in the order added. */
    public List<OverlayViewProvider> getOverlayViewProviders() {
        return new ArrayList<>(overlayViewProviders);
    }

    /** PDF page space (origin bottom-left, y up) to view space at the current zoom. */
    public PdfProjection getViewProjection() {
        return (index, matrix) -> {
            android.graphics.Matrix result = matrix != null ? matrix : new android.graphics.Matrix();
            float pageHeight = document != null ? document.getPageSize(index).height : 0f;
            result.setScale(zoomScale, -zoomScale);
            result.postTranslate(0f, pageHeight * zoomScale);
            return result;
        };
    }

    /** Converts the rect in place from page pageIndex's PDF space to view space. */
    public void convertPdfRectToViewRect(RectF rect, int pageIndex) {
        float pageHeight = document != null ? document.getPageSize(pageIndex).height : 0f;
        float left = rect.left * zoomScale;
        float right = rect.right * zoomScale;
        float top = (pageHeight - rect.top) * zoomScale;
        float bottom = (pageHeight - rect.bottom) * zoomScale;
        rect.set(left, top, right, bottom);
    }
}
