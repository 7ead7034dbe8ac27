/*
 * Wraps a JSON listing of PendingFileInfo entries plus a separate count. Its fields are
 * package-private and its methods can be overridden, since neither the class nor its accessors are
 * final. The list starts empty rather than null.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Pending {
    @SerializedName("files")
    List<PendingFileInfo> fileInfos = new ArrayList<>();
    @SerializedName("count")
    int count;

    public List<PendingFileInfo> getFileInfos() {
        return this.fileInfos;
    }

    public void setFileInfos(List<PendingFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
