package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Original documents modal.
 */

public class Original {

    /**
     * Starts empty, so getFileInfos returns an empty list rather than null when "files" is absent.
     */
    @SerializedName("count")
    int count;

    @SerializedName("files")
    List<FileInfo> fileInfos = new ArrayList<>();

    HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Return list of File modal {@link FileInfo}.
     */
    public List<FileInfo> getFileInfos() {
        return fileInfos;
    }

    /**
     * Number of original files the server reports.
     */
    public int getCount() {
        return count;
    }
}
