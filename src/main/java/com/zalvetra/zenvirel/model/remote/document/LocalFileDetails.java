/*
 * Pairs a file id with a file name in a plain mutable holder; both fields start as null, and
 * nothing links or validates them.
 */
package com.zalvetra.zenvirel.model.remote.document;

public final class LocalFileDetails {
    private String fileId;
    private String fileName;

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
