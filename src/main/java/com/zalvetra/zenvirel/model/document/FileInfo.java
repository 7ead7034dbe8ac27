/*
 * Gson model of a file entry whose created time, last-modified time and id are read as ints from
 * the JSON keys named in the annotations.
 */
package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class FileInfo {

    @SerializedName("created_time")
    int createdTime;
    @SerializedName("last_modified_time")
    int lastModifiedTime;
    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    /**
     * Starts as an empty map; no method in this class reads or writes it.
     */
    HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    public int getCreatedTime() {
        return createdTime;
    }

    public int getLastModifiedTime() {
        return lastModifiedTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModifiedTime(int lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

}
