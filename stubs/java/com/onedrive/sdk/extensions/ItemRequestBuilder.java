// Stand-in for the OneDrive SDK's item request builder (com.onedrive.sdk.extensions): one drive
// item by id, and its children.
package com.onedrive.sdk.extensions;

public class ItemRequestBuilder {

    private final OneDriveClient client;
    private final String itemId;

    ItemRequestBuilder(OneDriveClient client, String itemId) {
        this.client = client;
        this.itemId = itemId;
    }

    public ItemRequest buildRequest() {
        return new ItemRequest(client, itemId);
    }

    public ItemCollectionRequestBuilder getChildren() {
        return new ItemCollectionRequestBuilder(client, itemId);
    }
}
