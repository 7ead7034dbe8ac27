/*
 * Gson model of one file entry: a numeric id, a name, an owner user id, a document URL, created
 * and last-modified times, and a password-protected flag. Each field is filled from its snake_case
 * JSON key, and any key that is absent leaves the initial value in place.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public final class FileInformation {

    /**
     * Both time fields are plain ints, so a missing key reads as 0, and Gson fails the whole parse
     * if the JSON value falls outside int range.
     */
    @SerializedName("created_time")
    private int createdTime;

    /**
     * Starts as "", so the getter returns an empty string rather than null when the key is absent.
     */
    @SerializedName("document_url")
    private String documentUrl = "";

    /**
     * As a primitive long, a missing "id" key leaves 0, which cannot be told apart from a real id
     * of 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("last_modified_time")
    private int lastModifiedTime;

    /**
     * Both name and userId have no initial value, so they stay null when their keys are absent.
     */
    @SerializedName("name")
    private String name;

    /**
     * Starts as false, so an entry without the key reads as not protected; the field is boxed, so
     * the setter can still store null.
     */
    @SerializedName("password_protected")
    private Boolean passwordProtected = false;

    @SerializedName("user_id")
    private String userId;

    public final int getCreatedTime$model() {
        return createdTime;
    }

    public final String getDocumentUrl$model() {
        return documentUrl;
    }

    public final long getId$model() {
        return id;
    }

    public final int getLastModifiedTime$model() {
        return lastModifiedTime;
    }

    public final String getName$model() {
        return name;
    }

    public final Boolean getPasswordProtected$model() {
        return passwordProtected;
    }

    public final String getUserId$model() {
        return userId;
    }

    public final void setCreatedTime$model(final int createdTime) {
        this.createdTime = createdTime;
    }

    public final void setDocumentUrl$model(final String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public final void setId$model(final long id) {
        this.id = id;
    }

    public final void setLastModifiedTime$model(final int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public final void setName$model(final String name) {
        this.name = name;
    }

    public final void setPasswordProtected$model(final Boolean passwordProtected) {
        this.passwordProtected = passwordProtected;
    }

    public final void setUserId$model(final String userId) {
        this.userId = userId;
    }

}
