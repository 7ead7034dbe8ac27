// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.requests.BoxRequestsFile): file
// upload and download requests. The stand-in never reaches the Box API: for a session signed in
// to a local folder (see BoxSession) a download copies the file with that id (its path under the
// folder) and an upload writes into the folder; otherwise send() throws a BoxException that says
// whether the session was signed in.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxSession;

import java.io.File;
import java.io.InputStream;

public class BoxRequestsFile {

    /**
     * The file or folder with this id in the session's local folder: "0" is the folder itself,
     * any other id is a path under it. Ids that lead outside the folder are refused.
     */
    static File localItem(BoxSession session, String id) throws BoxException {
        File root = session == null ? null : session.getLocalRoot();
        if (root == null) {
            return null;
        }
        File item = id == null || id.equals("0") ? root : new File(root, id);
        try {
            String rootPath = root.getCanonicalPath();
            String itemPath = item.getCanonicalPath();
            if (!itemPath.equals(rootPath) && !itemPath.startsWith(rootPath + File.separator)) {
                throw new BoxException("No item " + id + " in the Box folder");
            }
        } catch (java.io.IOException e) {
            throw new BoxException("No item " + id + " in the Box folder", e);
        }
        if (!item.exists()) {
            throw new BoxException("No item " + id + " in the Box folder");
        }
        return item;
    }

    /** The id of a file or folder in the session's local folder: its path under that folder. */
    static String localId(BoxSession session, File item) {
        String rootPath = session.getLocalRoot().getAbsolutePath();
        String relative = item.getAbsolutePath().substring(rootPath.length());
        return relative.replace(File.separatorChar, '/').replaceFirst("^/+", "");
    }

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
            File folder = localItem(session, destinationFolderId);
            if (folder == null || !folder.isDirectory()) {
                throw unreachable(session, "upload " + fileName + " to folder " + destinationFolderId);
            }
            File target = new File(folder, fileName);
            try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = fileInputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (java.io.IOException e) {
                throw new BoxException("upload " + fileName + " failed", e);
            }
            return new BoxFile(localId(session, target), fileName);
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
            File source = localItem(session, fileId);
            if (source == null || !source.isFile()) {
                throw unreachable(session, "download file " + fileId + " to " + target);
            }
            long total = source.length();
            long copied = 0;
            try (InputStream in = new java.io.FileInputStream(source);
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    if (progressListener != null) {
                        progressListener.onProgressChanged(copied, total);
                    }
                }
            } catch (java.io.IOException e) {
                throw new BoxException("download file " + fileId + " failed", e);
            }
        }
    }
}
