/*
 * Holds an in-app message that Gson reads from JSON, with its text, enable flag, categories, url
 * and a nested InAppMessagePayload, and passes it between Android components as a Parcelable. The
 * public no-argument constructor and the setters let code build or adjust a message directly. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them. The
 * payload is parcelled inside the message through its own CREATOR.
 */
package com.zalvetra.zenvirel.model.inapp_messaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InAppMessage implements Parcelable {

    @SerializedName("message_id")
    int mMessageId;

    @SerializedName("message_string")
    String mMessage;

    @SerializedName("enable")
    boolean isEnabled;

    /**
     * The JSON keys for the category fields contain hyphens, which Java field names cannot, so
     * they match only through these SerializedName values.
     */
    @SerializedName("icon-category")
    String mIconCategory;

    @SerializedName("inapp-category")
    String mMessageCategory;

    @SerializedName("inapp-subcategory")
    String mMessageSubcategory;

    @SerializedName("payload")
    InAppMessagePayload mPayload;

    @SerializedName("url")
    String mUrl;

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setmIconCategory(String mIconCategory) {
        this.mIconCategory = mIconCategory;
    }

    public void setmMessageCategory(String mMessageCategory) {
        this.mMessageCategory = mMessageCategory;
    }

    public void setmMessageSubcategory(String mMessageSubcategory) {
        this.mMessageSubcategory = mMessageSubcategory;
    }

    public void setmMessageId(int mMessageId) {
        this.mMessageId = mMessageId;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmPayload(InAppMessagePayload mPayload) {
        this.mPayload = mPayload;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getmIconCategory() {
        return mIconCategory;
    }

    public String getmMessageCategory() {
        return mMessageCategory;
    }

    public String getmMessageSubcategory() {
        return mMessageSubcategory;
    }

    public int getmMessageId() {
        return mMessageId;
    }

    public String getmMessage() {
        return mMessage;
    }

    public InAppMessagePayload getmPayload() {
        return mPayload;
    }

    public String getmUrl() {
        return mUrl;
    }


    public InAppMessage() {

    }

    /**
     * The order here follows writeToParcel, not declaration: the flag byte comes first, then the
     * three categories, then the id, text, payload and url.
     */
    protected InAppMessage(Parcel in) {
        isEnabled = in.readByte() != 0;
        mIconCategory = in.readString();
        mMessageCategory = in.readString();
        mMessageSubcategory = in.readString();
        mMessageId = in.readInt();
        mMessage = in.readString();
        // Passing the payload class's loader lets the Parcel find InAppMessagePayload's CREATOR; a
        // payload written as null reads back as null.
        mPayload = in.readParcelable(InAppMessagePayload.class.getClassLoader());
        mUrl = in.readString();
    }

    public static final Creator<InAppMessage> CREATOR = new Creator<InAppMessage>() {
        @Override
        public InAppMessage createFromParcel(Parcel in) {
            return new InAppMessage(in);
        }

        @Override
        public InAppMessage[] newArray(int size) {
            return new InAppMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag goes out as one byte, 1 for true and 0 for false, to match readByte in the
        // constructor.
        parcel.writeByte((byte) (isEnabled ? 1 : 0));
        parcel.writeString(mIconCategory);
        parcel.writeString(mMessageCategory);
        parcel.writeString(mMessageSubcategory);
        parcel.writeInt(mMessageId);
        parcel.writeString(mMessage);
        parcel.writeParcelable(mPayload, flags);
        parcel.writeString(mUrl);
    }

}
