/*
 * Gson model of a single attached file: its name, id, label, request id, required flag, size in
 * bytes and status. Every field uses a boxed type or String, so each one stays null when its JSON
 * key is absent.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public final class FileAttachmentDetails {

    @SerializedName("filename")
    private String fileName;

    /**
     * The fields id and requestId are separate Longs read from separate keys; neither is derived
     * from the other here.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("label")
    private String label;

    @SerializedName("request_id")
    private Long requestId;

    /**
     * The getter isRequired returns this Boolean unchanged, so a check like if (d.isRequired())
     * throws NullPointerException when the key was absent.
     */
    @SerializedName("required")
    private Boolean isRequired;

    /**
     * The size is a Long, so it is null until read or set, and it must be null-checked before any
     * arithmetic.
     */
    @SerializedName("size_in_bytes")
    private Long sizeInBytes;

    @SerializedName("status")
    private String status;

    public final String getFileName() {
        return this.fileName;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Long getRequestId() {
        return this.requestId;
    }

    public final Long getSizeInBytes() {
        return this.sizeInBytes;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Boolean isRequired() {
        return this.isRequired;
    }

    public final void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public final void setId(final Long id) {
        this.id = id;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final void setRequestId(final Long requestId) {
        this.requestId = requestId;
    }

    /**
     * The setter is named without the "is" prefix, but it writes the isRequired field.
     */
    public final void setRequired(final Boolean required) {
        this.isRequired = required;
    }

    public final void setSizeInBytes(final Long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

}
