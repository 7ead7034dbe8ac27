/*
 * Immutable Parcelable record of seven values: five nullable strings (createdTime,
 * documentReferenceId, fileKey, lastModifiedTime, transactionId), a long envelopeId and a boolean
 * isDeleted. No getters are declared, so the values leave the object only through toString,
 * equality and parceling. writeToParcel writes the fields in declaration order and the Parcel
 * constructor reads them back in that same order, so both must change together when a field is
 * added or moved.
 */
package com.zalvetra.zenvirel.rs_initiation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EnvelopeCreationData implements Parcelable {
    private final String createdTime;
    private final String documentReferenceId;
    private final String fileKey;
    private final long envelopeId;
    private final boolean isDeleted;
    private final String lastModifiedTime;
    private final String transactionId;

    public EnvelopeCreationData(String createdTime, String documentReferenceId, String fileKey, long envelopeId, boolean isDeleted, String lastModifiedTime, String transactionId) {
        this.createdTime = createdTime;
        this.documentReferenceId = documentReferenceId;
        this.fileKey = fileKey;
        this.envelopeId = envelopeId;
        this.isDeleted = isDeleted;
        this.lastModifiedTime = lastModifiedTime;
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // envelopeId is printed under the label "id", so log output names it differently from the
        // field.
        return "EnvelopeCreationData(createdTime=" + this.createdTime + ", documentReferenceId=" + this.documentReferenceId + ", fileKey=" + this.fileKey + ", id=" + this.envelopeId + ", isDeleted=" + this.isDeleted + ", lastModifiedTime=" + this.lastModifiedTime + ", transactionId=" + this.transactionId + ")";
    }

    /**
     * Folds the seven fields in declaration order as h = h * 31 + fieldHash, using 0 for null
     * strings, Long.hashCode for envelopeId and 1 or 0 for isDeleted, with int overflow wrapping
     * silently. For example, with all strings null, envelopeId 0 and isDeleted true, the 1 is
     * multiplied by 31 twice and the result is 961.
     */
    @Override
    public int hashCode() {
        String str = this.createdTime;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.documentReferenceId;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.fileKey;
        int hashCode3 = (((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + Long.hashCode(this.envelopeId)) * 31;
        boolean z = this.isDeleted;
        if (z) {
            z = true;
        }
        int i = (hashCode3 + (z ? 1 : 0)) * 31;
        String str4 = this.lastModifiedTime;
        int hashCode4 = (i + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.transactionId;
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared in declaration order and the first mismatch returns false; strings
        // use null-safe equality.
        if (this != obj) {
            if (!(obj instanceof EnvelopeCreationData)) {
                return false;
            }
            EnvelopeCreationData envelopeCreationData = (EnvelopeCreationData) obj;
            if (!Intrinsics.areEqual(this.createdTime, envelopeCreationData.createdTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.documentReferenceId, envelopeCreationData.documentReferenceId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fileKey, envelopeCreationData.fileKey)) {
                return false;
            }
            if (!(this.envelopeId == envelopeCreationData.envelopeId)) {
                return false;
            }
            if (!(this.isDeleted == envelopeCreationData.isDeleted)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lastModifiedTime, envelopeCreationData.lastModifiedTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.transactionId, envelopeCreationData.transactionId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.createdTime);
        parcel.writeString(this.documentReferenceId);
        parcel.writeString(this.fileKey);
        parcel.writeLong(this.envelopeId);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        parcel.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        parcel.writeString(this.lastModifiedTime);
        parcel.writeString(this.transactionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EnvelopeCreationData(Parcel parcel) {
        // The argument order must mirror writeToParcel: three strings, a long, a byte, then two
        // strings. Java evaluates arguments left to right, which keeps the reads in that sequence.
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readByte() != ((byte) 0), parcel.readString(), parcel.readString());
    }

    /**
     * Parcelable Infra
     */
    public static final EnvelopeCreationDataCreator CREATOR = new EnvelopeCreationDataCreator(null);

    /**
     * CREATOR refers to this Creator; the constructor that takes a marker discards its null
     * argument and delegates to the private no-arg constructor.
     */
    public static final class EnvelopeCreationDataCreator implements Parcelable.Creator<EnvelopeCreationData> {

        public EnvelopeCreationDataCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public EnvelopeCreationData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new EnvelopeCreationData(parcel);
        }

        @Override
        public EnvelopeCreationData[] newArray(int size) {
            return new EnvelopeCreationData[size];
        }

        private EnvelopeCreationDataCreator() { }

    }

}
