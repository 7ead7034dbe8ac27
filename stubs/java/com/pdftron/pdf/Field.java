// Stand-in for the PDF SDK's form field (com.pdftron.pdf.Field): a view over the field
// dictionary. Name (T, joined through the Parent chain), type (FT and the Ff flags), flags and the
// value V are read from and written to the dictionary; check box and radio widgets get their
// appearance state AS set with the value. Appearances are not drawn.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

public class Field {

    public static final int e_button = 0;
    public static final int e_check = 1;
    public static final int e_radio = 2;
    public static final int e_text = 3;
    public static final int e_choice = 4;
    public static final int e_signature = 5;
    public static final int e_null = 6;

    public static final int e_read_only = 0;
    public static final int e_required = 1;
    public static final int e_no_export = 2;
    public static final int e_pushbutton_flag = 3;
    public static final int e_radio_flag = 4;
    public static final int e_toggle_to_off = 5;
    public static final int e_radios_in_unison = 6;
    public static final int e_multiline = 7;
    public static final int e_password = 8;
    public static final int e_file_select = 9;
    public static final int e_no_spellcheck = 10;
    public static final int e_no_scroll = 11;
    public static final int e_comb = 12;
    public static final int e_rich_text = 13;
    public static final int e_combo = 14;
    public static final int e_edit = 15;
    public static final int e_sort = 16;
    public static final int e_multiselect = 17;
    public static final int e_commit_on_sel_change = 18;

    /** Bit (0-based) of each flag above in the Ff entry, as the PDF specification numbers them. */
    private static final int[] FLAG_BITS = {0, 1, 2, 16, 15, 14, 25, 12, 13, 20, 22, 23, 24, 25, 17, 18, 19, 21, 26};

    private final Obj mObj;
    /** The widget this field was reached through, if any: a radio value then selects that button. */
    private final Obj widget;

    public Field(Obj fieldDict) {
        this(fieldDict, null);
    }

    public Field(Obj fieldDict, Obj widget) {
        this.mObj = fieldDict;
        this.widget = widget;
    }

    public Obj getSDFObj() {
        return mObj;
    }

    public boolean isValid() {
        return mObj != null;
    }

    private Obj inherited(String key) {
        Obj o = mObj;
        int guard = 0;
        while (o != null && guard++ < 64) {
            Obj v = o.findObj(key);
            if (v != null) {
                return v;
            }
            o = o.findObj("Parent");
        }
        return null;
    }

    public String getName() throws PDFNetException {
        StringBuilder name = new StringBuilder();
        Obj o = mObj;
        int guard = 0;
        while (o != null && guard++ < 64) {
            Obj t = o.findObj("T");
            if (t != null && t.getAsPDFText() != null) {
                name.insert(0, name.length() == 0 ? t.getAsPDFText() : t.getAsPDFText() + ".");
            }
            o = o.findObj("Parent");
        }
        return name.toString();
    }

    public String getPartialName() throws PDFNetException {
        Obj t = mObj.findObj("T");
        return t != null ? t.getAsPDFText() : "";
    }

    public void rename(String name) throws PDFNetException {
        mObj.putString("T", name);
    }

    private long flags() {
        Obj ff = inherited("Ff");
        return ff != null ? (long) ff.getNumber() : 0L;
    }

    public boolean getFlag(int flag) throws PDFNetException {
        return flag >= 0 && flag < FLAG_BITS.length && (flags() & (1L << FLAG_BITS[flag])) != 0;
    }

    public void setFlag(int flag, boolean value) throws PDFNetException {
        long bits = flags();
        long bit = 1L << FLAG_BITS[flag];
        mObj.putNumber("Ff", value ? bits | bit : bits & ~bit);
    }

