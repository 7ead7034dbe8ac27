/*
 * Gson model for one initials entry, reading the JSON keys data, is_deleted and last_modified_time
 * into fields that only have getters.
 */
package com.zalvetra.zenvirel.model.signature;

import com.google.gson.annotations.SerializedName;

public class InitialsDrawing {
    @SerializedName("data")
    private String data;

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

}
