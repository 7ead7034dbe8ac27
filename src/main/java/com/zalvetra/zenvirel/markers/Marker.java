/*
 * Wraps one PDF form field and its widget annotation as a signing marker, holding metadata such as
 * type, subtype, signer, colours, required flag and page that package code sets through setters.
 * It draws placeholder appearances by inflating an Android layout, measuring it at twice the field
 * size in dp, rendering it to a bitmap and embedding that bitmap as an image form in the document.
 * Checkbox, choice and radio markers get an "On" state built from the supplied check bitmap and an
 * "Off" placeholder; a signature image can later replace the appearance. The widget box is
 * converted to screen space to anchor a QuickMenu popup, and dismissing the popup reports the
 * chosen entry to a listener. The page number must be set before menus are shown, and the type
 * (and, for text markers, the subtype) before appearances are built.
 */
package com.zalvetra.zenvirel.markers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.MenuEntry;
import com.zalvetra.zenvirel.signdoc.tools.menu.QuickMenu;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pdftron.common.Matrix2D;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ElementBuilder;
import com.pdftron.pdf.ElementWriter;
import com.pdftron.pdf.Field;
import com.pdftron.pdf.Image;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Point;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <h1>Marker.java</h1>
 * <p>
 * This class will contain all the information of a Marker. It will be a wrapper class for the Annot.
 * </p>
 */

public class Marker {

    /**
     * Key names shared with other classes of the package; only the signer user id key is public,
     * and none of them is final.
     */
    static String KEY_MARKER_ID = "se_marker_id";
    static String KEY_MARKER_TYPE = "se_type";
    static String KEY_MARKER_SUB_TYPE = "se_sub_type";
    static String KEY_MARKER_ADDITIONAL_INFO = "se_additional_info";
    static String KEY_MARKER_REQUIRED = "se_required";
    static String KEY_SIGNER_NAME = "se_signer_name";
    public static String KEY_SIGNER_USER_ID = "se_signer_id";
    static String KEY_ANNOT_COLOR = "se_annot_color";
    static String KEY_SIGNER_COLOR = "se_signer_color";

    /**
     * Field kinds a marker can represent; each toString value is accepted back by setmType(String)
     * case-insensitively, so a type survives a round trip through its display name.
     */
    public enum Type {
        SIGNATURE, DATE, TEXT, INITIALS, CHECK, CHOICE, RADIO;

        @Override
        public String toString() {
            if (this == Type.SIGNATURE)
                return "Signature";
            else if (this == Type.DATE)
                return "Date";
            else if (this == Type.TEXT)
                return "Text";
            else if (this == Type.INITIALS)
                return "Initials";
            else if (this == Type.CHECK)
                return "Checkbox";
            else if (this == Type.CHOICE)
                return "Choice";
            else if (this == Type.RADIO)
                return "Radio";
            else return super.toString();
        }

    }

    /**
     * Variant of a TEXT marker that selects its label and icon; setmSubType(String) maps "name"
     * and "email" and sends everything else to TEXT.
     */
    public enum SubType {
        TEXT, EMAIL, NAME;

        @Override
        public String toString() {
            if (this == TEXT) {
                return "Text";
            } else if (this == EMAIL) {
                return "Email";
            } else if (this == NAME) {
                return "Name";
            } else {
                return "Text";
            }
        }
    }

    /**
     * Widget view over the same SDF dictionary as mField, so flag and appearance changes made
     * through either one land on the same PDF object; rebuilt whenever the field is replaced.
     */
    private Widget mAnnot;
    private Field mField;
    /**
     * Document that createMarkerAppearance embeds its rendered bitmap into; the image-appearance
     * builders use the view's document instead.
     */
    private PDFDoc mPDFDoc;

    private String mMarkerId;
    private String mSignerEmail;
    private String mSignerName;
    private Type mType;
    private SubType mSubType;
    private boolean isRequired;
    private String mAdditionalInfo;
    /**
     * Set to true by createMarkerAppearance; removeMarkerAppearance does not reset it.
     */
    private boolean hasMarkerAppearance;
    /**
     * Passed to PDFViewCtrl when converting the widget box to screen coordinates, so it must match
     * the page that holds the widget.
     */
    private int mPageNumber;
    private String mAnnotColor;
    private String mSignerColor;
    /**
     * True from the moment showMenu displays the popup until closeMenu or the dismiss listener
     * clears it.
     */
    protected boolean mMenuShown;
    private QuickMenu mQuickMenu;
    /**
     * Image drawn as the checked "On" appearance of checkbox, choice and radio markers; set only
     * by the constructor, so updateField keeps it.
     */
    private Bitmap checkBoxBitmap;
    /**
     * Snapshot of the field's update rectangle taken by setmCoordinates(Field); later moves of the
     * widget do not refresh it.
     */
    private Coordinates mCoordinates;
    private Annot mTextAnnot;

