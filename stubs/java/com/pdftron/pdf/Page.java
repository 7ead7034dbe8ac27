// Stand-in for the PDF SDK's page (com.pdftron.pdf.Page): a view over the page dictionary. Its
// MediaBox/CropBox, Rotate and Annots entries hold the real values; the page number comes from
// the document that holds the page.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

public class Page {

    public static final int e_0 = 0;
    public static final int e_90 = 1;
    public static final int e_180 = 2;
    public static final int e_270 = 3;

    private final Obj mObj;

    public Page(Obj pageDict) {
        this.mObj = pageDict;
    }

    /**
     * The dictionary of a page read from a file holds only MediaBox, CropBox, Rotate and Annots,
     * because PdfBridge.readPages copies nothing else into it. The SDK's getSDFObj gives the whole
     * page dictionary, including Contents and Resources.
     */
    public Obj getSDFObj() {
        return mObj;
    }

    public boolean isValid() {
        return mObj != null;
    }

    /** 1-based number of the page in its document, or -1 when it is in none. */
    public int getIndex() throws PDFNetException {
        PDFDoc doc = PDFDoc.ownerOf(mObj);
        return doc != null ? doc.indexOf(mObj) : -1;
    }

    public int getRotation() throws PDFNetException {
        Obj r = mObj.findObj("Rotate");
        int degrees = r != null ? (int) r.getNumber() : 0;
        return ((degrees / 90) % 4 + 4) % 4;
    }

    public void setRotation(int angle) throws PDFNetException {
        mObj.putNumber("Rotate", (((angle % 4) + 4) % 4) * 90);
    }

    public Rect getMediaBox() throws PDFNetException {
        Obj box = mObj.findObj("MediaBox");
        return box != null ? Annot.readRect(box) : new Rect(0, 0, 612, 792);
    }

    public void setMediaBox(Rect box) throws PDFNetException {
        mObj.putRect("MediaBox", box.getX1(), box.getY1(), box.getX2(), box.getY2());
    }

    public Rect getCropBox() throws PDFNetException {
        Obj box = mObj.findObj("CropBox");
        return box != null ? Annot.readRect(box) : getMediaBox();
    }

    public void setCropBox(Rect box) throws PDFNetException {
        mObj.putRect("CropBox", box.getX1(), box.getY1(), box.getX2(), box.getY2());
    }

    /** Width of the crop box as shown, after rotation. */
    public double getPageWidth() throws PDFNetException {
        Rect box = getCropBox();
        return getRotation() % 2 == 0 ? box.getWidth() : box.getHeight();
    }

    public double getPageHeight() throws PDFNetException {
        Rect box = getCropBox();
        return getRotation() % 2 == 0 ? box.getHeight() : box.getWidth();
    }

    private Obj annots() {
        Obj annots = mObj.findObj("Annots");
        if (annots == null) {
            annots = mObj.putArray("Annots");
        }
        return annots;
    }

    public int getNumAnnots() throws PDFNetException {
        Obj annots = mObj.findObj("Annots");
        return annots != null ? (int) annots.size() : 0;
    }

    public Annot getAnnot(int index) throws PDFNetException {
        return new Annot(annots().getAt(index));
    }

    public void annotPushBack(Annot annot) throws PDFNetException {
        annots().pushBack(annot.getSDFObj());
        annot.getSDFObj().put("P", mObj);
    }

    public void annotRemove(Annot annot) throws PDFNetException {
        annots().removeItem(annot.getSDFObj());
    }

    public void annotRemove(int index) throws PDFNetException {
        annots().eraseAt(index);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Page && ((Page) other).mObj == mObj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mObj);
    }
}
