/*
 * Gson-mapped reply carrying only last_modified_time. With no setter, only deserialization fills
 * it.
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

public class SignatureUploadModel {

    @SerializedName("last_modified_time")
    private Integer lastModifiedTime;

    public Integer getLastModifiedTime() {
        return lastModifiedTime;
    }
}
