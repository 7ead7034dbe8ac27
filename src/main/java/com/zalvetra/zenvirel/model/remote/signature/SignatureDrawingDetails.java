/*
 * Gson-mapped signature entry that shares SignatureDrawing's three JSON keys, with isDeleted() and
 * setDeleted naming for the flag accessors.
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

public final class SignatureDrawingDetails {

    @SerializedName("data")
    private String data;
    @SerializedName("is_deleted")
    private Integer isDeleted;
    @SerializedName("last_modified_time")
    private Integer lastModifiedTime;

    public final String getData() {
        return data;
    }

    /**
     * Gives back the boxed is_deleted value unchanged, which is null whenever the key was absent
     * from the JSON.
     */
    public final Integer isDeleted() {
        return isDeleted;
    }

    public final Integer getLastModifiedTime() {
        return lastModifiedTime;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setLastModifiedTime(Integer lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }
}
