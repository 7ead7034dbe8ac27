// Stand-in for the OneDrive SDK's drive request builder (com.onedrive.sdk.extensions): the
// client's getDrive(), from which item requests are built.
package com.onedrive.sdk.extensions;

public class DriveRequestBuilder {

    private final OneDriveClient client;

    DriveRequestBuilder(OneDriveClient client) {
        this.client = client;
    }

    public ItemRequestBuilder getItems(String itemId) {
        return new ItemRequestBuilder(client, itemId);
    }
}
