// Stand-in for the OneDrive SDK's item request builder (com.onedrive.sdk.extensions): one drive
// item by id, its children and its content.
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

    public ItemStreamRequestBuilder getContent() {
        return new ItemStreamRequestBuilder(client, itemId);
    }
}
