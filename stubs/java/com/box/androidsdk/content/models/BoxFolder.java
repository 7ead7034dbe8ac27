// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxFolder).
package com.box.androidsdk.content.models;

public class BoxFolder extends BoxItem {

    public BoxFolder(String id, String name) {
        super(id, name);
    }
}
