/*
 * Holds one pending document that Gson parses from JSON, and lets it pass between Android
 * components as a Parcelable. Each SerializedName key maps a JSON field onto a Java field.
 * writeToParcel and the Parcel constructor must handle fields in the same order, because a Parcel
 * is read back in sequence with no keys. The server sends yes/no flags as strings or as ints, and
 * the boolean helpers return true only for the int 1 or the string "1". Setters let callers fill
 * or patch an instance after parsing.
 */
package com.zalvetra.zenvirel.model.remote.document;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingFileInfo implements Parcelable {

/**
 * Android looks up this static field by name to rebuild instances. createFromParcel hands off to
 * the Parcel constructor, and newArray makes typed arrays of the requested size.
 */
public static final Creator<PendingFileInfo> CREATOR = new Creator<PendingFileInfo>() {
public PendingFileInfo createFromParcel(Parcel parcel) {
        return new PendingFileInfo(parcel);
    }

public PendingFileInfo[] newArray(int size) {
        return new PendingFileInfo[size];
    }
};
/**
 * Gson reads the JSON key in each SerializedName into the field below. Renaming a Java field
 * leaves the wire format unchanged, but editing the string breaks parsing of that key.
 */
@SerializedName("access_token")
String  accessToken;
@SerializedName("created_time")
String  createdTime;
@SerializedName("hash_recipient_id")
String  hashRecipientId;
@SerializedName("id")
String id;
/**
 * This starts as false and stays false when the JSON has no is_guest key, because Gson builds the
 * object through the no-argument constructor, so the initializer runs.
 */
@SerializedName("is_guest")
boolean isGuest = false;
/**
 * These flags are kept as strings, unlike the int flags further down, so their getters pass the
 * server text through unchanged.
 */
@SerializedName("is_ordered")
String  isOrdered;
@SerializedName("has_markers")
String  hasMarkers;
@SerializedName("last_modified_time")
String  lastModifiedTime;
@SerializedName("name")
String  name;
@SerializedName("next")
String  next;
@SerializedName("owner_email")
String  ownerEmail;
@SerializedName("owner_first_name")
String  ownerFirstName;
@SerializedName("owner_last_name")
String  ownerLastName;
@SerializedName("owner_company")
String  ownerCompany;
@SerializedName("logo")
String  ownerLogo;
@SerializedName("status")
String  status;
/**
 * For the int flags, isAadhaarEnabled, isNeedsYourAction and isWaitingForOthers report true only
 * when the value is exactly 1. For example, 0, 2 and -1 all read as false.
 */
@SerializedName("aadhaar_enabled")
int  isAadhaarEnabled;
@SerializedName("is_in_person")
String  isInPerson;
@SerializedName("is_envelope")
int  isEnvelope;
@SerializedName("public_link")
int  publicLink;
@SerializedName("envelope_size")
int  envelopeSize;
@SerializedName("has_radio_buttons")
int  hasRadioButtons;
@SerializedName("is_need_your_action")
int  isNeedsYourAction;
@SerializedName("is_waiting_for_others")
int  isWaitingForOthers;
/**
 * Gson fills these nested arrays with Recipient and EnvelopeInfo objects. Each stays null when its
 * key is absent, since neither field has an initial list.
 */
@SerializedName("recipients")
List<Recipient> recipientList;

@SerializedName("envelope_info")
List<EnvelopeInfo> envelopeInfo;

@SerializedName("message")
String  message;

@SerializedName("expiry_time")
String  expiryTime;

@SerializedName("old_transaction_id")
String  oldTransactionId;

public PendingFileInfo() {
    super();
}

/**
 * Reads values in exactly the order writeToParcel wrote them. Adding, removing or reordering a
 * read without the matching write shifts every later field, so strings land in the wrong fields
 * and the int reads go wrong.
 */
protected PendingFileInfo(Parcel parcel) {
    super();
    this.accessToken = parcel.readString();
    this.createdTime = parcel.readString();
    this.hashRecipientId = parcel.readString();
    this.id = parcel.readString();
    // isGuest travels as a single byte. writeToParcel stores 1 or 0, and any nonzero byte reads
    // back as true.
    this.isGuest = parcel.readByte() != 0;
    this.isOrdered = parcel.readString();
    this.hasMarkers = parcel.readString();
    this.lastModifiedTime = parcel.readString();
    this.name = parcel.readString();
    this.next = parcel.readString();
    this.ownerEmail = parcel.readString();
    this.ownerFirstName = parcel.readString();
    this.ownerLastName = parcel.readString();
    this.ownerCompany = parcel.readString();
    this.ownerLogo = parcel.readString();
    this.status = parcel.readString();
    this.isAadhaarEnabled = parcel.readInt();
    this.isInPerson = parcel.readString();
    this.isEnvelope = parcel.readInt();
    this.publicLink = parcel.readInt();
    this.envelopeSize = parcel.readInt();
    this.hasRadioButtons = parcel.readInt();
    this.isNeedsYourAction = parcel.readInt();
    this.isWaitingForOthers = parcel.readInt();

    this.message = parcel.readString();
    this.expiryTime = parcel.readString();
    this.oldTransactionId = parcel.readString();

}

public String getAccessToken() {
        return this.accessToken;
    }

public String getCreatedTime() {
        return this.createdTime;
    }

public int getEnvelopeSize() {
        return this.envelopeSize;
    }

public String getExpiryTime() {
        return this.expiryTime;
    }

public String getHasMarkers() {
        return this.hasMarkers;
    }

public int getHasRadioButtons() {
        return this.hasRadioButtons;
    }

public String getHashRecipientId() {
        return this.hashRecipientId;
    }

public String getId() {
        return this.id;
    }

public int getIsEnvelope() {
        return this.isEnvelope;
    }

/**
 * Falls back to "0" when isInPerson is null or empty, so callers never get null. For example, a
 * missing is_in_person key yields "0".
 */
public String getIsInPerson() {
        return TextUtils.isEmpty(this.isInPerson) ? "0" : this.isInPerson;
    }

public String getIsOrdered() {
        return this.isOrdered;
    }

public String getLastModifiedTime() {
        return this.lastModifiedTime;
    }

public String getMessage() {
        return this.message;
    }

public String getName() {
        return this.name;
    }

public String getNext() {
        return this.next;
    }

public String getOldTransactionId() {
        return this.oldTransactionId;
    }

public String getOwnerCompany() {
        return this.ownerCompany;
    }

public String getOwnerEmail() {
        return this.ownerEmail;
    }

public String getOwnerFirstName() {
        return this.ownerFirstName;
    }

public String getOwnerLastName() {
        return this.ownerLastName;
    }

public String getOwnerLogo() {
        return this.ownerLogo;
    }

public int getPublicLink() {
        return this.publicLink;
    }

public List<Recipient> getRecipientList() {
        return this.recipientList;
    }

public String getStatus() {
        return this.status;
    }

/**
 * True only when aadhaar_enabled parsed as exactly 1.
 */
public boolean isAadhaarEnabled() {
        return this.isAadhaarEnabled == 1;
    }

/**
 * Checks for null first, then compares the raw field with "1", so null, "" and "0" all give false.
 * Unlike getIsInPerson, this substitutes no default.
 */
public boolean isCollectSignatureInPerson() {
        return this.isInPerson != null && this.isInPerson.equals("1");
    }

public boolean isGuest() {
        return this.isGuest;
    }

/**
 * Matches status against "expired" or "canceled" ignoring case, so "EXPIRED" also counts as
 * lapsed. status must be non-null here, because equalsIgnoreCase is called on it.
 */
public boolean isLapsed() {
        return this.status.equalsIgnoreCase("expired") || this.status.equalsIgnoreCase("canceled");
    }

public boolean isNeedsYourAction() {
        return this.isNeedsYourAction == 1;
    }

public boolean isWaitingForOthers() {
        return this.isWaitingForOthers == 1;
    }

public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

public void setEnvelopeInfo(List<EnvelopeInfo> envelopeInfo) {
        this.envelopeInfo = envelopeInfo;
    }

public void setEnvelopeSize(int envelopeSize) {
        this.envelopeSize = envelopeSize;
    }

public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

public void setHasMarkers(String hasMarkers) {
        this.hasMarkers = hasMarkers;
    }

public void setHasRadioButtons(int hasRadioButtons) {
        this.hasRadioButtons = hasRadioButtons;
    }

public void setHashRecipientId(String hashRecipientId) {
        this.hashRecipientId = hashRecipientId;
    }

public void setId(String id) {
        this.id = id;
    }

public void setIsAadhaarEnabled(int isAadhaarEnabled) {
        this.isAadhaarEnabled = isAadhaarEnabled;
    }

public void setIsEnvelope(int isEnvelope) {
        this.isEnvelope = isEnvelope;
    }

public void setIsInPerson(String isInPerson) {
        this.isInPerson = isInPerson;
    }

public void setIsNeedsYourAction(int isNeedsYourAction) {
        this.isNeedsYourAction = isNeedsYourAction;
    }

public void setIsOrdered(String isOrdered) {
        this.isOrdered = isOrdered;
    }

public void setIsWaitingForOthers(int isWaitingForOthers) {
        this.isWaitingForOthers = isWaitingForOthers;
    }

public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

public void setMessage(String message) {
        this.message = message;
    }

public void setName(String name) {
        this.name = name;
    }

public void setNext(String next) {
        this.next = next;
    }

public void setOldTransactionId(String oldTransactionId) {
        this.oldTransactionId = oldTransactionId;
    }

public void setOwnerCompany(String ownerCompany) {
        this.ownerCompany = ownerCompany;
    }

public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

public void setOwnerLogo(String ownerLogo) {
        this.ownerLogo = ownerLogo;
    }

public void setPublicLink(int publicLink) {
        this.publicLink = publicLink;
    }

public void setRecipientList(List<Recipient> recipientList) {
        this.recipientList = recipientList;
    }

public void setStatus(String status) {
        this.status = status;
    }

/**
 * Returns 0 because no field holds a file descriptor that would need special parcel handling.
 */
public int describeContents() {
        return 0;
    }

/**
 * The write order here is the contract with the Parcel constructor. When a field is added, put the
 * write and the matching read at the same position in both.
 */
public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.accessToken);
        parcel.writeString(this.createdTime);
        parcel.writeString(this.hashRecipientId);
        parcel.writeString(this.id);
        parcel.writeByte((byte)(isGuest ? 1 : 0));
        parcel.writeString(this.isOrdered);
        parcel.writeString(this.hasMarkers);
        parcel.writeString(this.lastModifiedTime);
        parcel.writeString(this.name);
        parcel.writeString(this.next);
        parcel.writeString(this.ownerEmail);
        parcel.writeString(this.ownerFirstName);
        parcel.writeString(this.ownerLastName);
        parcel.writeString(this.ownerCompany);
        parcel.writeString(this.ownerLogo);
        parcel.writeString(this.status);
        // Ints go through writeInt and strings through writeString, matching the readInt and
        // readString calls at the same positions on the read side.
        parcel.writeInt(this.isAadhaarEnabled);
        parcel.writeString(this.isInPerson);
        parcel.writeInt(this.isEnvelope);
        parcel.writeInt(this.publicLink);
        parcel.writeInt(this.envelopeSize);
        parcel.writeInt(this.hasRadioButtons);
        parcel.writeInt(this.isNeedsYourAction);
        parcel.writeInt(this.isWaitingForOthers);
        parcel.writeString(this.message);
        parcel.writeString(this.expiryTime);
        parcel.writeString(this.oldTransactionId);
    }
}
