// Stand-in for the PDF SDK's annotation (com.pdftron.pdf.Annot): a view over the annotation's
// dictionary (sdf.Obj). Subtype, Rect, Contents, NM, the page link P, colour C, opacity CA and the
// app's custom data are entries of that dictionary, so every wrapper over the same object sees
// the same values. Nothing is drawn.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

public class Annot {

    public static final int e_Text = 0;
    public static final int e_Link = 1;
    public static final int e_FreeText = 2;
    public static final int e_Line = 3;
    public static final int e_Square = 4;
    public static final int e_Circle = 5;
    public static final int e_Polygon = 6;
    public static final int e_Polyline = 7;
    public static final int e_Highlight = 8;
    public static final int e_Underline = 9;
    public static final int e_Squiggly = 10;
    public static final int e_StrikeOut = 11;
    public static final int e_Stamp = 12;
    public static final int e_Caret = 13;
    public static final int e_Ink = 14;
    public static final int e_Popup = 15;
    public static final int e_FileAttachment = 16;
    public static final int e_Sound = 17;
    public static final int e_Movie = 18;
    public static final int e_Widget = 19;
    public static final int e_Screen = 20;
    public static final int e_Unknown = 28;

    static final String[] SUBTYPES = {"Text", "Link", "FreeText", "Line", "Square", "Circle", "Polygon",
            "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "Popup",
            "FileAttachment", "Sound", "Movie", "Widget", "Screen"};

    /** The dictionary key under which the app's custom key/value pairs are kept. */
    static final String CUSTOM_DATA = "CustomData";

    protected final Obj mObj;

    public Annot(Obj d) {
        this.mObj = d;
    }

    protected Annot(Annot annot) {
        this(annot != null ? annot.getSDFObj() : null);
    }

    /** A new annotation dictionary of the given type over rect pos; add it to a page to place it. */
    public static Annot create(PDFDoc doc, int type, Rect pos) throws PDFNetException {
        Obj d = Obj.createDict();
        d.putName("Type", "Annot");
        d.putName("Subtype", type >= 0 && type < SUBTYPES.length ? SUBTYPES[type] : "Unknown");
        d.putRect("Rect", pos.getX1(), pos.getY1(), pos.getX2(), pos.getY2());
        return new Annot(d);
    }

    public Obj getSDFObj() {
        return mObj;
    }

    public boolean isValid() throws PDFNetException {
        return mObj != null;
    }

    public int getType() throws PDFNetException {
        Obj subtype = obj().findObj("Subtype");
        String name = subtype != null ? subtype.getName() : null;
        if (name != null) {
            for (int i = 0; i < SUBTYPES.length; i++) {
                if (SUBTYPES[i].equals(name)) {
                    return i;
                }
            }
        }
        return e_Unknown;
    }

    public Rect getRect() throws PDFNetException {
        return readRect(obj().findObj("Rect"));
    }

    public void setRect(Rect pos) throws PDFNetException {
        obj().putRect("Rect", pos.getX1(), pos.getY1(), pos.getX2(), pos.getY2());
    }

    /** The box the annotation's content takes; without an appearance of its own, its Rect. */
    public Rect getVisibleContentBox() throws PDFNetException {
        return getRect();
    }

    public Page getPage() throws PDFNetException {
        Obj p = obj().findObj("P");
        return p != null ? new Page(p) : null;
    }

    public void setPage(Page page) throws PDFNetException {
        obj().put("P", page.getSDFObj());
    }

    public String getContents() throws PDFNetException {
        Obj c = obj().findObj("Contents");
        return c != null ? c.getAsPDFText() : "";
    }

    public void setContents(String contents) throws PDFNetException {
        obj().putString("Contents", contents);
    }

    /** The NM entry, the annotation's name within its page. */
    public Obj getUniqueID() throws PDFNetException {
        return obj().findObj("NM");
    }

    public void setUniqueID(String id) throws PDFNetException {
        obj().putString("NM", id);
    }

    public String getCustomData(String key) throws PDFNetException {
        Obj data = obj().findObj(CUSTOM_DATA);
        Obj value = data != null ? data.findObj(key) : null;
        return value != null ? value.getAsPDFText() : null;
    }

    public void setCustomData(String key, String value) throws PDFNetException {
        obj().putDict(CUSTOM_DATA).putString(key, value);
    }

    public void deleteCustomData(String key) throws PDFNetException {
        Obj data = obj().findObj(CUSTOM_DATA);
        if (data != null) {
            data.erase(key);
        }
    }

    public ColorPt getColorAsRGB() throws PDFNetException {
        Obj c = obj().findObj("C");
        if (c == null || !c.isArray() || c.size() < 3) {
            return new ColorPt(0, 0, 0);
        }
        return new ColorPt(c.getAt(0).getNumber(), c.getAt(1).getNumber(), c.getAt(2).getNumber());
    }

    public void setColor(ColorPt color) throws PDFNetException {
        setColor(color, 3);
    }

    public void setColor(ColorPt color, int numComp) throws PDFNetException {
        Obj c = obj().putArray("C");
        for (int i = 0; i < numComp; i++) {
            c.pushBackNumber(color.get(i));
        }
    }

    /** Sets the normal appearance (AP /N) to the given form XObject. */
    public void setAppearance(Obj appearance) throws PDFNetException {
        if (appearance == null) {
            obj().erase("AP");
            return;
        }
        obj().putDict("AP").put("N", appearance);
    }

    public Obj getAppearance() throws PDFNetException {
        Obj ap = obj().findObj("AP");
        return ap != null ? ap.findObj("N") : null;
    }

    /** The AS entry: the name of the appearance state shown (for buttons, "Off" or the on state). */
    public String getActiveAppearanceState() throws PDFNetException {
        Obj as = obj().findObj("AS");
        return as != null && as.getName() != null ? as.getName() : "Off";
    }

    public void setActiveAppearanceState(String state) throws PDFNetException {
        obj().putName("AS", state);
    }

    /** Appearances are not drawn by the stand-in; the entries the app set stay as they are. */
    public void refreshAppearance() throws PDFNetException {
        obj();
    }

    public boolean getFlag(int flag) throws PDFNetException {
        Obj f = obj().findObj("F");
        return f != null && (((long) f.getNumber()) & (1L << flag)) != 0;
    }

    public void setFlag(int flag, boolean value) throws PDFNetException {
        Obj f = obj().findObj("F");
        long bits = f != null ? (long) f.getNumber() : 0L;
        bits = value ? bits | (1L << flag) : bits & ~(1L << flag);
        obj().putNumber("F", bits);
    }

    protected final Obj obj() throws PDFNetException {
        if (mObj == null) {
            throw new PDFNetException("Annotation has no dictionary");
        }
        return mObj;
    }

    static Rect readRect(Obj array) throws PDFNetException {
        if (array == null || !array.isArray() || array.size() < 4) {
            throw new PDFNetException("No rectangle");
        }
        return new Rect(array.getAt(0).getNumber(), array.getAt(1).getNumber(),
                array.getAt(2).getNumber(), array.getAt(3).getNumber());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Annot && ((Annot) other).mObj == mObj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mObj);
    }
}
