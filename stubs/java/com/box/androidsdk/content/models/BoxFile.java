// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxFile).
package com.box.androidsdk.content.models;

public class BoxFile extends BoxItem {

    public BoxFile(String id, String name) {
        super(id, name);
    }
}
