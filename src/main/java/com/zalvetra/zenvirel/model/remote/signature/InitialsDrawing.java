/*
 * Gson-mapped record of one initials drawing: its data string, deletion flag and last-modified
 * time, bound to the snake_case JSON keys.
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

public class InitialsDrawing {

    @SerializedName("data")
    private String data;
    /**
     * Boxed Integer, so a key missing from the JSON leaves it null, and callers must check before
     * unboxing.
     */
    @SerializedName("is_deleted")
    private Integer isDeleted;
    @SerializedName("last_modified_time")
    private Integer lastModifiedTime;

    public String getData() {
        return data;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastModifiedTime(Integer lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
