// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.Item): a drive item with the fields
// the code reads and writes. getRawObject is the JSON the service sent for the item; an item
// made locally has none.
package com.onedrive.sdk.extensions;

import com.google.gson.JsonObject;

public class Item {

    public String id;
    public String name;
    public Folder folder;
    public ItemReference parentReference;
    public ItemCollectionPage children;

    private JsonObject rawObject;

    public JsonObject getRawObject() {
        return rawObject;
    }

    void setRawObject(JsonObject rawObject) {
        this.rawObject = rawObject;
    }
}
