package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * SignedFile documents modal.
 */

public class Signed {

    /**
     * Unlike Draft and Pending, there is no initializer here, so getFileInfos returns null when
     * "files" is absent.
     */
    @SerializedName("files")
    List<SignedFile> fileInfos;

    /**
     * The signed files as plain FileInfo entries, in a new list; null when "files" was absent.
     */
    public List<FileInfo> getFileInfos() {
        return fileInfos == null ? null : new ArrayList<FileInfo>(fileInfos);
    }
}
