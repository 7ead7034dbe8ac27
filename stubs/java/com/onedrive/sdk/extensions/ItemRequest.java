// Stand-in for the OneDrive SDK's item request (com.onedrive.sdk.extensions): fetching an item
// needs the OneDrive service, which the stand-in cannot reach. When the client is signed in to a
// folder on this machine (MSAAuthenticator.LocalAccount), get() answers from that folder: the
// item "root" is the folder, any other id is a path under it, children are listed folders first,
// then by name, each item under root names its parent ("root" for root's children), and a file's
// "@content.downloadUrl" is its address on the server that the system property zenvirel.onedrive
// names (the local backend serves the folder's files there).
package com.onedrive.sdk.extensions;

import com.google.gson.JsonObject;
import com.onedrive.sdk.authentication.IAccountInfo;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    public void get(final ICallback<Item> callback) {
        try {
            File file = local(client, itemId);
            if (file != null) {
                final Item item = item(root(client), file);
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
        client.failUnreachable("GET item " + itemId + (expand != null ? "?expand=" + expand : ""), callback);
    }

    /** The folder of the local account the client is signed in to, or null. */
    static File root(OneDriveClient client) {
        IAccountInfo account = client.getAuthenticator().getAccountInfo();
        return account instanceof MSAAuthenticator.LocalAccount ? ((MSAAuthenticator.LocalAccount) account).root : null;
    }

    /** The item's file in the local account ("root" is its folder), or null when it leaves it. */
    static File local(OneDriveClient client, String itemId) throws IOException {
        File root = root(client);
        if (root == null) return null;
        File file = "root".equals(itemId) ? root : new File(root, itemId);
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(rootPath) || filePath.startsWith(rootPath + File.separator) ? file : null;
    }

    private static Item item(File root, File file) throws IOException {
        Item item = describe(root, file);
        File[] children = file.listFiles();
        List<Item> page = new ArrayList<>();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                page.add(describe(root, child));
            }
        }
        item.children = new ItemCollectionPage(page);
        return item;
    }

    static Item describe(File root, File file) throws IOException {
        Item item = new Item();
        String path = root.toURI().relativize(file.toURI()).getPath();
        path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        item.id = path.isEmpty() ? "root" : path;
        item.name = file.getName();
        if (!path.isEmpty()) {
            item.parentReference = new ItemReference();
            item.parentReference.id = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "root";
        }
        JsonObject raw = new JsonObject();
        if (file.isDirectory()) {
            item.folder = new Folder();
        } else {
            String server = System.getProperty("zenvirel.onedrive", "");
            raw.addProperty("@content.downloadUrl",
                    server + "content/" + URLEncoder.encode(path, "UTF-8").replace("+", "%20").replace("%2F", "/"));
        }
        item.setRawObject(raw);
        return item;
    }
}
