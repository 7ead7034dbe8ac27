/*
 * Holds five text-styling values (font size, ink color code, date-format index, font name and an
 * auto-size flag) and carries them across an Android Parcel. The nested Creator builds instances
 * in three ways: from values stored in SharedPreferences, from a form field's first widget
 * annotation, or by reading a Parcel. The Parcel constructor must read in exactly the order
 * writeToParcel writes: three ints, the font name, then one byte for the flag. Every field except
 * fontName has a setter, so fontName is fixed once a constructor runs.
 */
package com.zalvetra.zenvirel.signdoc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.pdftron.pdf.annots.Widget;

import app.sign.form.FormField;
import formatting.DateFormats;
import formatting.FontStyle;
import formatting.InkColor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextAnnotationProperties implements Parcelable {
    private int color;
    private int dateFormat;
    private String fontName;
    private int fontSize;
    private boolean isAutoSize;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator CREATOR = new Creator(null);

    public TextAnnotationProperties(int fontSize, int color, int dateFormat, String fontName, boolean isAutoSize) {
        // fontName is declared non-null, so a null argument throws here before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        this.fontSize = fontSize;
        this.color = color;
        this.dateFormat = dateFormat;
        this.fontName = fontName;
        this.isAutoSize = isAutoSize;
    }

    /**
     * Default-arguments constructor. Each set bit of mask replaces one argument: 1 gives fontSize 25,
     * 2 gives the BLACK ink code, 4 gives dateFormat 0, 8 gives the NORMAL font name and 16 gives
     * isAutoSize false. For example, mask 16 keeps the first four arguments and only defaults the
     * flag.
     */
    public /* synthetic */ TextAnnotationProperties(int fontSize, int color, int dateFormat, String fontName, boolean isAutoSize, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 25 : fontSize, (mask & 2) != 0 ? InkColor.BLACK.getCode() : color, (mask & 4) != 0 ? 0 : dateFormat, (mask & 8) != 0 ? FontStyle.NORMAL.getFontName() : fontName, (mask & 16) != 0 ? false : isAutoSize);
    }

    public final int getColor() {
        return this.color;
    }

    public final int getDateFormat() {
        return this.dateFormat;
    }

    public final String getFontName() {
        return this.fontName;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final boolean isAutoSize() {
        return this.isAutoSize;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero means no special contents such as file descriptors are flattened into the Parcel.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order here is the read order in the Parcel constructor; changing one side
        // without the other shifts every later value.
        parcel.writeInt(this.fontSize);
        parcel.writeInt(this.color);
        parcel.writeInt(this.dateFormat);
        parcel.writeString(this.fontName);
        // The flag travels as a single byte; the reader treats only 1 as true.
        parcel.writeByte(this.isAutoSize ? (byte) 1 : (byte) 0);
    }

    public static final class Creator implements Parcelable.Creator<TextAnnotationProperties> {
        public /* synthetic */ Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Creator() {
        }

        /**
         * Font name, ink code and date-format index come from preferences through their own
         * loaders. Mask 16 is binary 10000, so only bit 16 is set: (16 & 1) is 0 and the passed
         * size 20 is kept, while isAutoSize is replaced by its default of false.
         */
        public final TextAnnotationProperties loadFromPreferences(Context context, SharedPreferences sharedPreferences) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
            String fontName = FontStyle.factory.load(context, sharedPreferences).getFontName();
            int color = InkColor.factory.load(context, sharedPreferences).getCode();
            int dateFormat = DateFormats.INSTANCE.loadDisplayFormatIndex(context, sharedPreferences);
            return new TextAnnotationProperties(20, color, dateFormat, fontName, false, 16, null);
        }

        public final TextAnnotationProperties fromMarker(FormField marker) {
            Intrinsics.checkNotNullParameter(marker, "marker");
            // Fields built from a form marker always use the normal font, whatever the preferences
            // hold.
            String fontName = FontStyle.NORMAL.getFontName();
            String label = marker.getLabel();
            DateFormats dateFormats = DateFormats.INSTANCE;
            // A marker with no label falls back to the "MM/DD/YY" display format before the index
            // lookup.
            if (label == null) {
                label = "MM/DD/YY";
            }
            int indexOfDisplayFormat = dateFormats.indexOfDisplayFormat(label);
            Widget widget = new Widget(marker.getFirstAnnot());
            // The widget's font size is cast to int, which truncates, e.g. 11.7 becomes 11.
            // -16777216 is 0xFF000000, opaque black in Android's ARGB int packing, and auto-size
            // is switched on.
            return new TextAnnotationProperties((int) widget.getFontSize(), -16777216, indexOfDisplayFormat, fontName, true);
        }

        @Override // android.os.Parcelable.Creator
        public TextAnnotationProperties createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TextAnnotationProperties(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TextAnnotationProperties[] newArray(int size) {
            return new TextAnnotationProperties[size];
        }
    }

    public TextAnnotationProperties(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads run in the order fontSize, color,
        // dateFormat, fontName, flag, matching writeToParcel.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), readFontName(parcel), parcel.readByte() == 1);
    }

    private static final String readFontName(Parcel parcel) {
        String readString = parcel.readString();
        // A null string read back falls back to the normal font name, so the non-null rule for
        // fontName still holds.
        if (readString == null) {
            readString = FontStyle.NORMAL.getFontName();
        }
        Intrinsics.checkNotNullExpressionValue(readString, "parcel.readString() ?: F…eTextFont.NORMAL.fontName");
        return readString;
    }
}
