// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.requests.BoxRequestsFolder):
// folder listing and folder creation requests. The stand-in never reaches the Box API, so send()
// throws a BoxException that says whether the session was signed in.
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
            throw BoxRequestsFile.unreachable(session, "list folder " + folderId);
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
            throw BoxRequestsFile.unreachable(session, "create folder " + name + " in " + parentId);
        }
    }
}
