/*
 * Parcelable file-list entry with no fields of its own. It inherits DocumentItem.writeToParcel
 * unchanged, so the private Parcel constructor reads exactly the thirteen base values, and CREATOR
 * exposes it for unparcelling.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * File-list entry for an imported original (type "0", view type 2); it carries only the common
 * DocumentItem fields.
 */
public final class OriginalItem extends DocumentItem {
    public static final Parcelable.Creator<OriginalItem> CREATOR = new Parcelable.Creator<OriginalItem>() {
        @Override
        public OriginalItem createFromParcel(Parcel parcel) {
            return new OriginalItem(parcel);
        }

        @Override
        public OriginalItem[] newArray(int size) {
            return new OriginalItem[size];
        }
    };

    public OriginalItem(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String fileSize, String pageCount, String dateText, String createdDateText, String title, int documentTypeIcon, int viewType) {
        super(id, fileId, name, type, createdTime, modifiedTime, fileSize, pageCount, dateText, createdDateText, title, documentTypeIcon, viewType);
    }

    private OriginalItem(Parcel parcel) {
        // Arguments are evaluated left to right, so this order (a long, ten strings, two ints)
        // must match DocumentItem.writeToParcel; any field added there must be read here too.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
