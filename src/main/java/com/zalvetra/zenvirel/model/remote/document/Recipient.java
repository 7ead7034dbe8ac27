/*
 * Mutable holder for one recipient. Gson fills the private fields by reflection under their
 * @SerializedName keys, and the public setters let the same object be built field by field without
 * JSON. Getters return exactly what was stored, with no parsing, trimming or defaults, so any
 * field whose key was absent or never set reads as null. It carries the same keys as
 * RecipientDetails but has no derived checks.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one recipient in the "recipients" list of a PendingFileInfo. Every value is kept
 * as the raw string the server sends. It is also filled by hand from a transaction's signers.
 */
public class Recipient {

    @SerializedName("created_time")
    private String createdTime;

    @SerializedName("modified_time")
    private String modifiedTime;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("recipient_id")
    private String recipientId;

    /**
     * The server key is user_id, while the field and its accessors are named recipientUserId; only
     * this annotation ties the two together.
     */
    @SerializedName("user_id")
    private String recipientUserId;

    /**
     * Status stays a raw string and is never checked against known values here, so an unexpected
     * status passes through unchanged.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("color")
    private String color;

    /**
     * An absent key gives null, while an empty JSON string gives ""; any test for whether an OTP
     * type is set must cover both, as RecipientDetails.isTwoFaEnabled does.
     */
    @SerializedName("otp_type")
    private String otpType;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * Country code and phone number arrive as separate strings and are never parsed as numbers, so
     * a leading plus sign or zero is kept as sent.
     */
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("verification_status")
    private String verificationStatus;

    @SerializedName("verification_time")
    private String verificationTime;

    /**
     * Decoded from a nested JSON object into AttachmentDetails; it is null when the key is
     * missing, so check it before reading from it.
     */
    @SerializedName("attachments")
    private AttachmentDetails attachments;

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRecipientId() {
        return this.recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipientUserId() {
        return this.recipientUserId;
    }

    public void setRecipientUserId(String recipientUserId) {
        this.recipientUserId = recipientUserId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOtpType() {
        return this.otpType;
    }

    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerificationStatus() {
        return this.verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getVerificationTime() {
        return this.verificationTime;
    }

    public void setVerificationTime(String verificationTime) {
        this.verificationTime = verificationTime;
    }

    public AttachmentDetails getAttachments() {
        return this.attachments;
    }

    /**
     * Stores the given reference rather than a copy, so later changes to that object are visible
     * through getAttachments.
     */
    public void setAttachments(AttachmentDetails attachments) {
        this.attachments = attachments;
    }
}
