// Stand-in for the OneDrive SDK's children request builder (com.onedrive.sdk.extensions): the
// request for the children, and one child by its name.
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

    public ItemRequestBuilder byId(String name) {
        return new ItemRequestBuilder(client, "root".equals(parentId) ? name : parentId + "/" + name);
    }
}
