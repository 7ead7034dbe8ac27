// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.BoxApiFile): builds file
// upload and download requests for a session.
package com.box.androidsdk.content;

import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.requests.BoxRequestsFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BoxApiFile {

    private final BoxSession session;

    public BoxApiFile(BoxSession session) {
        this.session = session;
    }

    public BoxRequestsFile.UploadFile getUploadRequest(InputStream fileInputStream, String fileName, String destinationFolderId) {
        return new BoxRequestsFile.UploadFile(session, fileInputStream, fileName, destinationFolderId);
    }

    /** The target's folder must exist, as the download is written there. */
    public BoxRequestsFile.DownloadFile getDownloadRequest(File target, String fileId) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent == null || !parent.isDirectory()) {
            throw new FileNotFoundException("No folder to download into: " + target);
        }
        return new BoxRequestsFile.DownloadFile(session, target, fileId);
    }
}
