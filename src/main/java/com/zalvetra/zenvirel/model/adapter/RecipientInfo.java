/*
 * Parcelable record of one recipient of a document: contact details, timestamps, order id,
 * recipient id, status and user id, all kept as strings. Its nine fields are written and read back
 * in one fixed order, and instances sort by numeric order id.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RecipientInfo implements Parcelable, Comparable<RecipientInfo> {

  String mCreatedTime;
  String mEmailId;
  String mFirstName;
  String mLastName;
  String mModifiedTime;
  String mOrderId;
  String mRecipientId;
  /**
   * Status text such as "declined" or "finalized", which PendingDocument compares against exactly.
   */
  String mStatus;
  String mRecipientUserId;

  public RecipientInfo() {
  }

  public RecipientInfo(String mCreatedTime, String mEmailId, String mFirstName, String mLastName,
                       String mModifiedTime, String mOrderId, String mRecipientId, String mStatus,
                       String mRecipientUserId) {
    this.mCreatedTime = mCreatedTime;
    this.mEmailId = mEmailId;
    this.mFirstName = mFirstName;
    this.mLastName = mLastName;
    this.mModifiedTime = mModifiedTime;
    this.mOrderId = mOrderId;
    this.mRecipientId = mRecipientId;
    this.mStatus = mStatus;
    this.mRecipientUserId = mRecipientUserId;
  }

  /**
   * Reads the nine strings in the order writeToParcel writes them; both sides must change
   * together.
   */
  protected RecipientInfo(Parcel in) {
    mCreatedTime = in.readString();
    mEmailId = in.readString();
    mFirstName = in.readString();
    mLastName = in.readString();
    mModifiedTime = in.readString();
    mOrderId = in.readString();
    mRecipientId = in.readString();
    mStatus = in.readString();
    mRecipientUserId = in.readString();
  }

  public static final Creator<RecipientInfo> CREATOR = new Creator<RecipientInfo>() {
    @Override
    public RecipientInfo createFromParcel(Parcel in) {
      return new RecipientInfo(in);
    }

    @Override
    public RecipientInfo[] newArray(int size) {
      return new RecipientInfo[size];
    }
  };

  public void setmCreatedTime(String mCreatedTime) {
    this.mCreatedTime = mCreatedTime;
  }

  public String getmEmailId() {
    return mEmailId;
  }

  public void setmEmailId(String mEmailId) {
    this.mEmailId = mEmailId;
  }

  /**
   * Returns the stored first name with its first character upper-cased, so "anna" becomes "Anna".
   * A null or empty name yields "" rather than null. writeToParcel stores the raw, uncapitalised
   * value.
   */
  public String getmFirstName() {
    String firstName = "";
    if( !TextUtils.isEmpty(mFirstName)) {
      firstName = mFirstName.substring(0, 1).toUpperCase() + mFirstName.substring(1);
    }
    return firstName;
  }

  public void setmFirstName(String mFirstName) {
    this.mFirstName = mFirstName;
  }

  public String getmLastName() {
    return mLastName;
  }

  public void setmLastName(String mLastName) {
    this.mLastName = mLastName;
  }

  public String getmModifiedTime() {
    return mModifiedTime;
  }

  public void setmModifiedTime(String mModifiedTime) {
    this.mModifiedTime = mModifiedTime;
  }

  public String getmOrderId() {
    return mOrderId;
  }

  public void setmOrderId(String mOrderId) {
    this.mOrderId = mOrderId;
  }

  public String getmRecipientId() {
    return mRecipientId;
  }

  public void setmRecipientId(String mRecipientId) {
    this.mRecipientId = mRecipientId;
  }

  public String getmStatus() {
    return mStatus;
  }

  public void setmRecipientUserId (String mRecipientUserId){
    this.mRecipientUserId = mRecipientUserId;
  }

  public String getmRecipientUserId(){
    return mRecipientUserId;
  }

  public void setmStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCreatedTime);
    dest.writeString(mEmailId);
    dest.writeString(mFirstName);
    dest.writeString(mLastName);
    dest.writeString(mModifiedTime);
    dest.writeString(mOrderId);
    dest.writeString(mRecipientId);
    dest.writeString(mStatus);
    dest.writeString(mRecipientUserId);
  }

  /**
   * Sorts ascending by order id parsed as an integer: order "2" against "5" gives -3, so 2 comes
   * first. Both ids must be numeric strings, or Integer.parseInt throws NumberFormatException.
   */
  @Override
  public int compareTo(RecipientInfo recipientInfo) {
    return Integer.parseInt(this.mOrderId)-Integer.parseInt(recipientInfo.mOrderId);
  }
}
