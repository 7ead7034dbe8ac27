// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.requests.BoxRequestsFolder):
// folder listing and folder creation requests. The stand-in never reaches the Box API: for a
// session signed in to a local folder (see BoxSession) it lists and creates folders there, sorted
// by name with folders first; otherwise send() throws a BoxException that says whether the
// session was signed in.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;

public class BoxRequestsFolder {

    public static class GetFolderItems {
        private final BoxSession session;
        private final String folderId;

        public GetFolderItems(BoxSession session, String folderId) {
            this.session = session;
            this.folderId = folderId;
        }

        public BoxIteratorItems send() throws BoxException {
            java.io.File folder = BoxRequestsFile.localItem(session, folderId);
            if (folder == null || !folder.isDirectory()) {
                throw BoxRequestsFile.unreachable(session, "list folder " + folderId);
            }
            java.io.File[] children = folder.listFiles();
            java.util.List<java.io.File> sorted = new java.util.ArrayList<>();
            if (children != null) {
                java.util.Collections.addAll(sorted, children);
            }
            java.util.Collections.sort(sorted, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            java.util.List<com.box.androidsdk.content.models.BoxItem> items = new java.util.ArrayList<>();
            for (java.io.File child : sorted) {
                // Ids in this stub are paths under the local folder, whereas Box gives items
                // numeric ids.
                String id = BoxRequestsFile.localId(session, child);
                items.add(child.isDirectory() ? new BoxFolder(id, child.getName())
                        : new com.box.androidsdk.content.models.BoxFile(id, child.getName()));
            }
            return new BoxIteratorItems(items);
        }
    }

    public static class CreateFolder {
        private final BoxSession session;
        private final String parentId;
        private final String name;

        public CreateFolder(BoxSession session, String parentId, String name) {
            this.session = session;
            this.parentId = parentId;
            this.name = name;
        }

        public BoxFolder send() throws BoxException {
            java.io.File parent = BoxRequestsFile.localItem(session, parentId);
            if (parent == null || !parent.isDirectory()) {
                throw BoxRequestsFile.unreachable(session, "create folder " + name + " in " + parentId);
            }
            java.io.File created = new java.io.File(parent, name);
            // An existing folder of that name is returned here, whereas the Box API answers a name
            // already in use with a 409 conflict error.
            if (!created.isDirectory() && !created.mkdir()) {
                throw new BoxException("create folder " + name + " failed");
            }
            return new BoxFolder(BoxRequestsFile.localId(session, created), name);
        }
    }
}
