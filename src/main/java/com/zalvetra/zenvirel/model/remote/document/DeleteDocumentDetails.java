/*
 * Holds two lists of file ids and names that callers fill in place, since neither list has a
 * setter.
 */
package com.zalvetra.zenvirel.model.remote.document;

import java.util.ArrayList;
import java.util.List;

public final class DeleteDocumentDetails {

    private final List<String> fileIds = new ArrayList<>();

    /**
     * The getters return the live lists, so anything added through them changes this object
     * directly.
     */
    private final ArrayList<String> nameList = new ArrayList<>();

    public final List<String> getFileIds() {
        return this.fileIds;
    }

    public final ArrayList<String> getNameList() {
        return this.nameList;
    }

}
