// Stand-in for the PDF SDK's widget annotation (com.pdftron.pdf.annots.Widget): the annotation
// of a form field. Font size and text colour live in the DA (default appearance) string.
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.Field;
import com.pdftron.sdf.Obj;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses font size and colour from the DA string by regex and rebuilds it on each write, dropping
 * other operators; a missing DA reads as Helv, size 0, gray 0.
 */
public class Widget extends Annot {

    private static final Pattern FONT = Pattern.compile("/(\\S+)\\s+([-0-9.]+)\\s+Tf");
    private static final Pattern RGB = Pattern.compile("([-0-9.]+)\\s+([-0-9.]+)\\s+([-0-9.]+)\\s+rg");
    private static final Pattern GRAY = Pattern.compile("([-0-9.]+)\\s+g(?![a-z])");

    public Widget(Obj d) {
        super(d);
    }

    public Widget(Annot annot) {
        super(annot);
    }

    /** The field of this widget: the widget dictionary itself when it carries the field (T or FT), else its Parent. */
    public Field getField() throws PDFNetException {
        Obj d = obj();
        Obj parent = d.findObj("Parent");
        if (parent != null && d.findObj("T") == null && d.findObj("FT") == null) {
            return new Field(parent, d);
        }
        return new Field(d, d);
    }

    private String da() {
        Obj da = mObj != null ? mObj.findObj("DA") : null;
        return da != null && da.getAsPDFText() != null ? da.getAsPDFText() : "/Helv 0 Tf 0 g";
    }

    public double getFontSize() throws PDFNetException {
        Matcher m = FONT.matcher(da());
        return m.find() ? Double.parseDouble(m.group(2)) : 0.0;
    }

    public void setFontSize(double size) throws PDFNetException {
        Matcher m = FONT.matcher(da());
        String font = m.find() ? m.group(1) : "Helv";
        writeDa(font, size, getTextColor());
    }

    public ColorPt getTextColor() throws PDFNetException {
        String da = da();
        Matcher rgb = RGB.matcher(da);
        if (rgb.find()) {
            return new ColorPt(Double.parseDouble(rgb.group(1)), Double.parseDouble(rgb.group(2)),
                    Double.parseDouble(rgb.group(3)));
        }
        Matcher gray = GRAY.matcher(da);
        double g = gray.find() ? Double.parseDouble(gray.group(1)) : 0.0;
        return new ColorPt(g, g, g);
    }

    /**
     * The stub ignores numComp and always writes three RGB components, unlike the SDK, which
     * writes the given number.
     */
    public void setTextColor(ColorPt color, int numComp) throws PDFNetException {
        Matcher m = FONT.matcher(da());
        String font = "Helv";
        double size = 0.0;
        if (m.find()) {
            font = m.group(1);
            size = Double.parseDouble(m.group(2));
        }
        writeDa(font, size, color);
    }

    private void writeDa(String font, double size, ColorPt color) throws PDFNetException {
        obj().putString("DA", String.format(Locale.US, "/%s %s Tf %s %s %s rg", font, trim(size),
                trim(color.get(0)), trim(color.get(1)), trim(color.get(2))));
    }

    private static String trim(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
