/*
 * Gson model pairing a count with the FileInformation entries read from the "files" key.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class DraftFilesList {

    @SerializedName("count")
    private int count;

    /**
     * The Java field name differs from its JSON key "files". It starts as an empty ArrayList, so
     * until a response or setter replaces it the getter returns an empty list rather than null.
     */
    @SerializedName("files")
    private List<FileInformation> fileInfos = new ArrayList<>();

    public final int getCount$model() {
        return count;
    }

    public final List<FileInformation> getFileInfos$model() {
        return fileInfos;
    }

    public final void setCount$model(final int count) {
        this.count = count;
    }

    public final void setFileInfos$model(final List<FileInformation> fileInfos) {
        this.fileInfos = fileInfos;
    }

}
