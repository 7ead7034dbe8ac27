/*
 * Gson model of a document summary: a total count plus one object each for the draft, original,
 * pending and signed JSON keys.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;
import com.zalvetra.zenvirel.model.document.Draft;
import com.zalvetra.zenvirel.model.document.Original;

import java.util.HashMap;

public class AllDocuments {

    /**
     * The fields are package-private, so code in this package can read and assign them directly,
     * without the accessors.
     */
    @SerializedName("count")
    int count;

    @SerializedName("draft")
    Draft draft;

    @SerializedName("original")
    Original original;

    @SerializedName("pending")
    Pending pending;

    @SerializedName("signed")
    Signed signed;

    HashMap<String, Object> additionalProperties = new HashMap<>();

    /**
     * When the "count" key is absent, Gson leaves the int at its default 0, so an absent key and a
     * real zero look the same.
     */
    public int getCount() {
        return count;
    }

    public Draft getDraft() {
        return draft;
    }

    public Original getOriginal() {
        return original;
    }

    /**
     * The object getters return null when their JSON key was missing from the response.
     */
    public Pending getPending() {
        return pending;
    }

    public Signed getSigned() {
        return signed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDraft(Draft draft) {
        this.draft = draft;
    }

    public void setOriginal(Original original) {
        this.original = original;
    }

    public void setSigned(Signed signed) {
        this.signed = signed;
    }

}
