/*
 * Holds one pending document entry as Gson fills it from JSON keys, and carries it between Android
 * components as a Parcelable. A Parcel has no field names, so the Parcel constructor and
 * writeToParcel must handle the same fields in the same order. CREATOR replays writeToParcel's
 * order through that constructor. Getters return the raw stored values, except getIsInPerson,
 * which supplies a default, and isAadhaarEnabled, which turns the stored int flag into a boolean.
 */
package com.zalvetra.zenvirel.model.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pending File info modal.
 */

public class PendingFileInfo implements Parcelable {
    @SerializedName("access_token")
    String accessToken;

    @SerializedName("created_time")
    String createdTime;

    @SerializedName("hash_recipient_id")
    String hashRecipientId;

    @SerializedName("id")
    String id;

    @SerializedName("is_guest")
    boolean isGuest = false;

    @SerializedName("is_ordered")
    String isOrdered;

    @SerializedName("has_markers")
    String hasMarkers;

    @SerializedName("last_modified_time")
    String lastModifiedTime;

    @SerializedName("name")
    String name;

    @SerializedName("next")
    String next;

    @SerializedName("owner_email")
    String ownerEmail;

    @SerializedName("owner_first_name")
    String ownerFirstName;

    @SerializedName("owner_last_name")
    String ownerLastName;

    @SerializedName("owner_company")
    String ownerCompany;

    /**
     * Kept as the int the JSON sends; isAadhaarEnabled treats only the value 1 as true.
     */
    @SerializedName("aadhaar_enabled")
    int isAadhaarEnabled;

    @SerializedName("logo")
    String ownerLogo;

    @SerializedName("recipients")
    List<Recipient> recipientList;

    @SerializedName("status")
    String status;

    @SerializedName("is_in_person")
    String isInPerson;

    /**
     * Reads values in writeToParcel's order, which puts status before isAadhaarEnabled rather than
     * following declaration order; changing the order on one side alone shifts every later read
     * into the wrong field.
     */
    protected PendingFileInfo(Parcel parcel) {
        accessToken = parcel.readString();
        createdTime = parcel.readString();
        hashRecipientId = parcel.readString();
        id = parcel.readString();
        // isGuest travels as one byte, with nonzero meaning true, matching the 1 or 0 that
        // writeToParcel writes.
        isGuest = parcel.readByte() != 0;
        isOrdered = parcel.readString();
        hasMarkers = parcel.readString();
        lastModifiedTime = parcel.readString();
        name = parcel.readString();
        next = parcel.readString();
        ownerEmail = parcel.readString();
        ownerFirstName = parcel.readString();
        ownerLastName = parcel.readString();
        ownerCompany = parcel.readString();
        ownerLogo = parcel.readString();
        status = parcel.readString();
        isAadhaarEnabled = parcel.readInt();
        isInPerson = parcel.readString();
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel; newArray
     * supplies typed arrays when a list of them is unparcelled.
     */
    public static final Creator<PendingFileInfo> CREATOR = new Creator<PendingFileInfo>() {
        @Override
        public PendingFileInfo createFromParcel(Parcel in) {
            return new PendingFileInfo(in);
        }

        @Override
        public PendingFileInfo[] newArray(int size) {
            return new PendingFileInfo[size];
        }
    };

    public String getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public String getIsOrdered() {
        return isOrdered;
    }

    /**
     * A null or empty value becomes "0", so callers comparing against a flag string never get
     * null; a value such as "1" passes through unchanged.
     */
    public String getIsInPerson() {
        return TextUtils.isEmpty(isInPerson) ? "0" : isInPerson;
    }

    public String getHasMarkers() {
        return hasMarkers;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getName() {
        return name;
    }

    public String getNext() {
        return next;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public String getOwnerCompany() {
        return ownerCompany;
    }

    public String getOwnerLogo() {
        return ownerLogo;
    }

    public List<Recipient> getRecipientList() {
        return recipientList;
    }

    public String getStatus() {
        return status;
    }

    public String getHashRecipientId() {
        return hashRecipientId;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Only an exact 1 is true; 0, 2, or a missing key that leaves the int at 0 all give false.
     */
    public boolean isAadhaarEnabled() {
        return isAadhaarEnabled == 1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accessToken);
        parcel.writeString(createdTime);
        parcel.writeString(hashRecipientId);
        parcel.writeString(id);
        // Booleans are written as a single byte because the constructor reads them back with
        // readByte.
        parcel.writeByte((byte) (isGuest ? 1 : 0));
        parcel.writeString(isOrdered);
        parcel.writeString(hasMarkers);
        parcel.writeString(lastModifiedTime);
        parcel.writeString(name);
        parcel.writeString(next);
        parcel.writeString(ownerEmail);
        parcel.writeString(ownerFirstName);
        parcel.writeString(ownerLastName);
        parcel.writeString(ownerCompany);
        parcel.writeString(ownerLogo);
        parcel.writeString(status);
        parcel.writeInt(isAadhaarEnabled);
        parcel.writeString(isInPerson);
    }
}
