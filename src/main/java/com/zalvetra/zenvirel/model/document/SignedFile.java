package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

/**
 * SignedFile file modal.
 */

public class SignedFile extends FileInfo {

    /**
     * created_time, last_modified_time, id and name are the FileInfo fields; a signed file adds
     * its checksum and, for a signature request, the pending details.
     */
    @SerializedName("checksum")
    String checksum;

    /**
     * Gson parses this directly, not through PendingFileInfo's Parcel constructor.
     */
    @SerializedName("pending_file")
    PendingFileInfo pendingFile;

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
