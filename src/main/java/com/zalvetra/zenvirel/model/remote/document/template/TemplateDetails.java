/*
 * Gson model for one template's detail response, holding its identity, timing and sharing flags,
 * download URL, XFDF text, and metadata limited to roles. Unlike Template, its fields are private
 * and exposed through getters and setters. Gson fills the fields directly by reflection, so
 * parsing does not need the setters. Keys absent from the JSON leave fields at null, 0 or false.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class TemplateDetails {
    @SerializedName("id")
    private String templateId;
    /**
     * Uses AttributeDetails, which has the same JSON shape as Template's Attributes.
     */
    @SerializedName("attributes")
    private AttributeDetails attributeDetails;
    @SerializedName("document_url")
    private String downloadUrl;
    @SerializedName("name")
    private String documentName;
    @SerializedName("is_public")
    private boolean isPublic;
    /**
     * The JSON key is upper-case "XFDF", and Gson matches names exactly, so a lower-case "xfdf"
     * key would not bind.
     */
    @SerializedName("XFDF")
    private String xfdf;
    @SerializedName("is_shared")
    private boolean isShared;
    @SerializedName("modified_time")
    private long modifiedTime;
    @SerializedName("is_owned")
    private boolean isOwned;
    @SerializedName("is_ordered")
    private boolean isOrdered;
    @SerializedName("link")
    private String link;
    @SerializedName("created_time")
    private long createdTime;
    /**
     * Typed as MetaDataDetails, which maps only roles, so any fields array under metadata in this
     * response is ignored.
     */
    @SerializedName("metadata")
    private MetaDataDetails metaData;
    @SerializedName("hash")
    private String hash;
    @SerializedName("message")
    private String message;

    public final AttributeDetails getAttributeDetails() {
        return attributeDetails;
    }

    public final long getCreatedTime() {
        return createdTime;
    }

    public final String getDocumentName() {
        return documentName;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getHash() {
        return hash;
    }

    public final String getLink() {
        return link;
    }

    public final String getMessage() {
        return message;
    }

    public final MetaDataDetails getMetaData() {
        return metaData;
    }

    public final long getModifiedTime() {
        return modifiedTime;
    }

    public final String getTemplateId() {
        return templateId;
    }

    public final String getXfdf() {
        return xfdf;
    }

    /**
     * Boolean getters drop the get prefix, and the matching setters drop the is prefix; for
     * example, setOrdered writes isOrdered.
     */
    public final boolean isOrdered() {
        return isOrdered;
    }

    public final boolean isOwned() {
        return isOwned;
    }

    public final boolean isPublic() {
        return isPublic;
    }

    public final boolean isShared() {
        return isShared;
    }

    public final void setAttributeDetails(AttributeDetails attributeDetails) {
        this.attributeDetails = attributeDetails;
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public final void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMetaData(MetaDataDetails metaData) {
        this.metaData = metaData;
    }

    public final void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public final void setOrdered(boolean isOrdered) {
        this.isOrdered = isOrdered;
    }

    public final void setOwned(boolean isOwned) {
        this.isOwned = isOwned;
    }

    public final void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public final void setShared(boolean isShared) {
        this.isShared = isShared;
    }

    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public final void setXfdf(String xfdf) {
        this.xfdf = xfdf;
    }
}
