package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

/**
 * One draft as the server lists it: its transaction id, name, times (seconds since the epoch) and
 * the id of the original document it was started from (null when unknown).
 */
public class DraftFileInfo {
    @SerializedName("created_time")
    int createdTime;
    @SerializedName("last_modified_time")
    int lastModifiedTime;
    @SerializedName("id")
    long id;
    @SerializedName("name")
    String name;
    @SerializedName("original_file_id")
    Long originalFileId;

    public int getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public int getLastModifiedTime() {
        return this.lastModifiedTime;
    }

    public void setLastModifiedTime(int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOriginalFileId() {
        return this.originalFileId;
    }

    public void setOriginalFileId(Long originalFileId) {
        this.originalFileId = originalFileId;
    }
}
