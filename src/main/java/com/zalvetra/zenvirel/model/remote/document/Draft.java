package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's draft list: the number of drafts and one {@link DraftFileInfo} each.
 */
public class Draft {
    @SerializedName("count")
    int count;
    @SerializedName("files")
    List<DraftFileInfo> fileInfos;

    public int getCount() {
        return this.count;
    }

    public List<DraftFileInfo> getFileInfos() {
        return this.fileInfos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileInfos(List<DraftFileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
