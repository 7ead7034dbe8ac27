// Stand-in for the OneDrive SDK's children request builder (com.onedrive.sdk.extensions).
package com.onedrive.sdk.extensions;

public class ItemCollectionRequestBuilder {

    private final OneDriveClient client;
    private final String parentId;

    ItemCollectionRequestBuilder(OneDriveClient client, String parentId) {
        this.client = client;
        this.parentId = parentId;
    }

    public ItemCollectionRequest buildRequest() {
        return new ItemCollectionRequest(client, parentId);
    }
}
