/*
 * Mutable final holder for one recipient. Gson fills the private fields by reflection under their
 * @SerializedName keys, and the setters let code assemble the same object without JSON. Getters
 * return stored values as they are, so any field whose key was missing or never set reads as null.
 * The one derived answer, isTwoFaEnabled, reads only otpType, so setting otpType alone changes it.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one recipient of a pending document (the "recipients" list of PendingFileDetails).
 * Every value is kept as the raw string the server sends. It is also filled by hand from a
 * transaction's signers.
 */
public final class RecipientDetails {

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
     * The key user_id maps to recipientUserId; only this annotation links the two names.
     */
    @SerializedName("user_id")
    private String recipientUserId;

    /**
     * Status is kept raw and never matched against known values here.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("color")
    private String color;

    /**
     * otpType alone drives isTwoFaEnabled; verificationStatus and verificationTime play no part in
     * that answer.
     */
    @SerializedName("otp_type")
    private String otpType;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * Phone number and country code stay separate strings and are never converted to numbers, so a
     * leading plus or zero survives.
     */
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("verification_status")
    private String verificationStatus;

    @SerializedName("verification_time")
    private String verificationTime;

    /**
     * Decoded from a nested JSON object as AttachmentDetails, or null when the key is absent.
     */
    @SerializedName("attachments")
    private AttachmentDetails attachments;

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getRecipientId() {
        return this.recipientId;
    }

    public final void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public final String getRecipientUserId() {
        return this.recipientUserId;
    }

    public final void setRecipientUserId(String recipientUserId) {
        this.recipientUserId = recipientUserId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getColor() {
        return this.color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getOtpType() {
        return this.otpType;
    }

    public final void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getVerificationStatus() {
        return this.verificationStatus;
    }

    public final void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public final String getVerificationTime() {
        return this.verificationTime;
    }

    public final void setVerificationTime(String verificationTime) {
        this.verificationTime = verificationTime;
    }

    public final AttachmentDetails getAttachments() {
        return this.attachments;
    }

    /**
     * Keeps the passed reference rather than a copy, so changes made to that object later show
     * through getAttachments.
     */
    public final void setAttachments(AttachmentDetails attachments) {
        this.attachments = attachments;
    }

    /**
     * Two-factor verification is on for this recipient when a verification (OTP) type was sent.
     */
    public final boolean isTwoFaEnabled() {
        // The null test must come first, because calling isEmpty on null would throw
        // NullPointerException. Traced: null gives false, "" gives false, a single space gives
        // true because isEmpty does not trim, and any other non-empty string gives true whatever
        // its value.
        return this.otpType != null && !this.otpType.isEmpty();
    }
}