    public int getType() throws PDFNetException {
        Obj ft = inherited("FT");
        String name = ft != null ? ft.getName() : null;
        if (name == null) {
            return e_null;
        }
        switch (name) {
            case "Btn":
                if (getFlag(e_pushbutton_flag)) {
                    return e_button;
                }
                return getFlag(e_radio_flag) ? e_radio : e_check;
            case "Tx":
                return e_text;
            case "Ch":
                return e_choice;
            case "Sig":
                return e_signature;
            default:
                return e_null;
        }
    }

    public Obj getValue() throws PDFNetException {
        return inherited("V");
    }

    public String getValueAsString() throws PDFNetException {
        Obj v = getValue();
        return v != null ? v.getAsPDFText() : "";
    }

    public boolean getValueAsBool() throws PDFNetException {
        Obj v = getValue();
        return v != null && v.isName() && !"Off".equals(v.getName());
    }

    public ViewChangeCollection setValue(String value) throws PDFNetException {
        int type = getType();
        if (type == e_check || type == e_radio) {
            mObj.putName("V", value);
            for (Obj w : widgets()) {
                w.putName("AS", value.equals(onState(w)) ? value : "Off");
            }
        } else {
            mObj.putString("V", value);
        }
        return changed();
    }

    /** Checks or unchecks a check box; for a radio field reached through a widget, selects that button. */
    public ViewChangeCollection setValue(boolean value) throws PDFNetException {
        Obj target = widget != null ? widget : (widgets().isEmpty() ? mObj : widgets().get(0));
        String on = onState(target);
        if (value) {
            return setValue(on);
        }
        mObj.putName("V", "Off");
        for (Obj w : widgets()) {
            w.putName("AS", "Off");
        }
        return changed();
    }

    /** The widget dictionaries of this field: its Kids, or the field itself when merged with its widget. */
    public java.util.List<Obj> widgets() {
        java.util.List<Obj> list = new java.util.ArrayList<>();
        Obj kids = mObj.findObj("Kids");
        if (kids != null && kids.isArray()) {
            list.addAll(kids.getItems());
        } else {
            list.add(mObj);
        }
        return list;
    }

    /** The name of a button widget's "on" appearance state (the AP /N entry other than Off), or Yes. */
    public static String onState(Obj widget) {
        Obj ap = widget.findObj("AP");
        Obj n = ap != null ? ap.findObj("N") : null;
        if (n != null && n.isDict()) {
            for (String key : n.getEntries().keySet()) {
                if (!"Off".equals(key)) {
                    return key;
                }
            }
        }
        Obj state = widget.findObj("OnState");
        return state != null && state.getName() != null ? state.getName() : "Yes";
    }

    /** The union of the rectangles of the field's widgets. */
    public Rect getUpdateRect() throws PDFNetException {
        Rect union = null;
        for (Obj w : widgets()) {
            Obj r = w.findObj("Rect");
            if (r == null) {
                continue;
            }
            Rect rect = Annot.readRect(r);
            rect.normalize();
            if (union == null) {
                union = rect;
            } else {
                union = new Rect(Math.min(union.getX1(), rect.getX1()), Math.min(union.getY1(), rect.getY1()),
                        Math.max(union.getX2(), rect.getX2()), Math.max(union.getY2(), rect.getY2()));
            }
        }
        if (union == null) {
            throw new PDFNetException("Field has no widget rectangle");
        }
        return union;
    }

    /** Brings the widgets' appearance states in line with the value (buttons); nothing is drawn. */
    public void refreshAppearance() throws PDFNetException {
        int type = getType();
        if (type != e_check && type != e_radio) {
            return;
        }
        Obj v = getValue();
        String value = v != null ? v.getName() : null;
        for (Obj w : widgets()) {
            w.putName("AS", value != null && value.equals(onState(w)) ? value : "Off");
        }
    }

    private ViewChangeCollection changed() {
        ViewChangeCollection changes = new ViewChangeCollection();
        for (Obj w : widgets()) {
            changes.add(new Widget(w));
        }
        return changes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Field && ((Field) other).mObj == mObj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(mObj);
    }
}
