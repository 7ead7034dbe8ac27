package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Root class for  all documents data.
 */

public class AllDocuments {

    /**
     * Each section stays null when its key is missing from the response, so these getters can
     * return null.
     */
    @SerializedName("pending")
    Pending pending;

    @SerializedName("draft")
    Draft draft;

    @SerializedName("signed")
    Signed signed;

    @SerializedName("original")
    Original original;

    /**
     * This field has no annotation, so Gson fills it only from a key named additionalProperties.
     */
    HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Return pending files modal.
     */
    public Pending getPending() {
        return pending;
    }

    /**
     * Return signed files modal.
     */
    public Signed getSigned() {
        return signed;
    }

    /**
     * Return original files modal.
     */
    public Original getOriginal() {
        return original;
    }

    /**
     * Return draft files modal.
     */
    public Draft getDraft() {
        return draft;
    }
}
