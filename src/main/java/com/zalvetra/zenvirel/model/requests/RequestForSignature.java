/*
 * Parcelable request to send a file for signing: recipients with their role info, a file id, a
 * message, recipient names, cc emails and an ordering flag. The constructor fills every field.
 * Setters exist only for the file id, message and recipient list, so names and cc emails change
 * only by constructing anew or reading a parcel. writeToParcel and the Parcel constructor move the
 * six fields in one shared order, so any new field must be added at the same position in both.
 */
package com.zalvetra.zenvirel.model.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;

import java.util.List;

public class RequestForSignature implements Parcelable {
    /**
     * Stored by reference as passed in, with no copy made.
     */
    private List<RecipientInfoForRequestSignatureInitiation> mRecipientEmails;
    private String mFileId;
    private String mMessage;
    private List<String> mRecipientNames = null;
    private List<String> mCcEmails = null;
    /**
     * The default of true is always overwritten, since both constructors assign it.
     */
    boolean isOrdered = true;
    public RequestForSignature(List<RecipientInfoForRequestSignatureInitiation> mRecipientEmails,
                               String mFileId, String mMessage, List<String> mRecipientName,
                               List<String> mCcEmails, boolean isOrdered) {
        this.mRecipientEmails = mRecipientEmails;
        this.mFileId = mFileId;
        this.mMessage = mMessage;
        this.mRecipientNames = mRecipientName;
        this.mCcEmails = mCcEmails;
        this.isOrdered = isOrdered;
    }

    public List<String> getmCcEmails() {
        return mCcEmails;
    }

    public String getmFileId() {
        return mFileId;
    }

    public String getmMessage() {
        return mMessage;
    }

    public List<RecipientInfoForRequestSignatureInitiation> getmRecipientEmails() {
        return mRecipientEmails;
    }

    public List<String> getmRecipientNames() {
        return mRecipientNames;
    }

    public boolean isOrdered() {
        return isOrdered;
    }

    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmRecipientEmails(List<RecipientInfoForRequestSignatureInitiation> mRecipientEmails) {
        this.mRecipientEmails = mRecipientEmails;
    }

    protected RequestForSignature(Parcel in) {
        // Recipients come back through their own CREATOR, and the read order mirrors writeToParcel
        // exactly.
        mRecipientEmails = in.createTypedArrayList(RecipientInfoForRequestSignatureInitiation.CREATOR);
        mFileId = in.readString();
        mMessage = in.readString();
        mRecipientNames = in.createStringArrayList();
        mCcEmails = in.createStringArrayList();
        // The flag crosses the parcel as a byte, 1 for true and 0 for false, and any nonzero byte
        // reads as true.
        isOrdered = in.readByte() != 0;

    }

    public static final Creator<RequestForSignature> CREATOR = new Creator<RequestForSignature>() {
        @Override
        public RequestForSignature createFromParcel(Parcel in) {
            return new RequestForSignature(in);
        }

        @Override
        public RequestForSignature[] newArray(int size) {
            return new RequestForSignature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mRecipientEmails);
        dest.writeString(mFileId);
        dest.writeString(mMessage);
        dest.writeStringList(mRecipientNames);
        dest.writeStringList(mCcEmails);
        dest.writeByte((byte) (isOrdered ? 1 : 0));
    }
}
