/*
 * Result of a download: an InputStream of the content together with optional metadata, namely
 * pending-file details, a status code, the modified time, the size, a transaction response and
 * XFDF details. Each value is stored through its own setter, and every field except
 * fileModifiedTime starts as null.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.zalvetra.zenvirel.model.remote.XfdfDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;
import com.google.gson.Gson;

import java.io.InputStream;

public final class FileDownloadResponse {

    /**
     * The stream is held exactly as given; this class never reads or closes it, so whoever
     * consumes it must close it.
     */
    private InputStream inputStream;
    private PendingFileDetails pendingFileDetails;
    /**
     * This is a boxed Integer that stays null until set, so unboxing it into an int before it is
     * set throws NullPointerException.
     */
    private Integer statusCode;
    /**
     * Starts as "" rather than null, and the string is only stored here, never parsed.
     */
    private String fileModifiedTime = "";
    /**
     * As an Integer it is null until set, and it can hold at most 2,147,483,647.
     */
    private Integer fileSize;
    private TransactionResponse transactionResponse;
    private XfdfDetails xfdfDetails;

    public final String getFileModifiedTime() {
        return this.fileModifiedTime;
    }

    public final Integer getFileSize() {
        return this.fileSize;
    }

    public final InputStream getInputStream() {
        return this.inputStream;
    }

    public final PendingFileDetails getPendingFileDetails() {
        return this.pendingFileDetails;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final TransactionResponse getTransactionResponse() {
        return this.transactionResponse;
    }

    public final XfdfDetails getXfdfDetails() {
        return this.xfdfDetails;
    }

    /**
     * Serializes the current XFDF details to JSON with a fresh default Gson on each call, and
     * returns null when none are set. The result is never cached, so changes made through
     * setXfdfDetails show up on the next call.
     */
    public final String getXfdfInString() {
        XfdfDetails xfdfDetails = this.xfdfDetails;
        return xfdfDetails != null ? new Gson().toJson(xfdfDetails) : null;
    }

    public final void setFileModifiedTime(final String fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    public final void setFileSize(final Integer fileSize) {
        this.fileSize = fileSize;
    }

    public final void setInputStream(final InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public final void setPendingFileDetails(final PendingFileDetails pendingFileDetails) {
        this.pendingFileDetails = pendingFileDetails;
    }

    public final void setStatusCode(final Integer statusCode) {
        this.statusCode = statusCode;
    }

    public final void setTransactionResponse(final TransactionResponse transactionResponse) {
        this.transactionResponse = transactionResponse;
    }

    public final void setXfdfDetails(final XfdfDetails xfdfDetails) {
        this.xfdfDetails = xfdfDetails;
    }

}
