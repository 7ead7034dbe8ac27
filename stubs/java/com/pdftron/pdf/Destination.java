// Stand-in for the PDF SDK's destination (com.pdftron.pdf.Destination): a page and a view
// position (left, top, zoom) on it.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

public class Destination {

    private final Page page;
    private final double left;
    private final double top;
    private final double zoom;

    private Destination(Page page, double left, double top, double zoom) {
        this.page = page;
        this.left = left;
        this.top = top;
        this.zoom = zoom;
    }

    public static Destination createXYZ(Page page, double left, double top, double zoom) throws PDFNetException {
        if (page == null) {
            throw new PDFNetException("No page for the destination");
        }
        return new Destination(page, left, top, zoom);
    }

    /** The same with whole-number coordinates, as the app passes them. */
    public static Destination createXYZ(Page page, int left, int top, double zoom) throws PDFNetException {
        return createXYZ(page, (double) left, (double) top, zoom);
    }

    public Page getPage() {
        return page;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getZoom() {
        return zoom;
    }
}
