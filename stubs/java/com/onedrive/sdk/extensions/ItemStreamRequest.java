// Stand-in for the OneDrive SDK's content request (com.onedrive.sdk.extensions): put() uploads an
// item's content and blocks until it is stored. Storing needs the OneDrive service, which the
// stand-in cannot reach; when the client is signed in to a folder on this machine
// (MSAAuthenticator.LocalAccount), the content is written to the item's file there (its parent
// folder must exist), where listing finds it again.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.core.ClientException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ItemStreamRequest {

    private final OneDriveClient client;
    private final String itemId;

    ItemStreamRequest(OneDriveClient client, String itemId) {
        this.client = client;
        this.itemId = itemId;
    }

    public Item put(byte[] content) throws ClientException {
        try {
            File file = ItemRequest.local(client, itemId);
            if (file != null && file.getParentFile().isDirectory() && !file.isDirectory()) {
                Files.write(file.toPath(), content);
                return ItemRequest.describe(ItemRequest.root(client), file);
            }
        } catch (IOException e) {
            throw new ClientException("Upload of " + itemId + " failed", e);
        }
        throw new ClientException("OneDrive cannot be reached from this build: PUT content of " + itemId, null);
    }
}
