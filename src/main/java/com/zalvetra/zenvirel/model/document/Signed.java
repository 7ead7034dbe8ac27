package com.zalvetra.zenvirel.model.document;

import com.google.gson.annotations.SerializedName;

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

    public List<SignedFile> getFileInfos() {
        return fileInfos;
    }
}
