/*
 * Gson model for one template in a list response, with its metadata fields, roles and attributes.
 * convertJsonArrayToTemplateList parses a whole JSON array of these templates.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class Template{
    @SerializedName("id")
    public String templateId;
    @SerializedName("created_time")
    public long createdTime;
    @SerializedName("modified_time")
    public long modifiedTime;
    @SerializedName("is_owned")
    public boolean isOwned;
    @SerializedName("is_shared")
    public boolean isShared;
    @SerializedName("name")
    public String documentName;
    @SerializedName("hash")
    public String hash;
    @SerializedName("link")
    public String link;
    @SerializedName("is_public")
    public boolean isPublic;
    @SerializedName("message")
    public String message;
    @SerializedName("is_ordered")
    public boolean isOrdered;
    @SerializedName("metadata")
    public MetaData metaData;
    @SerializedName("attributes")
    public Attributes attributes;

    // The anonymous TypeToken subclass keeps the List<Template> element type that erasure would
    // otherwise drop, so Gson builds Template objects rather than maps. A new Gson instance is
    // made on each call, and malformed JSON throws a JsonSyntaxException.
    public static List<Template> convertJsonArrayToTemplateList(String json) {
        Type type = new TypeToken<List<Template>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
