// Stand-in for the OneDrive SDK's item request (com.onedrive.sdk.extensions): fetching an item
// needs the OneDrive service, which the stand-in cannot reach, so get() reports a failure.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;

public class ItemRequest {

    private final OneDriveClient client;
    private final String itemId;
    private String expand;

    ItemRequest(OneDriveClient client, String itemId) {
        this.client = client;
        this.itemId = itemId;
    }

    public ItemRequest expand(String value) {
        this.expand = value;
        return this;
    }

    public void get(ICallback<Item> callback) {
        client.failUnreachable("GET item " + itemId + (expand != null ? "?expand=" + expand : ""), callback);
    }
}
