/*
 * Immutable Parcelable record of an int recipientId, four doubles (positionX, positionY, height,
 * width), an int pageNumber, a required flag and two nullable strings, type and dateFormat. Each
 * value has a getter, and equality and hashing cover all nine fields. writeToParcel writes them in
 * declaration order and the Parcel constructor at the end of the class reads them back in that
 * same order, so both lists must be edited together.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FieldPayload implements Parcelable {
    private final int recipientId;
    private final double positionX;
    private final double positionY;
    private final double height;
    private final double width;
    private final int pageNumber;
    private final boolean required;
    private final String type;
    private final String dateFormat;


    public FieldPayload(int recipientId, double positionX, double positionY, double height, double width,
                        int pageNumber, boolean required, String type, String dateFormat) {
        this.recipientId = recipientId;
        this.positionX = positionX;
        this.positionY = positionY;
        this.height = height;
        this.width = width;
        this.pageNumber = pageNumber;
        this.required = required;
        this.type = type;
        this.dateFormat = dateFormat;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final double getHeight() {
        return height;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final int getRecipientId() {
        return recipientId;
    }

    public final boolean isRequired() {
        return required;
    }

    public final String getType() {
        return type;
    }

    public final double getWidth() {
        return width;
    }

    public final double getPositionX() {
        return positionX;
    }

    public final double getPositionY() {
        return positionY;
    }

    @Override
    public String toString() {
        // The labels recipient_id, x, y and page_number differ from the field names, so search
        // logs for those labels.
        return "FieldPayload(recipient_id=" + this.recipientId + ", x=" + this.positionX + ", y=" + this.positionY + ", height=" + this.height + ", width=" + this.width + ", page_number=" + this.pageNumber + ", required=" + this.required + ", type=" + this.type + ", dateFormat=" + this.dateFormat + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + fieldHash, using Double.hashCode
        // for the doubles. For example, recipientId 2 with every double 0.0 and pageNumber 0 gives
        // 2 * 31^6 = 1,775,007,362 here. The next multiply by 31 overflows and wraps, which is
        // harmless for hashing.
        int hashCode = ((((((((((recipientId * 31) + Double.hashCode(this.positionX)) * 31) + Double.hashCode(this.positionY)) * 31) + Double.hashCode(this.height)) * 31) + Double.hashCode(this.width)) * 31) + this.pageNumber) * 31;
        boolean z = this.required;
        if (z) {
            z = true;
        }
        // The flag adds 1 when true and 0 when false before the next multiply.
        int i = (hashCode + (z ? 1 : 0)) * 31;
        String str = this.type;
        int hashCode2 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.dateFormat;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FieldPayload)) {
                return false;
            }
            FieldPayload fieldPayload = (FieldPayload) obj;
            if (!(this.recipientId == fieldPayload.recipientId)) {
                return false;
            }
            // Double.compare is used instead of ==, so NaN equals NaN and 0.0 stays distinct from
            // -0.0. This matches Double.hashCode, so equal objects always hash alike.
            if (Double.compare(this.positionX, fieldPayload.positionX) != 0) {
                return false;
            }
            if (Double.compare(this.positionY, fieldPayload.positionY) != 0) {
                return false;
            }
            if (Double.compare(this.height, fieldPayload.height) != 0) {
                return false;
            }
            if (Double.compare(this.width, fieldPayload.width) != 0) {
                return false;
            }
            if (!(this.pageNumber == fieldPayload.pageNumber)) {
                return false;
            }
            if (!(this.required == fieldPayload.required)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.type, fieldPayload.type)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dateFormat, fieldPayload.dateFormat)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.recipientId);
        parcel.writeDouble(this.positionX);
        parcel.writeDouble(this.positionY);
        parcel.writeDouble(this.height);
        parcel.writeDouble(this.width);
        parcel.writeInt(this.pageNumber);
        // The flag is written as one byte; the reader maps only byte 1 to true, so any other byte
        // reads back as false.
        parcel.writeByte(this.required ? (byte) 1 : (byte) 0);
        parcel.writeString(this.type);
        parcel.writeString(this.dateFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable Infra
     */
    public static final FieldPayload.FieldPayloadCreator CREATOR = new FieldPayload.FieldPayloadCreator(null);

    /**
     * CREATOR exposes this Creator; createFromParcel checks that the parcel is non-null and then
     * delegates to the Parcel constructor below.
     */
    public static final class FieldPayloadCreator implements Parcelable.Creator<FieldPayload> {

        public FieldPayloadCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public FieldPayload createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new FieldPayload(parcel);
        }

        @Override
        public FieldPayload[] newArray(int size) {
            return new FieldPayload[size];
        }

        private FieldPayloadCreator() { }

    }

    /**
     * Reads an int, four doubles, an int, a byte and two strings, matching writeToParcel; Java's
     * left-to-right argument evaluation keeps the reads in that sequence.
     */
    public FieldPayload(Parcel parcel) {
        this(parcel.readInt(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                parcel.readInt(), parcel.readByte() == ((byte) 1), parcel.readString(), parcel.readString());
    }
}
