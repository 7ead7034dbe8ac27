/*
 * Immutable Parcelable record of an int recipient id, a long user id, an email, a name and an int
 * colour, each readable through a getter. equals and hashCode cover all five fields. The parcel
 * layout is int, long, string, string, int, written by writeToParcel and read back in that order
 * by the Parcel constructor. The fields resemble RecipientForRequestSignatureV6, but the parcel
 * order differs, so the two layouts are not interchangeable.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientPayload implements Parcelable {
    private final int recipientId;
    private final long userId;
    private final String recipientEmail;
    private final String recipientName;
    private final int recipientColor;

    public RecipientPayload(int recipientId, long userId, String recipientEmail, String recipientName, int recipientColor) {
        this.recipientId = recipientId;
        this.userId = userId;
        this.recipientEmail = recipientEmail;
        this.recipientName = recipientName;
        this.recipientColor = recipientColor;
    }

    public final int getRecipientColor() {
        return recipientColor;
    }

    public final String getRecipientEmail() {
        return recipientEmail;
    }

    public final int getRecipientId() {
        return recipientId;
    }

    public final String getRecipientName() {
        return recipientName;
    }

    public final long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // The user id is printed under the label userID.
        return "RecipientPayload(recipientId=" + this.recipientId + ", userID=" + this.userId + ", recipientEmail=" + this.recipientEmail + ", recipientName=" + this.recipientName + ", recipientColor=" + this.recipientColor + ")";
    }

    @Override
    public int hashCode() {
        // Folds recipientId, userId and email, then name and colour, as h = h * 31 + fieldHash.
        // For id 1, user id 0, null strings and colour 0, this gives 1 * 31^4 = 923,521.
        int hashCode = (((recipientId * 31) + Long.hashCode(this.userId)) * 31) + (this.recipientEmail != null ? this.recipientEmail.hashCode() : 0);
        return ((hashCode * 31) + (recipientName != null ? recipientName.hashCode() : 0)) * 31 + recipientColor;
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are checked in declaration order and the first mismatch returns false; the string
        // fields use null-safe comparison.
        if (this != obj) {
            if (!(obj instanceof RecipientPayload)) {
                return false;
            }
            RecipientPayload recipientPayload = (RecipientPayload) obj;
            if (!(this.recipientId == recipientPayload.recipientId)) {
                return false;
            }
            if (!(this.userId == recipientPayload.userId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientEmail, recipientPayload.recipientEmail)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recipientName, recipientPayload.recipientName)) {
                return false;
            }
            if (!(this.recipientColor == recipientPayload.recipientColor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changing this order requires the same change in the Parcel constructor, or every later field
     * is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.recipientId);
        parcel.writeLong(this.userId);
        parcel.writeString(this.recipientEmail);
        parcel.writeString(this.recipientName);
        parcel.writeInt(this.recipientColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable Infra
     */
    public static final RecipientPayloadCreator CREATOR = new RecipientPayloadCreator(null);

    /**
     * CREATOR publishes this Creator; its marker constructor discards the argument and defers to
     * the private constructor.
     */
    public static final class RecipientPayloadCreator implements Parcelable.Creator<RecipientPayload> {

        public RecipientPayloadCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public RecipientPayload createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new RecipientPayload(parcel);
        }

        @Override
        public RecipientPayload[] newArray(int size) {
            return new RecipientPayload[size];
        }

        private RecipientPayloadCreator() { }

    }

    /**
     * Left-to-right argument evaluation makes these reads consume int, long, string, string, int
     * exactly as they were written.
     */
    public RecipientPayload(Parcel parcel) {
        this(parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt());
    }
}
