package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * SignedFile file modal.
 */

public class SignedFile {

    /**
     * Times and id are ints here, unlike the string fields of PendingFileInfo. A JSON value beyond
     * int range fails Gson parsing.
     */
    @SerializedName("created_time")
    int createdTime;

    @SerializedName("last_modified_time")
    int lastModifiedTime;

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("checksum")
    String checksum;

    /**
     * Gson parses this directly, not through PendingFileInfo's Parcel constructor.
     */
    @SerializedName("pending_file")
    PendingFileInfo pendingFile;

    HashMap<String, Object> additionalProperties = new HashMap<>();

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

    public String getChecksum() {
        return checksum;
    }

    public PendingFileInfo getPendingFile() {
        return pendingFile;
    }
}
