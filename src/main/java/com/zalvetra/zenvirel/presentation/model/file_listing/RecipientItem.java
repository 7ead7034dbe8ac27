package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One recipient of a listed envelope, as shown in the file list. attachmentLabels names the
 * attachments requested from this recipient and may be null.
 */
public final class RecipientItem implements Parcelable {
    public static final RecipientItemCreator CREATOR = new RecipientItemCreator();
    private final String createdTime;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String modifiedTime;
    private final String orderId;
    private final String recipientId;
    private String signedStatus;
    private final String userId;
    private final String otpType;
    private final String countryCode;
    private final String phoneNumber;
    private final String verificationStatus;
    private final String verificationTime;
    private final Long attachmentsCount;
    private final String color;
    private final List<String> attachmentLabels;
    private boolean expanded;

    public RecipientItem(String createdTime, String email, String firstName, String lastName, String modifiedTime, String orderId, String recipientId, String signedStatus, String userId, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount, String color, List<String> attachmentLabels) {
        this.createdTime = createdTime;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.modifiedTime = modifiedTime;
        this.orderId = orderId;
        this.recipientId = recipientId;
        this.signedStatus = signedStatus;
        this.userId = userId;
        this.otpType = otpType;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verificationStatus = verificationStatus;
        this.verificationTime = verificationTime;
        this.attachmentsCount = attachmentsCount;
        this.color = color;
        this.attachmentLabels = attachmentLabels;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getRecipientId() {
        return this.recipientId;
    }

    public final String getSignedStatus() {
        return this.signedStatus;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getOtpType() {
        return this.otpType;
    }

    /**
     * How the recipient receives one-time codes: "email" or a phone channel. It is the OTP type the
     * server sends for the recipient.
     */
    public final String getContactType() {
        return getOtpType();
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getVerificationStatus() {
        return this.verificationStatus;
    }

    public final String getVerificationTime() {
        return this.verificationTime;
    }

    public final Long getAttachmentsCount() {
        return this.attachmentsCount;
    }

    public final String getColor() {
        return this.color;
    }

    /** The recipient's signing state as the server gives it (for example "signed", "viewed"). */
    public final String getStatus() {
        return this.signedStatus;
    }

    /**
     * Marks the recipient's signing state locally (e.g. "finalized" right after the current user
     * signed), until the next refresh brings the server's value.
     */
    public final void setStatus(String status) {
        this.signedStatus = status;
    }

    public final String getId() {
        return this.recipientId;
    }

    /** The position in the signing order, or null when the recipient has none or it is not a number. */
    public final Integer getOrder() {
        if (this.orderId == null) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(this.orderId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final Long getAttachmentCount() {
        return this.attachmentsCount;
    }

    /** A recipient with a one-time-code type must verify with it before signing. */
    public final boolean isTwoFaEnabled() {
        return this.otpType != null && this.otpType.length() > 0;
    }

    /**
     * How much the recipient must prove before signing: 0 for nothing, 1 for a one-time code
     * (isTwoFaEnabled). The in-person editors ask for the code when the level is 1 or more.
     */
    public final long getVerificationLevel() {
        return isTwoFaEnabled() ? 1L : 0L;
    }

    /** Whether the recipient's attachment names are shown in full; screen state, not parcelled. */
    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final List<String> getAttachmentLabels() {
        return this.attachmentLabels;
    }

    /**
     * The order must match the Parcel constructor. A null count is written as -1 and read back as
     * null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.createdTime);
        parcel.writeString(this.email);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.modifiedTime);
        parcel.writeString(this.orderId);
        parcel.writeString(this.recipientId);
        parcel.writeString(this.signedStatus);
        parcel.writeString(this.userId);
        parcel.writeString(this.otpType);
        parcel.writeString(this.countryCode);
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.verificationStatus);
        parcel.writeString(this.verificationTime);
        parcel.writeLong(this.attachmentsCount == null ? -1L : this.attachmentsCount);
        parcel.writeString(this.color);
        parcel.writeStringList(this.attachmentLabels);
    }

    public int describeContents() {
        return 0;
    }

    public RecipientItem(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), readCount(parcel), parcel.readString(), parcel.createStringArrayList());
    }

    private static Long readCount(Parcel parcel) {
        long count = parcel.readLong();
        return count == -1L ? null : count;
    }

    public static final class RecipientItemCreator implements Parcelable.Creator<RecipientItem> {
        private RecipientItemCreator() {
        }

        public RecipientItem createFromParcel(Parcel parcel) {
            return new RecipientItem(parcel);
        }

        public RecipientItem[] newArray(int size) {
            return new RecipientItem[size];
        }
    }
}
