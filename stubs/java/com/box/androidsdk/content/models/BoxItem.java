// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxItem): a file or
// folder, by id and name.
package com.box.androidsdk.content.models;

public abstract class BoxItem {

    private final String id;
    private final String name;

    protected BoxItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
