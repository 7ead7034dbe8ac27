/*
 * Maps a page of pending files from JSON using the count and files keys. fileInfos starts as an
 * empty ArrayList, so when files is absent, getFileInfos returns an empty list rather than null.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PendingFilesList {
    @SerializedName("count")
    private int count;
    @SerializedName("files")
    private List<PendingFileDetails> fileInfos = new ArrayList<>();

    public final int getCount() {
        return this.count;
    }

    public final List<PendingFileDetails> getFileInfos() {
        return this.fileInfos;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setFileInfos(List<PendingFileDetails> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
