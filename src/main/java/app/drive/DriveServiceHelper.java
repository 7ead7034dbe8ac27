/*
 * Wraps a Drive client so that two jobs run off the caller's thread as Play Services Tasks:
 * uploading a PDF into a named folder, and listing the children of a folder. Each public operation
 * hands a blocking static method to this instance's single-thread executor, and that method calls
 * the Drive files API through getDriveService. The static build method can apply a root URL taken
 * from a system property before it builds a client. Names and ids are escaped by escapeQueryValue
 * before they are put into Drive query strings.
 */
package app.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.AppLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class DriveServiceHelper {
    private final ExecutorService executor;

    public static final Companion Companion = new Companion(null);
    private final Drive driveService;

    /**
     * Each helper creates its own single-thread executor, so the uploads and queries it is given
     * run one at a time, in the order they were submitted.
     */
    public DriveServiceHelper(Drive driveService) {
        Intrinsics.checkNotNullParameter(driveService, "driveService");

        this.driveService = driveService;
        this.executor = Executors.newSingleThreadExecutor();
    }

    public final Task<String> uploadFile(final String folderName,
                                         final String fileName,
                                         final File fileToSave) {
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(fileToSave, "fileToSave");

        // The lambda passes this helper to the static blocking method. The Task completes with the
        // new file's id, or it fails with whatever exception the Drive calls throw.
        Task<String> task = Tasks.call(executor, () -> uploadFileBlocking(this, folderName, fileName, fileToSave));
        Intrinsics.checkNotNullExpressionValue(task, "call(mExecutor, Callable…       file.id\n        })");
        return task;
    }

    /** The system property naming the server that the app's Drive clients call, when not Google's. */
    public static final String SERVER_PROPERTY = "zenvirel.drive";

    /**
     * Builds a Drive client on the server that {@value #SERVER_PROPERTY} names (its root URL), as
     * zenvirel.server points the app at its backend; Google's Drive service otherwise.
     */
    public static Drive build(Drive.Builder builder) {
        String server = System.getProperty(SERVER_PROPERTY);
        // Only a non-null, non-empty value replaces the root URL. When the property is unset or
        // empty, the builder keeps its default root.
        if (server != null && !server.isEmpty()) {
            builder.setRootUrl(server);
        }
        return builder.build();
    }

    public final Drive getDriveService() {
        return this.driveService;
    }

    public final Task<FileList> queryFiles(final String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        // The log line runs on the caller's thread before the work is submitted.
        AppLogger.log("DriveServiceHelper", "query files");

        // fileId is the id of the parent folder whose children are listed. The Task's result is
        // the raw FileList from Drive.
        Task<FileList> task = Tasks.call(executor, () -> listChildFiles(this, fileId));
        Intrinsics.checkNotNullExpressionValue(task, "call(mExecutor, Callable…    .execute()\n        })");
        return task;
    }

    /** Finds or creates the named folder in the Drive root and uploads the PDF into it; returns the new file's id. */
    private static String uploadFileBlocking(DriveServiceHelper helper, String folderName, String fileName, File fileToSave) throws IOException {
        // The lookup is by name among folders not in the trash. When several folders share the
        // name, the first one returned is used.
        FileList query = helper.getDriveService().files().list()
                .setQ("mimeType = 'application/vnd.google-apps.folder' and name = '" + escapeQueryValue(folderName) + "' and trashed = false")
                .setSpaces("drive").execute();

        // A null response or a null file list counts as zero matches, which leads to a new folder
        // being created. The query does not filter on parents, so a same-named folder anywhere in
        // the drive is reused.
        List<com.google.api.services.drive.model.File> files = query != null ? query.getFiles() : null;
        String folderId = null;
        if ((files != null ? files.size() : 0) > 0) {
            com.google.api.services.drive.model.File folder = files.get(0);
            if (folder != null) {
                folderId = folder.getId();
            }
        }

        com.google.api.services.drive.model.File fileMeta;
        // The folder is created under "root" and only its id field is requested, because the id is
        // all the PDF needs as its parent.
        if (folderId == null) {
            fileMeta = new com.google.api.services.drive.model.File()
                    .setParents(CollectionsKt.listOf("root"))
                    .setMimeType("application/vnd.google-apps.folder")
                    .setName(folderName);
            folderId = helper.getDriveService().files().create(fileMeta)
                    .setFields("id").execute().getId();
        }

        // The PDF's metadata places it under the folder that was found or created. The MIME type
        // is set both here and on the FileContent.
        fileMeta = new com.google.api.services.drive.model.File()
                .setParents(CollectionsKt.listOf(folderId))
                .setMimeType("application/pdf")
                .setName(fileName);

        FileContent content = new FileContent("application/pdf", fileToSave);
        // Both id and parents are requested, but only the id is returned to the Task.
        return helper.getDriveService().files().create(fileMeta, content)
                .setFields("id, parents")
                .execute().getId();
    }

    private static FileList listChildFiles(DriveServiceHelper helper, String fileId) throws IOException {
        // This lists the non-trashed and trashed children of the folder alike, since no trashed
        // filter is applied. An entry matches when its MIME type contains any of the listed
        // strings. The result is one page of at most 500 entries, ordered by the folder key and
        // then by name.
        return helper.getDriveService().files().list()
                .setQ("'" + escapeQueryValue(fileId) + "' in parents and (mimeType contains 'application/vnd.google-apps.folder' or mimeType contains 'application/vnd.google-apps.document' or mimeType contains 'application/pdf' or mimeType contains 'text/plain' or mimeType contains 'application/msword' or mimeType contains 'application/msexcel' or mimeType contains 'application/mspowerpoint' or mimeType contains 'image/png' or mimeType contains 'image/bmp' or mimeType contains 'image/tiff' or mimeType contains 'image/jpg' or mimeType contains 'image/jpeg' or mimeType contains 'text/html' or mimeType contains 'application/rtf' or mimeType contains 'application/vnd.oasis.opendocument.text' or mimeType contains 'application/vnd.oasis.opendocument.presentation' or mimeType contains 'application/vnd.oasis.opendocument.spreadsheet' or mimeType contains 'application/vnd.ms-powerpoint' or mimeType contains 'application/vnd.ms-excel' or mimeType contains 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet' or mimeType contains 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' or mimeType contains 'application/vnd.openxmlformats-officedocument.presentationml.presentation' or mimeType contains 'application/vnd.google-apps.drawing' or mimeType contains 'application/vnd.google-apps.presentation' or mimeType contains 'application/vnd.google-apps.spreadsheet' or mimeType contains 'application/vnd.google-apps.photo')")
                .setPageSize(500)
                .setSpaces("drive")
                .setOrderBy("folder,name").execute();
    }

    /** Escapes a value for use inside a single-quoted Drive query string. */
    private static String escapeQueryValue(String value) {
        // Backslashes are doubled before quotes are escaped. Otherwise the backslash added in
        // front of a quote would itself be doubled. For example, Tom's becomes Tom\'s and a\b
        // becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
