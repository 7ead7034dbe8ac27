// Stand-in for the PDF SDK's free text annotation (com.pdftron.pdf.annots.FreeText): contents,
// colours, opacity (CA), font and font size kept in the annotation dictionary.
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.Rect;
import com.pdftron.sdf.Obj;

public class FreeText extends Annot {

    public FreeText(Obj d) {
        super(d);
    }

    public FreeText(Annot annot) {
        super(annot);
    }

    /** A new free text annotation over rect pos; add it to a page to place it. */
    public static FreeText create(PDFDoc doc, Rect pos) throws PDFNetException {
        return new FreeText(Annot.create(doc, Annot.e_FreeText, pos));
    }

    public double getOpacity() throws PDFNetException {
        Obj ca = obj().findObj("CA");
        return ca != null ? ca.getNumber() : 1.0;
    }

    public void setOpacity(double opacity) throws PDFNetException {
        obj().putNumber("CA", opacity);
    }

    public double getFontSize() throws PDFNetException {
        Obj size = obj().findObj("FontSize");
        return size != null ? size.getNumber() : 0.0;
    }

    public void setFontSize(double size) throws PDFNetException {
        obj().putNumber("FontSize", size);
    }

    /** The font by name (Helvetica, Helvetica-Bold, Helvetica-Italic), as its standard-14 font. */
    public void setFontName(String name) throws PDFNetException {
        obj().putName("FontName", name.replace("Italic", "Oblique"));
    }

    public String getFontName() throws PDFNetException {
        Obj name = obj().findObj("FontName");
        return name != null ? name.getName() : "";
    }

    public void setTextColor(ColorPt color, int numComp) throws PDFNetException {
        Obj tc = obj().putArray("TextColor");
        for (int i = 0; i < numComp; i++) {
            tc.pushBackNumber(color.get(i));
        }
    }

    public ColorPt getTextColor() throws PDFNetException {
        Obj tc = obj().findObj("TextColor");
        if (tc == null || tc.size() < 3) {
            return new ColorPt(0, 0, 0);
        }
        return new ColorPt(tc.getAt(0).getNumber(), tc.getAt(1).getNumber(), tc.getAt(2).getNumber());
    }

    public void setLineColor(ColorPt color, int numComp) throws PDFNetException {
        setColor(color, numComp);
    }
}
