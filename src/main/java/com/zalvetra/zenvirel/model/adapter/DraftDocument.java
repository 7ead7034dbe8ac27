/*
 * Document entry for a draft that also carries a sync-status string and always shows the
 * prepare_file icon. It parcels that status after the base Document fields.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.R;

public class DraftDocument extends Document {
    String draftSyncStatus;

    public DraftDocument() {
        super();
        // Fixes the icon so the fileType-based lookup is not used.
        drawableId = R.drawable.prepare_file;
    }

    public String getDraftSyncStatus() {
        return draftSyncStatus;
    }

    public void setDraftSyncStatus(String draftSyncStatus) {
        this.draftSyncStatus = draftSyncStatus;
    }

    protected DraftDocument(Parcel in) {
        super(in);
        // Read after the base fields, matching writeToParcel, which writes the status last.
        draftSyncStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(draftSyncStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DraftDocument> CREATOR = new Parcelable.Creator<DraftDocument>() {
        @Override
        public DraftDocument createFromParcel(Parcel in) {
            return new DraftDocument(in);
        }

        @Override
        public DraftDocument[] newArray(int size) {
            return new DraftDocument[size];
        }
    };
}
