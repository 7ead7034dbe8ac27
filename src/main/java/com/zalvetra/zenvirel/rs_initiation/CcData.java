/*
 * Immutable Parcelable value carrying one nullable email string, readable through getEmail and
 * compared by that string alone. It travels through a Parcel as a single string and is restored by
 * CREATOR through the Parcel constructor.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CcData implements Parcelable {

    private final String email;

    public CcData(String email) {
        this.email = email;
    }

    public final String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "CcData(email=" + this.email + ")";
    }

    /**
     * The hash is the email's hash, or 0 when email is null, matching the null-safe comparison in
     * equals.
     */
    @Override
    public int hashCode() {
        String str = this.email;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CcData)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.email, ((CcData) obj).email)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the email is written, so the Parcel constructor must read exactly one string to stay in
     * step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CcData(Parcel parcel) {
        this(parcel.readString());
    }

    /**
     * Parcelable Infra
     */
    public static final CcDataCreator CREATOR = new CcDataCreator(null);

    /**
     * Android finds this Creator through the static CREATOR field; createFromParcel rejects a null
     * parcel before handing it to the Parcel constructor.
     */
    public static final class CcDataCreator implements Parcelable.Creator<CcData> {

        public CcDataCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public CcData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new CcData(parcel);
        }

        @Override
        public CcData[] newArray(int size) {
            return new CcData[size];
        }

        private CcDataCreator() { }

    }
}
