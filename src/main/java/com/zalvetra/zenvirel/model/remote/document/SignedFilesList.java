package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "signed" section of the file lists: a count and the signed files, each as SignedFileDetails.
 * Same shape as PendingFilesList.
 */
public final class SignedFilesList {
    @SerializedName("count")
    private int count;
    @SerializedName("files")
    private List<SignedFileDetails> fileInfos = new ArrayList<>();

    public final int getCount() {
        return this.count;
    }

    public final List<SignedFileDetails> getFileInfos() {
        return this.fileInfos;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setFileInfos(List<SignedFileDetails> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
