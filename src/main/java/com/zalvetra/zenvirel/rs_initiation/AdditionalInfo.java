/*
 * Immutable Android Parcelable value holding one nullable format string, with value equality based
 * only on that string. The string is written out by writeToParcel and restored through CREATOR,
 * which calls the Parcel constructor.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdditionalInfo implements Parcelable {
    private final String format;

    public AdditionalInfo(String format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return "AdditionalInfo(format=" + this.format + ")";
    }

    /**
     * A null format hashes to 0, so two instances with null format hash alike, which keeps
     * hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        String str = this.format;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AdditionalInfo)) {
                return false;
            }
            // areEqual treats two nulls as equal, so instances that both hold a null format
            // compare equal.
            if (!Intrinsics.areEqual(this.format, ((AdditionalInfo) obj).format)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.format);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null written there comes back as
     * null.
     */
    public AdditionalInfo(Parcel parcel) {
        this(parcel.readString());
    }

    /**
     * Parcelable Infra
     */
    public static final AdditionalInfoCreator CREATOR = new AdditionalInfoCreator(null);

    /**
     * Android rebuilds instances with this Creator through the static CREATOR field; the
     * constructor that takes a marker ignores it, so CREATOR can pass null.
     */
    public static final class AdditionalInfoCreator implements Parcelable.Creator<AdditionalInfo> {

        public AdditionalInfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public AdditionalInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new AdditionalInfo(parcel);
        }

        @Override
        public AdditionalInfo[] newArray(int size) {
            return new AdditionalInfo[size];
        }

        private AdditionalInfoCreator() { }

    }
}
