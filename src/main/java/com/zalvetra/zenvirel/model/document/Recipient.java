/*
 * Read-only holder for one recipient decoded by Gson, which writes the package-private fields by
 * reflection under their @SerializedName keys. Each getter returns its field unchanged, and a key
 * missing from the reply leaves its field null. There are no setters, so only Gson or code in this
 * package can set values.
 */
package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

/**
 * Recipient modal: one entry of the "recipients" list of a PendingFileInfo. All values are kept
 * as the strings the server sends.
 */
public class Recipient {

    @SerializedName("created_time")
    String createdTime;

    @SerializedName("modified_time")
    String modifiedTime;

    @SerializedName("email")
    String email;

    @SerializedName("first_name")
    String firstName;

    @SerializedName("last_name")
    String lastName;

    @SerializedName("order_id")
    String orderId;

    @SerializedName("recipient_id")
    String recipientId;

    /**
     * The key user_id lands in recipientUserId; the field can be renamed freely, but the key must
     * stay as the server sends it.
     */
    @SerializedName("user_id")
    String recipientUserId;

    @SerializedName("status")
    String status;

    public String getCreatedTime() {
        return createdTime;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientUserId() {
        return recipientUserId;
    }

    public String getStatus() {
        return status;
    }
}
