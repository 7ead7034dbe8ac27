/*
 * Carries the category, subcategory, extra detail and screen values that travel with an in-app
 * message, read by Gson from JSON or set through the setters. As a Parcelable it is written inside
 * InAppMessage's parcel, and its four strings must be read back in the order writeToParcel writes
 * them.
 */
package com.zalvetra.zenvirel.model.inapp_messaging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Message payload model class
 *
 */

public class InAppMessagePayload implements Parcelable{

    @SerializedName("category")
    String mMessageCategory;

    @SerializedName("subcategory")
    String mMessageSubcategory;

    @SerializedName("extra_detail")
    String mExtraDetail;

    @SerializedName("screen")
    String mScreen;

    public void setmMessageCategory(String mMessageCategory) {
        this.mMessageCategory = mMessageCategory;
    }

    public void setmMessageSubcategory(String mMessageSubcategory) {
        this.mMessageSubcategory = mMessageSubcategory;
    }

    public void setmExtraDetail(String mExtraDetail) {
        this.mExtraDetail = mExtraDetail;
    }

    public void setmScreen(String mScreen) {
        this.mScreen = mScreen;
    }

    public String getmMessageCategory() {
        return mMessageCategory;
    }

    public String getmMessageSubcategory() {
        return mMessageSubcategory;
    }

    public String getmExtraDetail() {
        return mExtraDetail;
    }

    public String getmScreen() {
        return mScreen;
    }

    public InAppMessagePayload() {

    }

    /**
     * Reads the four strings in writeToParcel's order; because all four are strings, swapping any
     * pair would put values into the wrong fields without raising an error.
     */
    protected InAppMessagePayload(Parcel in) {
        mMessageCategory = in.readString();
        mMessageSubcategory = in.readString();
        mExtraDetail = in.readString();
        mScreen = in.readString();
    }

    /**
     * Android and InAppMessage's readParcelable use this field to rebuild payloads from a Parcel.
     */
    public static final Creator<InAppMessagePayload> CREATOR = new Creator<InAppMessagePayload>() {
        @Override
        public InAppMessagePayload createFromParcel(Parcel in) {
            return new InAppMessagePayload(in);
        }

        @Override
        public InAppMessagePayload[] newArray(int size) {
            return new InAppMessagePayload[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the payload holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mMessageCategory);
        parcel.writeString(mMessageSubcategory);
        parcel.writeString(mExtraDetail);
        parcel.writeString(mScreen);
    }

}
