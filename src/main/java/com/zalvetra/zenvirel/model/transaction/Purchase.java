/*
 * Holds one purchase record that Gson fills from JSON through the serialized names on its fields,
 * and carries it between Android components as a Parcelable. The parcel constructor reads the five
 * fields in exactly the order writeToParcel writes them. CREATOR is the entry point Android calls
 * to rebuild instances from a Parcel.
 */
package com.zalvetra.zenvirel.model.transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Purchase implements Parcelable {

    @SerializedName("created_time")
    int mCreatedTime;

    @SerializedName("iap_id")
    String mIAPId;

    @SerializedName("order_id")
    private String mOrderId;

    @SerializedName("platform")
    String mPlatform;

    @SerializedName("type")
    String mType;

    /**
     * Reads an int, then four strings. Any change to writeToParcel's order or types must be made
     * here too, or values shift into the wrong fields.
     */
    protected Purchase(Parcel in) {
        mCreatedTime = in.readInt();
        mIAPId = in.readString();
        mOrderId = in.readString();
        mPlatform = in.readString();
        mType = in.readString();
    }

    public int getmCreatedTime() {
        return mCreatedTime;
    }

    public String getmIAPId() {
        return mIAPId;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public String getmPlatform() {
        return mPlatform;
    }

    public String getmType() {
        return mType;
    }

    public void setmCreatedTime(int mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }

    public void setmIAPId(String mIAPId) {
        this.mIAPId = mIAPId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public void setmPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written as one int, then four strings, in field order; the flags argument is not
        // consulted.
        parcel.writeInt(mCreatedTime);
        parcel.writeString(mIAPId);
        parcel.writeString(mOrderId);
        parcel.writeString(mPlatform);
        parcel.writeString(mType);
    }

    public static final Creator<Purchase> CREATOR = new Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel in) {
            return new Purchase(in);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
}
