/*
 * Wraps a JSON listing made of a files array and a count, each mapped through Gson's
 * SerializedName.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class OriginalFilesList {

    /**
     * Starts as an empty list, so a new object returns no entries rather than null, though
     * setFileInfos may still store null. The count below is kept separately and is never derived
     * from or checked against this list's size.
     */
    @SerializedName("files")
    private List<FileInformation> fileInfos = new ArrayList<>();
    @SerializedName("count")
    private int count;

    public final List<FileInformation> getFileInfos() {
        return this.fileInfos;
    }

    public final void setFileInfos(List<FileInformation> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
