/*
 * Immutable Parcelable pairing a long transaction id with an isOrdered flag, both exposed through
 * getters. The parcel holds the long followed by one byte for the flag, and the Parcel constructor
 * reads them back in that same order.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TransactionCreationData implements Parcelable {
    private final long transactionId;
    private final boolean isOrdered;

    public TransactionCreationData(long transactionId, boolean isOrdered) {
        this.transactionId = transactionId;
        this.isOrdered = isOrdered;
    }

    public final long getTransactionId() {
        return transactionId;
    }

    public final boolean isOrdered() {
        return isOrdered;
    }

    @Override
    public String toString() {
        return "TransactionCreationData(transactionId=" + this.transactionId + ", isOrdered=" + this.isOrdered + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the id's upper and lower 32 bits together, and the flag then adds 1
        // or 0. For id 5 and isOrdered true, the result is 5 * 31 + 1 = 156.
        int hashCode = Long.hashCode(this.transactionId) * 31;
        boolean z = this.isOrdered;
        if (z) {
            z = true;
        }
        return hashCode + (z ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when both the id and the flag match; the same object
        // short-circuits to true.
        if (this != obj) {
            if (!(obj instanceof TransactionCreationData)) {
                return false;
            }
            TransactionCreationData transactionCreationData = (TransactionCreationData) obj;
            if (!(this.transactionId == transactionCreationData.transactionId)) {
                return false;
            }
            if (!(this.isOrdered == transactionCreationData.isOrdered)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.transactionId);
        // The flag is stored as byte 1 or 0, and the reader below treats only 1 as true.
        parcel.writeByte(this.isOrdered ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable Infra
     */
    public static final TransactionCreationDataCreator CREATOR = new TransactionCreationDataCreator(null);

    /**
     * Android reaches this Creator through CREATOR; a null parcel is rejected before construction.
     */
    public static final class TransactionCreationDataCreator implements Parcelable.Creator<TransactionCreationData> {

        public TransactionCreationDataCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public TransactionCreationData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TransactionCreationData(parcel);
        }

        @Override
        public TransactionCreationData[] newArray(int size) {
            return new TransactionCreationData[size];
        }

        private TransactionCreationDataCreator() { }

    }

    /**
     * Reads the long before the byte, mirroring writeToParcel; swapping either side alone would
     * misread both values.
     */
    public TransactionCreationData(Parcel parcel) {
        this(parcel.readLong(), parcel.readByte() == ((byte) 1));
    }
}
