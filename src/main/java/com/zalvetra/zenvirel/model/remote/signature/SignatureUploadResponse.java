/*
 * Gson-mapped reply with one field, last_modified_time, which stays null if the key is absent.
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

public final class SignatureUploadResponse {

    @SerializedName("last_modified_time")
    private Integer lastModifiedTime;

    public final Integer getLastModifiedTime() {
        return lastModifiedTime;
    }
}
