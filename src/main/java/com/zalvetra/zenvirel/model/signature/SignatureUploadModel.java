/*
 * Gson model that reads only last_modified_time from a signature upload reply.
 */
package com.zalvetra.zenvirel.model.signature;

import com.google.gson.annotations.SerializedName;

public class SignatureUploadModel {

    @SerializedName("last_modified_time")
    private Integer lastModifiedTime;

    public Integer getLastModifiedTime() {
        return lastModifiedTime;
    }

}
