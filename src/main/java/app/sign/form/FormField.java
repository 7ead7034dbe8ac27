/*
 * Holds one form field's state and edits its PDF widgets through a PDFViewCtrl. Widgets and
 * markers are gathered lazily by the add methods. Every edit (text, font size, image stamp,
 * appearance clearing) acts on the first widget added, so a widget must be added before those
 * calls. The type comes from a subtype string, from a custom "type" entry on an annotation, or
 * from a Field wrapped as a Widget; needsInput and isTextType read it back. Bounds come from an
 * annotation rect or a field's update rect, and the previous and next links chain fields together.
 * Methods that take the view's doc lock print and swallow any Exception.
 */
package app.sign.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.markers.MarkerView;
import com.pdftron.common.Matrix2D;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ElementBuilder;
import com.pdftron.pdf.ElementWriter;
import com.pdftron.pdf.Field;
import com.pdftron.pdf.Image;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.Point;
import com.pdftron.pdf.annots.RadioButtonGroup;
import com.pdftron.pdf.annots.RadioButtonWidget;
import com.pdftron.pdf.annots.TextWidget;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.pdf.utils.Utils;
import com.pdftron.sdf.Obj;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class FormField {
    /**
     * Links to neighbouring fields. Each setter sets only its own side, so callers keep both
     * directions consistent.
     */
    @Nullable
    private FormField nextField;
    @Nullable
    private FormField previousField;
    /**
     * Stays null until setMarkers supplies a list or the first addMarker call creates one.
     */
    @Nullable
    private ArrayList<MarkerView> markers;
    @Nullable
    private String fieldName;
    /**
     * Set only by captureBounds or captureFieldBounds, and stays null until one of them succeeds.
     */
    @Nullable
    private Bounds bounds;
    /**
     * The page passed to pdfView.update by writeText, shrinkFont and growFont. clearAppearance
     * uses the widget's own page index instead.
     */
    private int pageNumber;
    private boolean locked;
    private boolean required;
    @Nullable
    private String tooltip;
    @Nullable
    private String label;
    @Nullable
    private String value;
    @Nullable
    private FieldType type;
    /**
     * -1 means no default size has been applied yet. writeText and setText set the widget to 12
     * once and record 12 here, while shrinkFont and growFont change the widget's size without
     * touching this field.
     */
    private int fontSize = -1;
    /**
     * Element 0 is the widget that every edit method acts on. It is null until addAnnotation or
     * addWidget runs.
     */
    @Nullable
    private ArrayList<Annot> widgets;
    /**
     * Changed only through setHasValue. setValue leaves it alone, and needsInput reads this flag
     * rather than value.
     */
    private boolean hasValue;

    //region Bounds
    public final class Bounds {
        /**
         * Stores the rectangle as two corner points with no check that left is at most right or
         * bottom at most top. As a non-static inner class, each instance belongs to a FormField
         * instance.
         */
        @NonNull
        private Point bottomLeft;
        @NonNull
        private Point topRight;

        @NonNull
        public final Point getBottomLeft() {
            return this.bottomLeft;
        }

        @NonNull
        public final Point getTopRight() {
            return this.topRight;
        }

        /**
         * The arguments follow the PDF Rect order x1, y1, x2, y2, which is how both capture
         * methods pass them.
         */
        public Bounds(double left, double bottom, double right, double top) {
            this.bottomLeft = new Point(left, bottom);
            this.topRight = new Point(right, top);
        }

        @NonNull
        public String toString() {
            return "Bottom-Left: (" + this.bottomLeft.x + ", " + this.bottomLeft.y + ") | Top-Right: (" + this.topRight.x + ", " + this.topRight.y + ")";
        }
    }
    //endregion

    public final void writeText(@NonNull PDFViewCtrl pdfView, @Nullable String text) {
        // Takes a write lock, applies the default size 12 only on the first write, sets the text,
        // then refreshes the appearance and asks the view to update pageNumber. Example: the first
        // call with "Ann" sets size 12 and fontSize becomes 12; a later call keeps whatever size
        // the widget then has.
        Intrinsics.checkNotNullParameter(pdfView, "pdfView");
        // The document is only unlocked if the lock was actually acquired
        boolean shouldUnlock = false;

        // docUnlock runs in the finally block only after docLock has returned, because shouldUnlock is set on
        // the line after docLock.
        try {
            pdfView.docLock(true);
            shouldUnlock = true;
            // An empty widgets list makes getFirstAnnot throw. The catch below handles it, and the
            // finally still releases the lock.
            Annot annot = this.getFirstAnnot();
            TextWidget atw = new TextWidget(annot);
            if (this.fontSize == -1) {
                atw.setFontSize(12.0D);
                this.fontSize = 12;
            }

            atw.setText(text);
            // The text colour is set again on every write, so a colour applied elsewhere does not
            // survive a write.
            atw.setTextColor(Utils.color2ColorPt(-16777216), 3);
            atw.refreshAppearance();
            pdfView.update(atw, this.pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (shouldUnlock) {
                pdfView.docUnlock();
            }
        }
    }

    /**
     * Copies the annotation rect's corners into a new Bounds. A PDFNetException leaves the
     * previous bounds in place.
     */
    public final void captureBounds(@NonNull Annot annot) {
        Intrinsics.checkNotNullParameter(annot, "annot");

        try {
            double left = annot.getRect().getX1();
            double bottom = annot.getRect().getY1();
            double right = annot.getRect().getX2();
            double top = annot.getRect().getY2();
            this.setBounds(new Bounds(left, bottom, right, top));
        } catch (PDFNetException e) {
            e.printStackTrace();
        }

    }

    private final void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    private final void setType(@Nullable FieldType type) {
        this.type = type;
    }

    /**
     * Returns a bitmap rotated by degrees. For 90 or 270 the dimensions swap, so a 200x100 bitmap
     * becomes 100x200.
     */
    @NonNull
    public final Bitmap rotateBitmap(@NonNull Bitmap bitmap, float degrees) {
        Intrinsics.checkNotNullParameter(bitmap, "<this>");
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(rotatedBitmap, "createBitmap(this, 0, 0,\u2026th, height, matrix, true)");
        return rotatedBitmap;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }

    public final void captureFieldBounds(@NonNull Field field) {
        // Starts from the field's update rect. When getType() returns 2, the field is read as a
        // radio button and the rect is widened to the union of all buttons in its group.
        Intrinsics.checkNotNullParameter(field, "field");

        try {
            Bounds newBounds;
            if (field.getType() == 2) {
                RadioButtonWidget radioWidget = new RadioButtonWidget(field.getSDFObj());
                double left = field.getUpdateRect().getX1();
                double bottom = field.getUpdateRect().getY1();
                double right = field.getUpdateRect().getX2();
                double top = field.getUpdateRect().getY2();
                RadioButtonGroup radioGroup = radioWidget.getGroup();
                int radioCount = radioGroup.getNumButtons();

                // Grow the bounds to cover every button in the group
                for (int i = 0; i < radioCount; ++i) {
                    // Example: this field spans (10,10)-(20,20) and another button spans
                    // (30,5)-(40,15). The loop yields left 10, bottom 5, right 40, top 20, and the
                    // field's own button leaves these values unchanged.
                    Widget radioButton = radioGroup.getButton(i);
                    left = Math.min(radioButton.getField().getUpdateRect().getX1(), left);
                    bottom = Math.min(radioButton.getField().getUpdateRect().getY1(), bottom);
                    right = Math.max(radioButton.getField().getUpdateRect().getX2(), right);
                    top = Math.max(radioButton.getField().getUpdateRect().getY2(), top);
                }

                newBounds = new Bounds(left, bottom, right, top);
            } else {
                double left = field.getUpdateRect().getX1();
                double bottom = field.getUpdateRect().getY1();
                double right = field.getUpdateRect().getX2();
                double top = field.getUpdateRect().getY2();
                newBounds = new Bounds(left, bottom, right, top);
            }

            // Reached only when every rect read succeeded, so a PDFNetException leaves the old
            // bounds unchanged.
            this.setBounds(newBounds);
        } catch (PDFNetException e) {
            e.printStackTrace();
        }

    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    /**
     * Matches without regard to case, so "signature" and "SIGNATURE" both give SIGNATURE. No
     * subtype maps to STAMP, and an unmatched string leaves type unchanged.
     */
    public final void setTypeFromSubtype(@NonNull String subtype) {
        Intrinsics.checkNotNullParameter(subtype, "subtype");
        if (StringsKt.equals(subtype, "Signature", true)) {
            this.setType(FieldType.SIGNATURE);
        } else if (StringsKt.equals(subtype, "Date", true)) {
            this.setType(FieldType.DATE);
        } else if (StringsKt.equals(subtype, "Initials", true)) {
            this.setType(FieldType.INITIALS);
        } else if (StringsKt.equals(subtype, "Text", true)) {
            this.setType(FieldType.TEXT);
        } else if (StringsKt.equals(subtype, "Checkbox", true)) {
            this.setType(FieldType.CHECK);
        } else if (StringsKt.equals(subtype, "Choice", true)) {
            this.setType(FieldType.CHOICE);
        } else if (StringsKt.equals(subtype, "Radiogroup", true)) {
            this.setType(FieldType.RADIO);
        } else if (StringsKt.equals(subtype, "Name", true)) {
            this.setType(FieldType.NAME);
        } else if (StringsKt.equals(subtype, "Email", true)) {
            this.setType(FieldType.EMAIL);
        }
    }

    public final void setPreviousField(@Nullable FormField previousField) {
        this.previousField = previousField;
    }

    public final void setNextField(@Nullable FormField nextField) {
        this.nextField = nextField;
    }

    public final void setMarkers(@Nullable ArrayList<MarkerView> markers) {
        this.markers = markers;
    }

    public final void setFieldName(@Nullable String fieldName) {
        this.fieldName = fieldName;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    public final void setTooltip(@Nullable String tooltip) {
        this.tooltip = tooltip;
    }

    @Nullable
    public final String getTooltip() {
        return this.tooltip;
    }

    public final void setTypeFromAnnot(@NonNull Annot annot) {
        Intrinsics.checkNotNullParameter(annot, "annot");
        // Reads the annotation's custom "type" entry. Matching is case-sensitive against
        // lower-case words and has no "choice" case, so CHOICE can come only from
        // setTypeFromSubtype. A missing or unknown value leaves type unchanged.
        String annotType = annot.getCustomData("type");
        if (annotType != null) {
            switch (annotType) {
                case "text":
                    this.setType(FormField.FieldType.TEXT);
                    break;
                case "signature":
                    this.setType(FormField.FieldType.SIGNATURE);
                    break;
                case "date":
                    this.setType(FormField.FieldType.DATE);
                    break;
                case "stamp":
                    this.setType(FormField.FieldType.STAMP);
                    break;
                case "initials":
                    this.setType(FormField.FieldType.INITIALS);
                    break;
                case "checkbox":
                    this.setType(FormField.FieldType.CHECK);
                    break;
                case "name":
                    this.setType(FormField.FieldType.NAME);
                    break;
                case "radio":
                    this.setType(FormField.FieldType.RADIO);
                    break;
                case "email":
                    this.setType(FormField.FieldType.EMAIL);
                    break;
                default:
                    break;
            }
        }

    }

    public final void setTypeFromField(@NonNull Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        // The field's getSDFObj() object is wrapped as a Widget so the same "type" lookup as
        // setTypeFromAnnot applies.
        Widget widget = new Widget(field.getSDFObj());
        this.setTypeFromAnnot(widget);
    }

    /**
     * A required field always returns true. Otherwise NAME, DATE, TEXT, EMAIL, RADIO, INITIALS and
     * SIGNATURE return true only while hasValue is false, and CHECK, CHOICE, STAMP and a null type
     * fall through to true. Example: an optional TEXT field with hasValue true returns false.
     */
    public final boolean needsInput() {
        if (!this.required) {
            FieldType type = this.getType();
            if (type != null) {
                switch (type) {
                    case NAME:
                    case DATE:
                    case TEXT:
                    case EMAIL:
                    case RADIO:
                    case INITIALS:
                    case SIGNATURE:
                        if (!this.hasValue) {
                            return true;
                        } else {
                            return false;
                        }
                    case CHECK:
                    case CHOICE:
                    case STAMP:
                    default:

                }
            }
        }

        return true;
    }

    /**
     * Appends in call order with no duplicate check, so the first annotation added becomes the one
     * getFirstAnnot returns.
     */
    public final void addAnnotation(@NonNull Annot annot) {
        Intrinsics.checkNotNullParameter(annot, "annot");
        if (this.widgets == null) {
            this.widgets = new ArrayList();
        }

        ArrayList widgetList = this.widgets;
        if (widgetList != null) {
            widgetList.add(annot);
        }

    }

    /**
     * Shares the list with addAnnotation, but wraps the Field's SDF object in a new Widget first,
     * so refreshFields and the Widget casts see a Widget.
     */
    public final void addWidget(@NonNull Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        if (this.widgets == null) {
            this.widgets = new ArrayList();
        }

        ArrayList widgetList = this.widgets;
        if (widgetList != null) {
            Widget widget = new Widget(field.getSDFObj());
            widgetList.add(widget);
        }

    }

    /**
     * Appends to the list that setMarkers supplied, if any, and creates a list only when none
     * exists.
     */
    public final void addMarker(@NonNull MarkerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.markers == null) {
            this.markers = new ArrayList();
        }

        ArrayList markerList = this.markers;
        if (markerList != null) {
            markerList.add(view);
        }

    }

    // Builds a form XObject that draws the bitmap, turned to match the page rotation and scaled to fit the annotation rect
    private final Obj createAppearanceStream(Bitmap origBitmap, PDFViewCtrl pdfView) {
        try {
            PDFDoc doc = pdfView.getDoc();
            // The rotation comes from the first widget's page. With no widget it stays null, and
            // the bitmap takes the 0 degree path.
            Annot first = this.getFirstAnnot();

            Integer rotation = null;
            if (first != null) {
                Page page = first.getPage();
                rotation = page != null ? page.getRotation() : null;
            }

            // Mapping from getRotation() to rotation: 1 turns the bitmap 270 degrees, 3 turns it 90, and 2
            // turns it 180. Any other value, or a null one, takes the 0 degree path.
            Bitmap bitmap;
            if (rotation == null || rotation != 1) {
                if (rotation != null && rotation == 3) {
                    bitmap = this.rotateBitmap(origBitmap, 90.0F);
                } else if (rotation != null && rotation == 2) {
                    bitmap = this.rotateBitmap(origBitmap, 180.0F);
                } else {
                    bitmap = this.rotateBitmap(origBitmap, 0.0F);
                }
            } else {
                bitmap = this.rotateBitmap(origBitmap, 270.0F);
            }

            // The size is read after rotation, so a 90 or 270 turn has already swapped width and
            // height before the ratios below use them.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ElementWriter writer = new ElementWriter();
            ElementBuilder builder = new ElementBuilder();
            writer.begin(doc, true);
            Image image = Image.create(doc, bitmap);
            Annot annot = this.getFirstAnnot();
            Rect annotRect = annot != null ? annot.getRect() : null;

            if (annotRect == null) {
                // stampImage passes this null straight to widget.setAppearance.
                return null;
            } else {
                // Only one axis is reduced, so the drawn image keeps its own aspect inside the
                // bitmap-sized box. Example: a 200x100 bitmap (ratio 2) on a 100x100 rect (ratio
                // 1) gets reductionY 0.5 and is drawn 200 by 50; a 100x200 bitmap gets reductionX
                // 0.5 and is drawn 50 by 200.
                double imageSizeRatio = (double) width / (double) height;
                double doubleAnnotSizeRatio = annotRect.getWidth() / annotRect.getHeight();
                double reductionX = 1.0D;
                double reductionY = 1.0D;
                double resizeHeight;
                double resizeWidth;
                if (imageSizeRatio < doubleAnnotSizeRatio) {
                    reductionX = imageSizeRatio / doubleAnnotSizeRatio;
                } else if (imageSizeRatio > doubleAnnotSizeRatio) {
                    reductionY = doubleAnnotSizeRatio / imageSizeRatio;
                }

                resizeWidth = annotRect.getWidth() / (double) width;
                resizeHeight = annotRect.getHeight() / (double) height;
                // resizeRatio is used only in the x translation, where it divides reductionX times
                // 0. The image therefore sits at the origin whenever resizeRatio is finite and
                // nonzero.
                double resizeRatio = Math.min(resizeWidth, resizeHeight);

                Matrix2D imageMatrix = new Matrix2D((double) width * reductionX, 0.0D, 0.0D, (double) height * reductionY, reductionX * 0.0D / resizeRatio, 0.0D);

                // The image goes into an inner form whose BBox is the bitmap's pixel size. That
                // form is then placed in an outer form with the same BBox, and the outer form is
                // returned.
                writer.writePlacedElement(builder.createImage(image, imageMatrix));
                Obj xObj = writer.end();
                xObj.putRect("BBox", 0.0D, 0.0D, (double) width, (double) height);
                xObj.putName("Subtype", "Form");
                xObj.putName("Type", "XObject");
                writer.begin(doc);
                writer.writePlacedElement(builder.createForm(xObj));
                Obj img = writer.end();
                img.putRect("BBox", 0.0D, 0.0D, (double) width, (double) height);
                img.putName("Subtype", "Form");
                img.putName("Type", "XObject");
                return img;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The old appearance is cleared first, and clearAppearance does its own docLock/docUnlock pair, so that
     * pair finishes before this one starts.
     */
    public final void stampImage(@NonNull PDFViewCtrl pdfView, @NonNull String imagePath) {
        Intrinsics.checkNotNullParameter(pdfView, "mPDFView");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        // The file is decoded before any lock is taken. If decoding returns null, the not-null
        // check inside the try throws, and the catch prints the exception.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        this.clearAppearance(pdfView);

        try {
            pdfView.docLock(true);
            // With no widget added, getFirstAnnot gives null, nothing is stamped, and docUnlock
            // still runs in the finally.
            Widget widget = (Widget) this.getFirstAnnot();
            if (widget != null) {
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                Obj appearance = this.createAppearanceStream(bitmap, pdfView);
                widget.setAppearance(appearance);
            }

            // field.refreshAppearance() runs only after the new appearance has been set on the widget.
            if (widget != null) {
                Field field = widget.getField();
                if (field != null) {
                    field.refreshAppearance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pdfView.docUnlock();
        }
    }

    /**
     * Reads the widget's current size and writes it back 2 smaller, so 12 becomes 10, then
     * refreshes and updates pageNumber. No lower bound is applied, and fontSize is not changed.
     */
    public final void shrinkFont(@NonNull PDFViewCtrl pdfView) {
        Intrinsics.checkNotNullParameter(pdfView, "pdfView");

        try {
            pdfView.docLock(true);
            Annot annot = this.getFirstAnnot();
            TextWidget atw = new TextWidget(annot);
            atw.setFontSize((double) (atw.getFontSize() - 2));
            atw.refreshAppearance();
            pdfView.update(atw, this.pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pdfView.docUnlock();
        }
    }

    /**
     * Unlike writeText, this only sets the text and colour. It does not call docLock/docUnlock, refreshAppearance() or update.
     */
    public final void setText(@Nullable String text) {
        try {
            ArrayList widgetList = this.widgets;
            // An empty list makes get(0) throw, which the catch prints. A null list passes null to
            // TextWidget.
            Object first = widgetList != null ? widgetList.get(0) : null;
            Annot annot = (Annot) first;
            TextWidget atw = new TextWidget(annot);
            if (this.fontSize == -1) {
                atw.setFontSize(12.0D);
                this.fontSize = 12;
            }

            atw.setText(text);
            atw.setTextColor(Utils.color2ColorPt(-16777216), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when no widget has been added. If the list exists but is empty, get(0) throws
     * IndexOutOfBoundsException to the caller, because nothing here catches it.
     */
    @Nullable
    public final Annot getFirstAnnot() {
        ArrayList widgetList = this.widgets;
        return widgetList != null ? (Annot) widgetList.get(0) : null;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    /**
     * The box is widened by 1 on every side. For example, (10,20,30,40) becomes (9,19,31,41). If
     * getVisibleContentBox() throws PDFNetException, the annotation's getRect() is used instead.
     */
    @NonNull
    public final Rect getPaddedRect(@NonNull Annot annot) {
        Intrinsics.checkNotNullParameter(annot, "annot");
        Rect rect;
        try {
            rect = annot.getVisibleContentBox();
            Intrinsics.checkNotNullExpressionValue(rect, "{\n            annot.visibleContentBox\n        }");
        } catch (PDFNetException e) {
            rect = annot.getRect();
            Intrinsics.checkNotNullExpressionValue(rect, "{\n            annot.rect\n        }");
        }

        return new Rect(rect.getX1() - (double) 1, rect.getY1() - (double) 1, rect.getX2() + (double) 1, rect.getY2() + (double) 1);
    }

    public final void clearAppearance(@NonNull PDFViewCtrl mPDFView) {
        Intrinsics.checkNotNullParameter(mPDFView, "mPDFView");

        try {
            mPDFView.docLock(true);
            Widget widget = (Widget) this.getFirstAnnot();
            if (widget != null) {
                // The "AP" entry is removed from the widget's dictionary before refreshAppearance() and update run.
                widget.getSDFObj().erase("AP");
                widget.refreshAppearance();
                // The redraw uses the widget's own page index, not pageNumber.
                mPDFView.update(widget, widget.getPage().getIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mPDFView.docUnlock();
        }
    }

    /**
     * Acts only when type is RADIO and leaves other types untouched. "Off" is the same string
     * getSelectedState returns when it finds nothing. A PDFNetException is rethrown unchecked
     * here, unlike the other methods, which print it and continue.
     */
    public final void clearRadioSelection(@NonNull Field field) {
        Intrinsics.checkNotNullParameter(field, "field");
        if (this.type == FieldType.RADIO) {
            try {
                field.setValue("Off");
            } catch (PDFNetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Nullable
    public final ArrayList<Annot> getWidgets() {
        return this.widgets;
    }

    @Nullable
    public final Bounds getBounds() {
        return this.bounds;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    @Nullable
    public final FormField getPreviousField() {
        return this.previousField;
    }

    @Nullable
    public final FormField getNextField() {
        return this.nextField;
    }

    @Nullable
    public final ArrayList<MarkerView> getMarkers() {
        return this.markers;
    }

    @Nullable
    public final String getFieldName() {
        return this.fieldName;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    @Nullable
    public final FieldType getType() {
        return this.type;
    }

    /**
     * This returns the active state of the first widget for which isEnabled() is true. It returns "Off"
     * when there are no widgets or none matches.
     */
    @NonNull
    public final String getSelectedState() {
        ArrayList widgetList = this.widgets;
        if (widgetList == null) {
            return "Off";
        } else {
            Iterator iterator = widgetList.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Annot annot = (Annot) element;
                // Every entry is read as a RadioButtonWidget, whatever kind of annotation it is.
                RadioButtonWidget widget = new RadioButtonWidget(annot);
                if (widget.isEnabled()) {
                    String activeStateString = widget.getActiveAppearanceState();
                    Intrinsics.checkNotNullExpressionValue(activeStateString, "widget.activeAppearanceState");
                    return activeStateString;
                }
            }

            return "Off";
        }
    }

    /**
     * Mirrors shrinkFont with the current size plus 2, so 12 becomes 14. No upper bound is
     * applied, and fontSize is not changed.
     */
    public final void growFont(@NonNull PDFViewCtrl pdfView) {
        Intrinsics.checkNotNullParameter(pdfView, "pdfView");

        try {
            pdfView.docLock(true);
            Annot annot = this.getFirstAnnot();
            TextWidget atw = new TextWidget(annot);
            atw.setFontSize((double) (atw.getFontSize() + 2));
            atw.refreshAppearance();
            pdfView.update(atw, this.pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pdfView.docUnlock();
        }
    }

    /**
     * DATE and INITIALS are excluded, although needsInput treats them like the text types.
     */
    public final boolean isTextType() {
        return (this.type == FormField.FieldType.TEXT || this.type == FormField.FieldType.EMAIL || this.type == FormField.FieldType.NAME);
    }

    public final boolean getHasValue() {
        return this.hasValue;
    }

    public final boolean getRequired() {
        return this.required;
    }

    /**
     * Refreshes each widget's Field appearance in list order and skips entries that are not Widget
     * instances. No doc lock is taken here.
     */
    public final void refreshFields() {
        ArrayList widgetList = this.widgets;
        if (widgetList != null) {
            Iterator iterator = widgetList.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Annot annot = (Annot) element;
                if (annot instanceof Widget) {
                    Field field = ((Widget) annot).getField();
                    field.refreshAppearance();
                }
            }
        }

    }

    public enum FieldType {
        SIGNATURE,
        DATE,
        TEXT,
        EMAIL,
        NAME,
        INITIALS,
        CHECK,
        CHOICE,
        RADIO,
        STAMP;

        /**
         * Returns the words setTypeFromSubtype accepts, with two exceptions: RADIO gives "Radio"
         * rather than "Radiogroup", and STAMP falls through to Enum.toString, which returns
         * "STAMP". Neither string maps back to its constant there.
         */
        @NonNull
        public String toString() {
            if (this == SIGNATURE) {
                return "Signature";
            } else if (this == DATE) {
                return "Date";
            } else if (this == TEXT) {
                return "Text";
            } else if (this == EMAIL) {
                return "Email";
            } else if (this == NAME) {
                return "Name";
            } else if (this == INITIALS) {
                return "Initials";
            } else if (this == CHECK) {
                return "Checkbox";
            } else if (this == CHOICE) {
                return "Choice";
            } else {
                return this == RADIO ? "Radio" : super.toString();
            }
        }
    }
}