    /**
     * Neighbour links for walking a sequence of markers; this class never assigns them.
     */
    public Marker mNextMarker;
    public Marker mPreviousMarker;
    /**
     * Layouts are measured at this multiple of the field's width and height, taken as dp, to give
     * the rendered bitmap more pixels than the field's size in points.
     */
    private int MARKER_LAYOUT_MULTIPLICATION_FACTOR = 2;

    /**
     * Requires a non-null field, because its SDF object is wrapped immediately to build the
     * widget.
     */
    Marker(Field field, PDFDoc document, Bitmap checkbox) throws PDFNetException {
        mField = field;
        mAnnot = new Widget(mField.getSDFObj());
        mPDFDoc = document;
        checkBoxBitmap = checkbox;
    }

    /**
     * Points the marker at a new field and document; metadata, coordinates, the appearance flag
     * and any open menu stay as they were.
     */
    public void updateField(Field newField, PDFDoc document) throws PDFNetException {
        this.mField = newField;
        mAnnot = new Widget(mField.getSDFObj());
        this.mPDFDoc = document;
    }

    public String getmMarkerId() {
        return mMarkerId;
    }

    public void setmMarkerId(String mMarkerId) {
        this.mMarkerId = mMarkerId;
    }

    void setmSignerName(String mSignerName) {
        this.mSignerName = mSignerName;
    }

    String getmSignerEmail() {
        return mSignerEmail;
    }

    void setmSignerEmail(String mSignerEmail) {
        this.mSignerEmail = mSignerEmail;
    }

    public String getmSignerColor() {
        return mSignerColor;
    }

    public void setmSignerColor(String mSignerColor) {
        this.mSignerColor = mSignerColor;
    }

    public Type getmType() {
        return mType;
    }

    private void setmType(Type mType) {
        this.mType = mType;
    }

    /**
     * Unrecognised names leave the current type unchanged, and a null name throws
     * NullPointerException from equalsIgnoreCase.
     */
    void setmType(String type) {
        if (type.equalsIgnoreCase("Signature")) {
            setmType(Type.SIGNATURE);
        } else if (type.equalsIgnoreCase("Date")) {
            setmType(Type.DATE);
        } else if (type.equalsIgnoreCase("Initials")) {
            setmType(Type.INITIALS);
        } else if (type.equalsIgnoreCase("Text")) {
            setmType(Type.TEXT);
        } else if (type.equalsIgnoreCase("Checkbox")) {
            setmType(Type.CHECK);
        } else if (type.equalsIgnoreCase("Choice")) {
            setmType(Type.CHOICE);
        } else if (type.equalsIgnoreCase("Radio")) {
            setmType(Type.RADIO);
        }
    }

    public SubType getmSubType() {
        return mSubType;
    }

    private void setmSubType(SubType mSubType) {
        this.mSubType = mSubType;
    }

    /**
     * Unlike setmType, any value other than "name" or "email" falls back to TEXT instead of being
     * ignored; a null argument throws NullPointerException.
     */
    void setmSubType(String subType) {
        if (subType.equalsIgnoreCase("name")) {
            setmSubType(SubType.NAME);
        } else if (subType.equalsIgnoreCase("email")) {
            setmSubType(SubType.EMAIL);
        } else {
            setmSubType(SubType.TEXT);
        }
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getmAdditionalInfo() {
        return mAdditionalInfo;
    }

    void setmAdditionalInfo(String mAdditionalInfo) {
        this.mAdditionalInfo = mAdditionalInfo;
    }

    public boolean isHasMarkerAppearance() {
        return hasMarkerAppearance;
    }

    public void setHasMarkerAppearance(boolean hasMarkerAppearance) {
        this.hasMarkerAppearance = hasMarkerAppearance;
    }

    public Field getmField() {
        return mField;
    }

    public Widget getmAnnot() {
        return mAnnot;
    }

    public int getmPageNumber() {
        return mPageNumber;
    }

    void setmPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }

    public String getmAnnotColor() {
        return mAnnotColor;
    }

    public void setmAnnotColor(String mAnnotColor) {
        this.mAnnotColor = mAnnotColor;
    }

    public boolean isMenuShown() {
        return mMenuShown;
    }

    public Annot getTextAnnot() {
        return mTextAnnot;
    }

    public void setTextAnnot(Annot mTextAnnot) {
        this.mTextAnnot = mTextAnnot;
    }

