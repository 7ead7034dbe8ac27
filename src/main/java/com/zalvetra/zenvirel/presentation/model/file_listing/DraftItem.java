/*
 * Parcelable file-list entry that adds two strings to the DocumentItem fields. writeToParcel lets
 * the base class write its thirteen values and then appends syncStatus and sourceId. The private
 * Parcel constructor reads them back in that same order through the public constructor, and
 * CREATOR is how Android reaches it when unparcelling.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * File-list entry for a draft (type "2", view type 4). syncStatus is the draft's upload state
 * ("0" and "2" show the row normally, other values show it as syncing); sourceId is the document
 * the draft was made from.
 */
public final class DraftItem extends DocumentItem {
    public static final Parcelable.Creator<DraftItem> CREATOR = new Parcelable.Creator<DraftItem>() {
        @Override
        public DraftItem createFromParcel(Parcel parcel) {
            return new DraftItem(parcel);
        }

        @Override
        public DraftItem[] newArray(int size) {
            return new DraftItem[size];
        }
    };

    private final String syncStatus;
    private final String sourceId;

    public DraftItem(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String fileSize, String pageCount, String dateText, String createdDateText, String title, int documentTypeIcon, int viewType, String syncStatus, String sourceId) {
        super(id, fileId, name, type, createdTime, modifiedTime, fileSize, pageCount, dateText, createdDateText, title, documentTypeIcon, viewType);
        this.syncStatus = syncStatus;
        this.sourceId = sourceId;
    }

    private DraftItem(Parcel parcel) {
        // Java evaluates the arguments left to right, so the reads follow the write order: a long,
        // ten strings, two ints, then syncStatus and sourceId. Adding a field means changing both
        // sides at the same position.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
    }

    public final String getSyncStatus() {
        return this.syncStatus;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields must come first, since the Parcel constructor reads them before the two
        // draft strings.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.syncStatus);
        parcel.writeString(this.sourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
