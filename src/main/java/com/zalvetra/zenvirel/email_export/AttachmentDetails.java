/*
 * Carries one e-mail attachment through intents and fragment arguments as a Parcelable. The public
 * constructor builds it, writeToParcel flattens its six fields in a fixed order, and CREATOR
 * rebuilds it through the private Parcel constructor, which reads them back in that same order.
 * Every field is final, so a value never changes once it is made.
 */
package com.zalvetra.zenvirel.email_export;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One document to attach to the e-mail sent from DrateNorActivity: its id, name, shown size,
 * type code ("1" signed, "0" original, ...), list icon, and whether the signed copy is sent.
 */
public final class AttachmentDetails implements Parcelable {

    private final String documentId;
    private final String name;
    private final String size;
    private final String documentType;
    private final int iconRes;
    private final boolean signed;

    public AttachmentDetails(String documentId, String name, String size, String documentType, int iconRes, boolean signed) {
        this.documentId = documentId;
        this.name = name;
        this.size = size;
        this.documentType = documentType;
        this.iconRes = iconRes;
        this.signed = signed;
    }

    /**
     * Reads the four strings, then the icon, then the flag, matching the order in writeToParcel;
     * reordering either side would shift every later field. Any non-zero int reads back as true.
     */
    private AttachmentDetails(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt() != 0);
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getDocumentType() {
        return documentType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSigned() {
        return signed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(documentType);
        dest.writeInt(iconRes);
        // The flag travels as an int: 1 when the signed copy is sent, 0 otherwise.
        dest.writeInt(signed ? 1 : 0);
    }

    public static final Creator<AttachmentDetails> CREATOR = new Creator<AttachmentDetails>() {
        @Override
        public AttachmentDetails createFromParcel(Parcel in) {
            return new AttachmentDetails(in);
        }

        @Override
        public AttachmentDetails[] newArray(int size) {
            return new AttachmentDetails[size];
        }
    };
}
