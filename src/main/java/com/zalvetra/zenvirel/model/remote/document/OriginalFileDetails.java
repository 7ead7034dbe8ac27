/*
 * Holds one JSON value: the key document_url is bound to the field downloadUrl, so Gson reads it
 * by the annotation rather than by the field name.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public final class OriginalFileDetails {
    @SerializedName("document_url")
    private String downloadUrl;

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
