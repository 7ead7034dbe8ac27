// Stand-in for the OneDrive SDK's content request builder (com.onedrive.sdk.extensions): the
// request for one item's content.
package com.onedrive.sdk.extensions;

public class ItemStreamRequestBuilder {

    private final OneDriveClient client;
    private final String itemId;

    ItemStreamRequestBuilder(OneDriveClient client, String itemId) {
        this.client = client;
        this.itemId = itemId;
    }

    public ItemStreamRequest buildRequest() {
        return new ItemStreamRequest(client, itemId);
    }
}
