/*
 * Gson model that groups a message, a signer id, a status and a list of FileAttachmentDetails read
 * from the "files" key.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AttachmentDetails {

    @SerializedName("message")
    private String message;

    /**
     * Because this is a boxed Long, a missing "signer_id" key leaves it null, and unboxing it into
     * a long would throw.
     */
    @SerializedName("signer_id")
    private Long signerId;

    @SerializedName("status")
    private String status;

    /**
     * Starts as Kotlin's empty read-only list, so calling add on the default fails; to change the
     * contents, replace the whole list with setFiles.
     */
    @SerializedName("files")
    private List<FileAttachmentDetails> files = CollectionsKt.emptyList();

    public final List<FileAttachmentDetails> getFiles() {
        return this.files;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Long getSignerId() {
        return this.signerId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setFiles(final List<FileAttachmentDetails> files) {
        this.files = files;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }

    public final void setSignerId(final Long signerId) {
        this.signerId = signerId;
    }

    public final void setStatus(final String status) {
        this.status = status;
    }

}
