/*
 * Describes one template as Gson maps it from JSON, including its roles and fields through
 * MetaData, and parses a JSON array of templates in one call. Timestamps are kept as long numbers
 * and the flags as booleans.
 */
package com.zalvetra.zenvirel.model.document.template;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Template {

    @SerializedName("metadata")
    public MetaData metaData;
    @SerializedName("id")
    public String templateId;
    @SerializedName("name")
    public String documentName;
    @SerializedName("hash")
    public String hash;
    @SerializedName("message")
    public String message;
    @SerializedName("is_ordered")
    public boolean isOrdered;
    @SerializedName("is_shared")
    public boolean isShared;
    @SerializedName("is_public")
    public boolean isPublic;
    @SerializedName("is_owned")
    public boolean isOwned;
    @SerializedName("created_time")
    public long createdTime;
    @SerializedName("modified_time")
    public long modifiedTime;
    @SerializedName("link")
    public String link;


    /**
     * @param jsonString response from api
     * @return list of {@link Template}
     */
    public static List<Template> convertJsonArrayToTemplateList(String jsonString) {
        // The anonymous TypeToken subclass keeps the List<Template> element type, which erasure
        // would otherwise drop, so Gson builds Template objects rather than maps.
        Type listType = new TypeToken<List<Template>>() {
        }.getType();
        return new Gson().fromJson(jsonString, listType);
    }
}
