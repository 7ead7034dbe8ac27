package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Pending documents modal.
 */

public class Pending {

    /**
     * Starts empty, so a missing "files" key yields an empty list rather than null.
     */
    @SerializedName("files")
    List<PendingFileInfo> fileInfos = new ArrayList<>();

    /**
     * Return list of PendingFileInfo {@link PendingFileInfo}.
     */
    public List<PendingFileInfo> getFileInfos() {
        return fileInfos;
    }
}
