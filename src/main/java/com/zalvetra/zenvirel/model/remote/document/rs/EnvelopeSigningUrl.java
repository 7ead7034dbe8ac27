/*
 * Gson model holding the signing URL, read from the JSON key "url"; it stays null when the key is
 * missing.
 */
package com.zalvetra.zenvirel.model.remote.document.rs;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class EnvelopeSigningUrl {
    @SerializedName("url")
    private String signingUrl;


    public final String getSigningUrl() {
        return signingUrl;
    }

    public final void setSigningUrl(String signingUrl) {
        this.signingUrl = signingUrl;
    }
}