    /**
     * The PDF hidden flag is the inverse of visibility; if PDFNet fails, the trace is printed and
     * the flag is left as it was.
     */
    public void setVisible(boolean isVisible) {
        try {
            mAnnot.setFlag(Annot.e_hidden, !isVisible);
        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the annotation's read-only flag; a PDFNet failure is printed and otherwise ignored.
     */
    void setReadOnly(boolean isReadOnly) {
        try {
            mAnnot.setFlag(Annot.e_read_only, isReadOnly);
        } catch (PDFNetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Pair of page-space corners; being a non-static inner class, each instance keeps a reference
     * to its Marker.
     */
    public class Coordinates {
        Point mBottomLeft;
        Point mTopRight;

        public Coordinates(double bl_x, double bl_y, double tr_x, double tr_y) {
            mBottomLeft = new Point(bl_x, bl_y);
            mTopRight = new Point(tr_x, tr_y);
        }

        public Point getmBottomLeft() {
            return mBottomLeft;
        }

        public Point getmTopRight() {
            return mTopRight;
        }

        @NonNull
        @Override
        public String toString() {
            // Readable form of both corners, used for debugging output.
            return "Bottom-Left: (" + mBottomLeft.x + ", " + mBottomLeft.y + ") | " +
                    "Top-Right: (" + mTopRight.x + ", " + mTopRight.y + ")";
        }
    }

    public Coordinates getmCoordinates() {
        return mCoordinates;
    }

    private void setmCoordinates(Coordinates mCoordinates) {
        this.mCoordinates = mCoordinates;
    }

    /**
     * Takes x1/y1 as bottom-left and x2/y2 as top-right without normalising, so the names only
     * hold when the update rectangle is already ordered; on failure the previous coordinates are
     * kept.
     */
    void setmCoordinates(Field field) {
        try {
            double x1 = field.getUpdateRect().getX1();
            double y1 = field.getUpdateRect().getY1();
            double x2 = field.getUpdateRect().getX2();
            double y2 = field.getUpdateRect().getY2();
            setmCoordinates(new Coordinates(
                    x1, y1, x2, y2
            ));
        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    /*
     * Calculate and return the screen coordinate of the annotation
     */
    private RectF getAnnotRect(PDFViewCtrl pdfView) {
        // Returns null when there is no widget; otherwise the two opposite corners of the visible
        // content box are converted into view pixels for the current zoom and scroll.
        RectF annotRect = null; // in screen space

        if (mAnnot != null) {

            RectF annotBoxF = buildAnnotBBox(mAnnot);

            double left, bottom, right, top;
            double[] annotPt;
            // buildAnnotBBox stores page y1 in RectF.top and y2 in RectF.bottom, so this converts
            // (x1, y2), the box's upper-left corner on the page; for a box at x 100..300, y
            // 200..250 it converts (100, 250) here and (300, 200) next.
            annotPt = pdfView.convPagePtToScreenPt(annotBoxF.left, annotBoxF.bottom,
                    getmPageNumber());
            left = annotPt[0];
            bottom = annotPt[1];

            annotPt = pdfView.convPagePtToScreenPt(annotBoxF.right, annotBoxF.top,
                    getmPageNumber());
            right = annotPt[0];
            top = annotPt[1];

            // Because screen y grows downward, the upper page corner lands in RectF.top, so the
            // result is an ordinary screen rectangle whenever the page box has y1 < y2.
            annotRect = new RectF((float) left, (float) bottom, (float) right,
                    (float) top);
        }

        return annotRect;
    }

    @NonNull
    private RectF buildAnnotBBox(Annot annot) {
        // Maps PDF x1, y1, x2, y2 straight onto RectF left, top, right, bottom; getAnnotRect
        // depends on this pairing, not on the RectF field names.
        RectF rectF = new RectF();
        // A null annotation or a failing content-box lookup yields an empty rectangle at the
        // origin rather than an exception.
        if (annot != null) {
            rectF.set(0, 0, 0, 0);
            try {
                Rect rect = annot.getVisibleContentBox();
                rectF.set((float) rect.getX1(), (float) rect.getY1(), (float) rect.getX2(), (float) rect.getY2());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rectF;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two markers are equal when their widget rectangles match after rounding; page, id and
        // type are not compared.
        boolean isEqual = false;
        if (obj != null && obj instanceof Marker) {
            Marker mark = (Marker) obj;
            Annot mAnnot = getmAnnot();
            if (mAnnot != null) {
                try {
                    // English locale guarantees a '.' decimal separator and disabled grouping
                    // avoids commas, so Double.parseDouble can read the formatted text back.
                    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
                    numberFormat.setGroupingUsed(false);
                    DecimalFormat formatter = (DecimalFormat) numberFormat;
                    // The default number format keeps three fraction digits and CEILING rounds
                    // upward, so 100.0004 and 100.0009 both become 100.001 and compare equal,
                    // while 100.0011 becomes 100.002.
                    formatter.setRoundingMode(RoundingMode.CEILING);
                    double mAnnotX1 = Double.parseDouble(formatter.format(mAnnot.getRect().getX1()));
                    double mAnnotX2 = Double.parseDouble(formatter.format(mAnnot.getRect().getX2()));
                    double mAnnotY1 = Double.parseDouble(formatter.format(mAnnot.getRect().getY1()));
                    double mAnnotY2 = Double.parseDouble(formatter.format(mAnnot.getRect().getY2()));
                    double anotherAnnotX1 = Double.parseDouble(formatter.format(mark.getmAnnot().getRect().getX1()));
                    double anotherAnnotX2 = Double.parseDouble(formatter.format(mark.getmAnnot().getRect().getX2()));
                    double anotherAnnotY1 = Double.parseDouble(formatter.format(mark.getmAnnot().getRect().getY1()));
                    double anotherAnnotY2 = Double.parseDouble(formatter.format(mark.getmAnnot().getRect().getY2()));
                    if (anotherAnnotX1 == mAnnotX1 && anotherAnnotX2 == mAnnotX2 &&
                            anotherAnnotY1 == mAnnotY1 && anotherAnnotY2 == mAnnotY2)
                        isEqual = true;
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
            }
        }
        return isEqual;
    }

    void addAppearanceToFormField(Context context, PDFViewCtrl pdfViewCtrl) {
        // Uses SIGN_MODE as the default appearance mode.
        addAppearanceToFormField(context, pdfViewCtrl, MarkerAppearenceMode.SIGN_MODE);
    }

    void addAppearanceToFormField(Context context, PDFViewCtrl pdfViewCtrl, MarkerAppearenceMode mode) {
        try {
            // Scale is 600 divided by the page width in points, so a 612-point page gives about
            // 0.98 and a 300-point page gives 2; it later resizes the laid-out view before
            // rendering.
            Widget widget = getmAnnot();
            //calculation of scale from reference width (600)
            double scale = (double) (600 / widget.getPage().getPageWidth());

            // Two-state fields get an "On" appearance from the check bitmap and an "Off"
            // placeholder, so toggling the field switches between them; the other types get a
            // single normal appearance. Widget width and height are truncated to whole points.
            if (getmType() == Type.CHECK || getmType() == Type.CHOICE || getmType() == Type.RADIO) {
                widget.setAppearance(setCheckboxAppearance(pdfViewCtrl), Annot.e_normal, "On");
                widget.setAppearance(createMarkerAppearance(context, (int) widget.getRect().getWidth(),
                        (int) widget.getRect().getHeight(),
                        mode, scale), Annot.e_normal, "Off");
            } else {
                widget.setAppearance(createMarkerAppearance(context, (int) widget.getRect().getWidth(),
                        (int) widget.getRect().getHeight(),
                        mode, scale));
            }

        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    void addSignatureStampToWidget(PDFViewCtrl pdfViewCtrl, String imagePath) {
        // The file is decoded only to learn its pixel size; Image.create reads the image again
        // from the same path.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        try {
            // Existing appearance streams are erased before the image appearance is installed.
            mField.eraseAppearance();
            mAnnot.setAppearance(setImageAsAppearance(imagePath, myBitmap.getWidth(), myBitmap.getHeight(), pdfViewCtrl));

        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an image form whose BBox is the bitmap's pixel size, so the viewer stretches the BBox
     * onto the widget rectangle; returns null if anything throws.
     */
    private Obj setImageAsAppearance(String imagePath, int bmpWidth, int bmpHeight, PDFViewCtrl pdfViewCtrl) {
        Obj form = null;
        try {
            PDFDoc inDoc = pdfViewCtrl.getDoc();
            ElementWriter writer = new ElementWriter();
            ElementBuilder builder = new ElementBuilder();
            writer.begin(inDoc, true);

            Image img = Image.create(inDoc, imagePath);
            Rect rect = mAnnot.getRect();
            double wRatio = rect.getWidth() / rect.getHeight();
            double iRatio = bmpWidth / (double) bmpHeight;
            double xscale = 1, yscale = 1;
            // Pre-shrinks the image on one axis so that, after the viewer's non-uniform
            // BBox-to-rect stretch, the image keeps its own aspect ratio. Example: widget 200x50
            // (ratio 4), image 400x200 (ratio 2) gives xscale 0.5, so the image fills 200x200 of
            // the 400x200 box and shows as 100x50 on the page, ratio 2, aligned left.
            if (iRatio < wRatio) {
                xscale = iRatio / wRatio;
            } else if (iRatio > wRatio) {
                yscale = wRatio / iRatio;
            }
            double scaleFactor = Math.min(rect.getWidth() / bmpWidth, rect.getHeight() / bmpHeight);
            double xC = 0;
            double yC = 0;
            writer.writePlacedElement(builder.createImage(img, new Matrix2D(bmpWidth * xscale, 0, 0, bmpHeight * yscale, xC
                    * xscale / scaleFactor, yC)));
            // The image form is then placed inside a second form, and both carry the same BBox and
            // XObject type and subtype entries.
            form = writer.end();
            form.putRect("BBox", 0, 0, bmpWidth, bmpHeight);
            form.putName("Subtype", "Form");
            form.putName("Type", "XObject");
            writer.begin(inDoc);
            writer.writePlacedElement(builder.createForm(form));
            form = writer.end();
            form.putRect("BBox", 0, 0, bmpWidth, bmpHeight);
            form.putName("Subtype", "Form");
            form.putName("Type", "XObject");
            return form;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same aspect-fit and double-wrap steps as setImageAsAppearance, but drawn from the check
     * bitmap held by this marker; returns null on any failure.
     */
    private Obj setCheckboxAppearance(PDFViewCtrl pdfViewCtrl) {
        Obj form = null;
        try {
            PDFDoc inDoc = pdfViewCtrl.getDoc();
            ElementWriter writer = new ElementWriter();
            ElementBuilder builder = new ElementBuilder();
            writer.begin(inDoc, true);

            Image img = Image.create(inDoc, checkBoxBitmap);
            int bmpWidth = checkBoxBitmap.getWidth();
            int bmpHeight = checkBoxBitmap.getHeight();
            Rect rect = mAnnot.getRect();
            double wRatio = rect.getWidth() / rect.getHeight();
            double iRatio = bmpWidth / (double) bmpHeight;
            double xscale = 1, yscale = 1;
            if (iRatio < wRatio) {
                xscale = iRatio / wRatio;
            } else if (iRatio > wRatio) {
                yscale = wRatio / iRatio;
            }
            double scaleFactor = Math.min(rect.getWidth() / bmpWidth, rect.getHeight() / bmpHeight);
            double xC = 0;
            double yC = 0;
            writer.writePlacedElement(builder.createImage(img, new Matrix2D(bmpWidth * xscale, 0, 0, bmpHeight * yscale, xC
                    * xscale / scaleFactor, yC)));
            form = writer.end();
            form.putRect("BBox", 0, 0, bmpWidth, bmpHeight);
            form.putName("Subtype", "Form");
            form.putName("Type", "XObject");
            writer.begin(inDoc);
            writer.writePlacedElement(builder.createForm(form));
            form = writer.end();
            form.putRect("BBox", 0, 0, bmpWidth, bmpHeight);
            form.putName("Subtype", "Form");
            form.putName("Type", "XObject");
            return form;
        } catch (Exception e) {
            return null;
        }
    }

    private Obj createMarkerAppearance(Context context, int width, int height, MarkerAppearenceMode mode, double scale) {
        // Default background is the resource colour rendered as "#" plus its ARGB hex; for an
        // opaque colour that is eight digits, which Color.parseColor accepts.
        String markerColorDefault = "#" + Integer.toHexString(context.getResources().getColor(R.color.color_marker_select));
        try {
            if (mode.showFieldColor) {
                // A signer colour that is not an rgba() string makes parse return null, turning
                // this into "#null", which isValidColor rejects, so the default colour stays.
                String annotStyle = "#" + parse(getmSignerColor());

                if (annotStyle != null && isValidColor(annotStyle)) {

                        markerColorDefault = annotStyle;
                }
            }
            RelativeLayout layout = null;
            // Two-state fields use the layout without a title or icon; every other type gets the
            // titled layout filled in below.
            if (getmType() == Type.CHECK || getmType() == Type.CHOICE || getmType() == Type.RADIO) {
                layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_document_marker, null);
                if (mode.showFieldColor) {
                    layout.setBackgroundColor(Color.parseColor(markerColorDefault));
                }
            } else {
                layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_document_marker_with_title, null);
                if (mode.showFieldColor) {
                    layout.setBackgroundColor(Color.parseColor(markerColorDefault));
                }
                ImageView markerIcon = layout.findViewById(R.id.image_marker);
                TextView markerTitle = layout.findViewById(R.id.text_view_marker_title);

                String labelString = "";
                Drawable markerDrawable = null;
                // TEXT labels and icons depend on the subtype; signature, date and initials use
                // fixed labels and switch to the required icon when the marker is required.
                if (getmType() == Type.TEXT) {
                    labelString = getMarkerString(context);
                    markerDrawable = getTextDrawable(context);

                } else if (getmType() == Type.SIGNATURE) {
                    labelString = context.getString(R.string.marker_signature);
                    if (isRequired()) {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_sign_required);
                    } else {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_sign_black);
                    }
                } else if (getmType() == Type.DATE) {
                    labelString = context.getString(R.string.marker_date);
                    if (isRequired()) {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_calendar_required);
                    } else {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_calendar);
                    }
                } else if (getmType() == Type.INITIALS) {
                    labelString = context.getString(R.string.marker_initials);
                    if (isRequired()) {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_initials_icon_required);
                    } else {
                        markerDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_initials_icon);
                    }
                }
                markerTitle.setText(labelString);
                markerIcon.setImageDrawable(markerDrawable);
            }

            // Set before rendering, so it stays true even if a later step throws and null is
            // returned.
            setHasMarkerAppearance(true);
            layout.setDrawingCacheEnabled(true);
            // Measures at exactly twice the field size, read as dp and converted to pixels by
            // ZenviRelUtil; for a 100 x 30 field that is 200 x 60 dp.
            layout.measure(View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(MARKER_LAYOUT_MULTIPLICATION_FACTOR * width, context),
                    View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(MARKER_LAYOUT_MULTIPLICATION_FACTOR * height, context),
                            View.MeasureSpec.EXACTLY));

            // Only the titled layout holds the inner marker content whose measured width is
            // checked here.
            if (getmType() != Type.CHECK && getmType() != Type.CHOICE && getmType() != Type.RADIO) {
                LinearLayout dummyMarkerLayout = layout.findViewById(R.id.layout_dummy_marker_signature);
                int markerInitialAnnotWidth = dummyMarkerLayout.getMeasuredWidth();
                int markerInitialAnnotHeight = dummyMarkerLayout.getMeasuredHeight();
                // Hide the title when the content is too wide for the field
                if (markerInitialAnnotWidth > width * 5) {
                    // When the content is wider than five times the field width, e.g. over 200 px
                    // for a 40-point field, the title is removed and the layout measured again so
                    // the icon can fill the space.
                    layout.destroyDrawingCache();
                    layout.findViewById(R.id.text_view_marker_title).setVisibility(View.GONE);
                    layout.setDrawingCacheEnabled(true);
                    layout.measure(
                            View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(MARKER_LAYOUT_MULTIPLICATION_FACTOR * width, context),
                                    View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(MARKER_LAYOUT_MULTIPLICATION_FACTOR * height, context),
                                    View.MeasureSpec.EXACTLY));
                }
            }

            int layoutMeasuredWidth = layout.getMeasuredWidth();
            int layoutMeasuredHeight = layout.getMeasuredHeight();
            // The measured size is multiplied by the page scale, e.g. 400x100 px at scale 2 is
            // laid out as 800x200, before the view is rendered.
            int scaledWidth = (int) (layoutMeasuredWidth * scale);
            int scaledHeight = (int) (layoutMeasuredHeight * scale);


            Bitmap bitmap = null;
            try {
                // Lay out the view and render it into the drawing cache.
                layout.layout(0, 0, scaledWidth, scaledHeight);
                layout.buildDrawingCache();
                bitmap = layout.getDrawingCache();
            } catch (Exception e) {

            }
            // When the drawing cache gives no bitmap, rendering is retried at smaller sizes.
            if (bitmap == null) {
                bitmap = loadBitmapFromViewRecursive(layout, width, height, context);
            }
            // The bitmap is placed at the field's width and height in points, and the form BBox
            // matches, so its pixels are stretched onto the field whatever their count.
            Image img = Image.create(mPDFDoc, bitmap);
            ElementBuilder eb = new ElementBuilder();
            ElementWriter ew = new ElementWriter();
            ew.begin(mPDFDoc);
            ew.writePlacedElement(eb.createImage(img, 0, 0, (double) width, (double) height));

            Obj obj = ew.end();
            obj.putRect("BBox", 0, 0, width, height);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switch covers every subtype, so the trailing throw runs only if a new constant is added; a
     * null subtype makes the switch itself throw NullPointerException.
     */
    private String getMarkerString(Context context) {
        switch (getmSubType()) {

            case NAME:
                return context.getResources().getString(R.string.marker_string_name);

            case TEXT:
                return context.getResources().getString(R.string.marker_text);

            case EMAIL:
                return context.getResources().getString(R.string.marker_text_string_email);

        }
        throw new IllegalArgumentException("Invalid subtype");
    }

    /**
     * Picks the icon for a TEXT marker by subtype, using the required variant when the marker is
     * required; the same null-subtype rule as getMarkerString applies.
     */
    private Drawable getTextDrawable(Context context) {
        switch (getmSubType()) {

            case NAME:
                if (isRequired()) {
                    return AppCompatResources.getDrawable(context, R.drawable.ic_person_required);
                } else {
                    return AppCompatResources.getDrawable(context, R.drawable.ic_person);
                }

            case TEXT:
                if (isRequired()) {
                    return AppCompatResources.getDrawable(context, R.drawable.ic_text_required);
                } else {
                    return AppCompatResources.getDrawable(context, R.drawable.ic_text_marker);
                }

            case EMAIL:
                if (isRequired())
                    return AppCompatResources.getDrawable(context, R.drawable.ic_email_required);
                else
                    return AppCompatResources.getDrawable(context, R.drawable.ic_email);
        }
        throw new IllegalArgumentException("Invalid subtype");
    }

    public Bitmap loadBitmapFromViewRecursive(View v, int width, int height, Context context) {
        Bitmap b = null;
        // Starts from twice the field size; because each pass halves before rendering, the first
        // attempt is at the plain field size. A width of 100 tries 100, 50, 25, 12 and 6 dp in
        // pixels (integer halving).
        int convertedWidth = (int) ZenviRelUtil.convertDpToPixel(width * MARKER_LAYOUT_MULTIPLICATION_FACTOR, context);
        int convertedHeight = (int) ZenviRelUtil.convertDpToPixel(height * MARKER_LAYOUT_MULTIPLICATION_FACTOR, context);
        for (int i = 0; i < 5 && b == null; i++) {
            convertedHeight /= 2;
            convertedWidth /= 2;
            b = getBitmap(v, convertedWidth, convertedHeight, View.MeasureSpec.EXACTLY);
        }
        // If every exact size fails, the view is measured unconstrained and rendered at its
        // natural size.
        if (b == null) {
            b = getBitmap(v, 0, 0, View.MeasureSpec.UNSPECIFIED);
        }
        return b;
    }

    /**
     * Measures, lays out and renders the view, then copies the drawing cache so the bitmap
     * survives disabling the cache; any exception, including a null cache, gives null.
     */
    Bitmap getBitmap(View v, int width, int height, int mode) {
        Bitmap b = null;
        try {
            v.setDrawingCacheEnabled(true);
            v.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

            v.buildDrawingCache(true);
            b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
        } catch (Exception e) {
        }

        return b;
    }

    /**
     * Erases the field's appearance streams; hasMarkerAppearance and the stored metadata are left
     * unchanged.
     */
    void removeMarkerAppearance() {
        try {
            getmField().eraseAppearance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns "rgba(r, g, b, a)" into eight lowercase hex digits in AARRGGBB order without "#".
     * Example: rgba(255, 0, 0, 0.5) gives alpha (int)(0.5*255) = 127, so "7fff0000"; alpha 0 gives
     * "00ff0000".
     */
    public String parse(String color) {
        try {
            // Channels must be 0 to 255 with no leading zeros; alpha must be 0, 1, or begin with
            // "0", so "1.0" does not match and yields null.
            String rgbaPattern = "^rgba\\(\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*((0.[0-9]*)|[01])\\s*\\)$";
            Pattern pattern = Pattern.compile(rgbaPattern);
            Matcher matcher = pattern.matcher(color);
            if (matcher.matches()) {
                return String.format("%08x", Color.argb((int) (Float.valueOf(matcher.group(4)) * 255), Integer.valueOf(matcher.group(1)), Integer.valueOf(matcher.group(2)), Integer.valueOf(matcher.group(3))));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Validity is whatever Color.parseColor accepts; its IllegalArgumentException becomes false.
     */
    private boolean isValidColor(String colorString) {
        try {
            Color.parseColor(colorString);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Entry ids are what the listener later receives as the selected type; checkbox, choice and
     * radio markers get an empty list, which makes showMenu return false.
     */
    private ArrayList<MenuEntry> getMenuItems(Context context) {
        ArrayList<MenuEntry> entries = new ArrayList<>();
        if (getmType() == Type.TEXT) {
            entries.add(new MenuEntry("font_decrease", "A-"));
            entries.add(new MenuEntry("font_increase", "A+"));
            entries.add(new MenuEntry("change_text", "Change Text"));
            entries.add(new MenuEntry("delete", context.getResources().getString(R.string.marker_menu_delete)));
        } else if (getmType() == Type.DATE) {
            entries.add(new MenuEntry("font_decrease", "A-"));
            entries.add(new MenuEntry("font_increase", "A+"));
            entries.add(new MenuEntry("change_date", "Change Date"));
            entries.add(new MenuEntry("delete", context.getResources().getString(R.string.marker_menu_delete)));
        } else if (getmType() == Type.SIGNATURE) {
            entries.add(new MenuEntry("delete", context.getResources().getString(R.string.marker_menu_delete)));
        } else if (getmType() == Type.INITIALS) {
            entries.add(new MenuEntry("delete", context.getResources().getString(R.string.marker_menu_delete)));
        }

        return entries;
    }

    /**
     * Tutorial mode replaces the normal entries with a single help entry.
     */
    private ArrayList<MenuEntry> getTutorialItems(Context context) {
        ArrayList<MenuEntry> entries = new ArrayList<>();
        entries.add(new MenuEntry("tutorial", context.getString(R.string.marker_get_help)));
        return entries;
    }

    /**
     * Returns true only when the popup is actually shown; no entries, no screen rectangle, an
     * off-screen widget or any exception returns false.
     */
    public boolean showMenu(PDFViewCtrl pdfViewCtrl, MarkerEngine.MarkerMenuListener listener, boolean isForTutorial) {
        try {
            RectF annotRect = getAnnotRect(pdfViewCtrl);
            Log.d("marker_rect_id", ":" + getmMarkerId());
            Log.d("marker_rect", ":" + annotRect);
            List<MenuEntry> entries = isForTutorial ? getTutorialItems(pdfViewCtrl.getContext()) : getMenuItems(pdfViewCtrl.getContext());
            if (entries.size() > 0 && annotRect != null) {

                // normalize the rect in case its corners are swapped
                int a_left = (int) annotRect.left;
                int a_top = (int) annotRect.top;
                int a_right = (int) annotRect.right;
                int a_bottom = (int) annotRect.bottom;

                try {

                    // PDFNet's Rect.normalize orders the corners so x1 ≤ x2 and y1 ≤ y2; if it
                    // throws, the raw RectF values are kept.
                    Rect r1 = new Rect(annotRect.left, annotRect.top, annotRect.right, annotRect.bottom);

                    r1.normalize();

                    a_left = (int) r1.getX1();
                    a_top = (int) r1.getY1();
                    a_right = (int) r1.getX2();
                    a_bottom = (int) r1.getY2();

                } catch (PDFNetException e) {

                }

                // Any earlier menu of this marker is dismissed before a new one replaces it.
                if (mQuickMenu != null) {
                    closeMenu();
                    mQuickMenu = null;
                }


                // Visibility is tested against the view's own bounds before the rectangle is
                // shifted into window coordinates.
                float ctrlWidth = pdfViewCtrl.getWidth();
                float ctrlHeight = pdfViewCtrl.getHeight();

                RectF testRect = new RectF(0, 0, ctrlWidth, ctrlHeight);
                // if the annotation is off screen don't display the menu
                if (!testRect.intersect(annotRect)) {
                    return false;
                }

                // Adding the view's window position turns view-local pixels into window pixels,
                // where the popup is anchored.
                int[] pdfViewPos = new int[2];
                pdfViewCtrl.getLocationInWindow(pdfViewPos);

                Context context = pdfViewCtrl.getContext();

                // get annotation view container positions in screen space

                View view = new View(context);
                view.setVisibility(View.INVISIBLE);

                int atop = a_top + pdfViewPos[1];
                int aleft = a_left + pdfViewPos[0];
                int aright = a_right + pdfViewPos[0];
                int abottom = a_bottom + pdfViewPos[1];

                view.layout(aleft, atop, aright, abottom);

                Log.d("marker_rect_atop", ":" + atop);
                Log.d("marker_rect_aleft", ":" + aleft);
                Log.d("marker_rect_aright", ":" + aright);
                Log.d("marker_rect_abottom", ":" + abottom);

                // Reads the mQuickMenu field when the popup closes, and reports a selection to the
                // listener only when the chosen id is zero or greater.
                PopupWindow.OnDismissListener dismissListener = () -> {

                    mMenuShown = false;

                    // if selected menu item
                    if (mQuickMenu != null
                            && mQuickMenu.getSelectedId() >= 0 && listener != null) {
                        listener.onClickMarkerMenu(Marker.this, mQuickMenu.getSelectedType());
                    }
                };

                mQuickMenu = new QuickMenu(view, atop, aleft, abottom, aright,
                        entries, dismissListener, false, false, true);

                mQuickMenu.setIsTutorial(isForTutorial);
                mQuickMenu.show();
                mMenuShown = true;

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Clears the flag before dismissing; the dismiss listener clears it again and may still report
     * a selection.
     */
    public void closeMenu() {
        if (mQuickMenu != null) {
            mMenuShown = false;
            mQuickMenu.dismiss();
        }
    }
}
