package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one signed file as the v5 signed-file call returns it, times in Unix seconds. A
 * file that came out of a signature request carries its pending details; it is also built by
 * hand from a transaction.
 */
public final class SignedFileDetails {

    @SerializedName("created_time")
    private int createdTime;

    @SerializedName("last_modified_time")
    private int lastModifiedTime;

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("checksum")
    private String checksum;

    @SerializedName("pending_file")
    private PendingFileDetails pendingFile;

    public final int getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public final int getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public final void setLastModifiedTime(int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final PendingFileDetails getPendingFile() {
        return this.pendingFile;
    }

    public final void setPendingFile(PendingFileDetails pendingFile) {
        this.pendingFile = pendingFile;
    }
}
