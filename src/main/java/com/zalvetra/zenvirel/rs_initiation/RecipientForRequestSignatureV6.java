/*
 * Immutable Parcelable record of a recipient order, a name, an email, a long user id, an int
 * colour and a separate nullable colour string. No getters are declared, so the values can be seen
 * only through toString, equals, hashCode and parceling. The parcel layout is int, string, string,
 * long, int, string, and writeToParcel and the Parcel constructor at the end of the class must
 * keep that sequence in lockstep.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientForRequestSignatureV6 implements Parcelable {

    private final int recipientOrder;

    private final String recipientName;

    private final String recipientEmail;

    private final long recipientUserId;

    private final int recipientColor;

    /**
     * Held apart from recipientColor: nothing in this class converts between the two, and equals
     * compares each one separately.
     */
    private final String recipientColorString;


    public RecipientForRequestSignatureV6(int recipientOrder, String recipientName, String recipientEmail, long recipientUserId, int recipientColor, String recipientColorString) {
        this.recipientOrder = recipientOrder;
        this.recipientName = recipientName;
        this.recipientEmail = recipientEmail;
        this.recipientUserId = recipientUserId;
        this.recipientColor = recipientColor;
        this.recipientColorString = recipientColorString;
    }

    @Override
    public String toString() {
        return "RecipientForRequestSignatureV6(recipientOrder=" + this.recipientOrder + ", recipientName=" + this.recipientName + ", recipientEmail=" + this.recipientEmail + ", recipientUserId=" + this.recipientUserId + ", recipientColor=" + this.recipientColor + ", recipientColorString=" + this.recipientColorString + ")";
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order as h = h * 31 + fieldHash, using 0 for null
        // strings and Long.hashCode for the user id, which mixes its upper 32 bits into the lower
        // ones. For example, order 0, null strings, userId 1 and colour 0 give 1 * 31 * 31 = 961.
        return (((((((((recipientOrder * 31) + (recipientName != null ? recipientName.hashCode() : 0)) * 31) + (recipientEmail != null ? recipientEmail.hashCode() : 0)) * 31) + Long.hashCode(this.recipientUserId)) * 31) + this.recipientColor) * 31) + (recipientColorString != null ? recipientColorString.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RecipientForRequestSignatureV6)) {
                return false;
            }
            RecipientForRequestSignatureV6 recipientForRequestSignatureV6 = (RecipientForRequestSignatureV6) obj;
            if (!(this.recipientOrder == recipientForRequestSignatureV6.recipientOrder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientName, recipientForRequestSignatureV6.recipientName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientEmail, recipientForRequestSignatureV6.recipientEmail)) {
                return false;
            }
            // The full 64-bit id is compared, so ids that differ only in their upper bits are
            // unequal even when their hashes collide.
            if (!(this.recipientUserId == recipientForRequestSignatureV6.recipientUserId)) {
                return false;
            }
            if (!(this.recipientColor == recipientForRequestSignatureV6.recipientColor)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientColorString, recipientForRequestSignatureV6.recipientColorString)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.recipientOrder);
        parcel.writeString(this.recipientName);
        parcel.writeString(this.recipientEmail);
        parcel.writeLong(this.recipientUserId);
        parcel.writeInt(this.recipientColor);
        parcel.writeString(this.recipientColorString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable Infra
     */
    public static final RecipientForRequestSignatureV6Creator CREATOR = new RecipientForRequestSignatureV6Creator(null);

    /**
     * Android uses this Creator through CREATOR; createFromParcel fails at once on a null parcel,
     * before any read.
     */
    public static final class RecipientForRequestSignatureV6Creator implements Parcelable.Creator<RecipientForRequestSignatureV6> {

        public RecipientForRequestSignatureV6Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public RecipientForRequestSignatureV6 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RecipientForRequestSignatureV6(parcel);
        }

        @Override
        public RecipientForRequestSignatureV6[] newArray(int size) {
            return new RecipientForRequestSignatureV6[size];
        }

        private RecipientForRequestSignatureV6Creator() { }

    }

    /**
     * Arguments are evaluated left to right, so the reads happen in written order. A parcel
     * written by RecipientForRequestSignature has no long and no colour string, so it would not
     * match this layout.
     */
    public RecipientForRequestSignatureV6(Parcel parcel) {
        this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readString());
    }

}
