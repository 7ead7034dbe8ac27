// Stand-in for the OneDrive SDK's children request (com.onedrive.sdk.extensions): creating an
// item needs the OneDrive service, which the stand-in cannot reach. When the client is signed in
// to a folder on this machine (MSAAuthenticator.LocalAccount), create() makes a new folder item
// as a folder under the parent's; anything else reports a failure.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;

import java.io.File;
import java.io.IOException;

public class ItemCollectionRequest {

    private final OneDriveClient client;
    private final String parentId;

    ItemCollectionRequest(OneDriveClient client, String parentId) {
        this.client = client;
        this.parentId = parentId;
    }

    /** A further page of children needs the OneDrive service; the stand-in lists in one page. */
    public void get(final ICallback<IItemCollectionPage> callback) {
        client.failUnreachable("GET children of " + parentId, callback);
    }

    public void create(Item newItem, final ICallback<Item> callback) {
        String name = newItem != null ? newItem.name : null;
        try {
            File parent = ItemRequest.local(client, parentId);
            File folder = parent == null || name == null ? null : new File(parent, name);
            if (folder != null && newItem.folder != null && (folder.isDirectory() || folder.mkdir())) {
                final Item item = ItemRequest.describe(ItemRequest.root(client), folder);
                OneDriveClient.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(item);
                    }
                });
                return;
            }
        } catch (IOException ignored) {
            // Reported below as unreachable.
        }
        client.failUnreachable("create \"" + name + "\" under " + parentId, callback);
    }
}
