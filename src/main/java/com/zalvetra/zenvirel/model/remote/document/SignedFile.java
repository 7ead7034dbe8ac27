package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one signed file in the "files" list of Signed. Times are Unix seconds. A file
 * that came out of a signature request also carries its pending details.
 */
public class SignedFile {

    @SerializedName("created_time")
    int createdTime;

    @SerializedName("last_modified_time")
    int lastModifiedTime;

    @SerializedName("id")
    long id;

    @SerializedName("name")
    String name;

    @SerializedName("checksum")
    String checksum;

    @SerializedName("pending_file")
    PendingFileInfo pendingFile;

    public int getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public int getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChecksum() {
        return checksum;
    }

    public PendingFileInfo getPendingFile() {
        return pendingFile;
    }

    public void setPendingFile(PendingFileInfo pendingFile) {
        this.pendingFile = pendingFile;
    }
}
