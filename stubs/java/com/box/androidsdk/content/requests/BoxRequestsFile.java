// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.requests.BoxRequestsFile): file
// upload and download requests. The stand-in never reaches the Box API, so send() throws a
// BoxException that says whether the session was signed in.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxSession;

import java.io.File;
import java.io.InputStream;

public class BoxRequestsFile {

    static BoxException unreachable(BoxSession session, String what) {
        if (session == null || session.getAuthInfo() == null || session.getAuthInfo().accessToken() == null) {
            return new BoxException(what + ": the Box session is not signed in");
        }
        return new BoxException(what + ": the Box API cannot be reached from this build");
    }

    public static class UploadFile {
        private final BoxSession session;
        private final InputStream fileInputStream;
        private final String fileName;
        private final String destinationFolderId;

        public UploadFile(BoxSession session, InputStream fileInputStream, String fileName, String destinationFolderId) {
            this.session = session;
            this.fileInputStream = fileInputStream;
            this.fileName = fileName;
            this.destinationFolderId = destinationFolderId;
        }

        public BoxFile send() throws BoxException {
            throw unreachable(session, "upload " + fileName + " to folder " + destinationFolderId);
        }
    }

    public static class DownloadFile {
        private final BoxSession session;
        private final File target;
        private final String fileId;
        private ProgressListener progressListener;

        public DownloadFile(BoxSession session, File target, String fileId) {
            this.session = session;
            this.target = target;
            this.fileId = fileId;
        }

        public DownloadFile setProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }

        public void send() throws BoxException {
            throw unreachable(session, "download file " + fileId + " to " + target);
        }
    }
}
