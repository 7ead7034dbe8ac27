/*
 * Maps a JSON list of signed files, holding a count and a files array. fileInfos has no initial
 * list, so it is null when files is absent.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Signed {
@SerializedName("count")
int count;
@SerializedName("files")
List<SignedFile> fileInfos;

public int getCount() {
        return this.count;
    }

public List<SignedFile> getFileInfos() {
        return this.fileInfos;
    }

public void setCount(int count) {
        this.count = count;
    }

public void setFileInfos(List<SignedFile> fileInfos) {
        this.fileInfos = fileInfos;
    }
}
