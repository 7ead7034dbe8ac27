/*
 * Document entry for a finalized file that can carry a link to the pending document it came from,
 * plus that source's id and a checksum. Its preview status comes from the linked pending document
 * when one is set. It parcels its three fields after the base Document fields, and the read order
 * must match the write order.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.document.PendingFileInfo;

public class CompletedDocument extends Document {

    /**
     * Id of the pending source; parceled but never used to look the source up here.
     */
    String mPendingFileSourceId;
    PendingDocument mPendingFile;
    /**
     * Write-only here: set and parceled, but this class has no getter.
     */
    String mDocChecksum;

    public PendingDocument getmPendingFile() {
        return mPendingFile;
    }

    public void setmPendingFile(PendingDocument mPendingFile) {
        this.mPendingFile = mPendingFile;
    }



    public void setmDocChecksum(String mDocChecksum) {
        this.mDocChecksum = mDocChecksum;
    }

    public String getmPendingFileSourceId() {
        return mPendingFileSourceId;
    }

    public void setmPendingFileSourceId(String mPendingFileSourceId) {
        this.mPendingFileSourceId = mPendingFileSourceId;
    }

    public CompletedDocument() {
        super();
        // Overrides the -1 default, so getDrawableId returns finalized_file and never falls back
        // to the fileType switch.
        drawableId = R.drawable.finalized_file;
    }

    protected CompletedDocument(Parcel in) {
        super(in);
        mPendingFileSourceId = in.readString();
        mDocChecksum=in.readString();
        // The read order must match writeToParcel: base fields, then the source id, the checksum
        // and finally the pending document.
        mPendingFile = in.readParcelable(PendingFileInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPendingFileSourceId);
        dest.writeString(mDocChecksum);
        dest.writeParcelable(mPendingFile, 0);
    }

    public static final Creator<CompletedDocument> CREATOR = new Parcelable.Creator<CompletedDocument>() {
        @Override
        public CompletedDocument createFromParcel(Parcel in) {
            return new CompletedDocument(in);
        }

        @Override
        public CompletedDocument[] newArray(int size) {
            return new CompletedDocument[size];
        }
    };

    /**
     * Gives an empty string when no pending document is linked; otherwise the linked document
     * supplies the text.
     */
    public String calculatePendingStatusForDocPreview(Context context) {
        PendingDocument pendingDoc = getmPendingFile();
        if (pendingDoc != null) {
            return pendingDoc.calculatePendingStatusForDocPreview(context);
        } else {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
