// Stand-in for the OneDrive SDK's children request (com.onedrive.sdk.extensions): creating an
// item needs the OneDrive service, which the stand-in cannot reach, so create() reports a failure.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;

public class ItemCollectionRequest {

    private final OneDriveClient client;
    private final String parentId;

    ItemCollectionRequest(OneDriveClient client, String parentId) {
        this.client = client;
        this.parentId = parentId;
    }

    public void create(Item newItem, ICallback<Item> callback) {
        String name = newItem != null ? newItem.name : null;
        client.failUnreachable("create \"" + name + "\" under " + parentId, callback);
    }
}
