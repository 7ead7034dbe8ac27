/*
 * Immutable Parcelable record of a recipient order, a name, an email and an int colour, with
 * getters only for name and email. equals and hashCode cover all four fields. writeToParcel and
 * the Parcel constructor share one layout, int, string, string, int, which must stay identical on
 * both sides.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientForRequestSignature implements Parcelable {

    private final int recipientOrder;

    private final String recipientName;

    private final String recipientEmail;

    private final int recipientColor;

    public RecipientForRequestSignature(int recipientOrder, String recipientName, String recipientEmail, int recipientColor) {
        this.recipientOrder = recipientOrder;
        this.recipientName = recipientName;
        this.recipientEmail = recipientEmail;
        this.recipientColor = recipientColor;
    }

    public final String getRecipientEmail() {
        return recipientEmail;
    }

    public final String getRecipientName() {
        return recipientName;
    }

    @Override
    public String toString() {
        return "RecipientForRequestSignature(recipientOrder=" + this.recipientOrder + ", recipientName=" + this.recipientName + ", recipientEmail=" + this.recipientEmail + ", recipientColor=" + this.recipientColor + ")";
    }

    @Override
    public int hashCode() {
        // Folds order, name and email with multiplier 31, then adds recipientColor last without
        // another multiply. For order 1, null name and email, and colour 2, the result is
        // ((1*31)*31)*31 + 2 = 29,793.
        int hashCode = ((((recipientOrder * 31) + (recipientName != null ? recipientName.hashCode() : 0)) * 31) + (recipientEmail != null ? recipientEmail.hashCode() : 0)) * 31;
        return recipientColor + hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same object short-circuits to true. Otherwise the other object must be this final
        // class and match every field, and a null name or email matches only null.
        if (this != obj) {
            if (!(obj instanceof RecipientForRequestSignature)) {
                return false;
            }
            RecipientForRequestSignature recipientForRequestSignature = (RecipientForRequestSignature) obj;
            if (!(this.recipientOrder == recipientForRequestSignature.recipientOrder)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientName, recipientForRequestSignature.recipientName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientEmail, recipientForRequestSignature.recipientEmail)) {
                return false;
            }
            if (!(this.recipientColor == recipientForRequestSignature.recipientColor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The order written here is the contract for the Parcel constructor; reordering one side alone
     * would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.recipientOrder);
        parcel.writeString(this.recipientName);
        parcel.writeString(this.recipientEmail);
        parcel.writeInt(this.recipientColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecipientForRequestSignature(Parcel parcel) {
        // Arguments are evaluated left to right, so readInt, readString, readString and readInt
        // consume the parcel in the order it was written.
        this(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt());
    }

    /**
     * Parcelable Infra
     */
    public static final RecipientForRequestSignatureCreator CREATOR = new RecipientForRequestSignatureCreator(null);

    /**
     * Android finds this Creator through CREATOR; the constructor that takes a
     * DefaultConstructorMarker ignores it, so passing null is enough.
     */
    public static final class RecipientForRequestSignatureCreator implements Parcelable.Creator<RecipientForRequestSignature> {

        public RecipientForRequestSignatureCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public RecipientForRequestSignature createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RecipientForRequestSignature(parcel);
        }

        @Override
        public RecipientForRequestSignature[] newArray(int size) {
            return new RecipientForRequestSignature[size];
        }

        private RecipientForRequestSignatureCreator() { }

    }


}
