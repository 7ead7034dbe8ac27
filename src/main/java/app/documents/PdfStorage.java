package app.documents;

import android.content.Context;

import app.prefs.SecurePreferences;

import java.io.File;
import java.io.IOException;

/**
 * The PdfStorage class contains a number of methods to help us deal with files.
 */
public final class PdfStorage
    extends DocumentFileManager {

    /**
     * Instantiates the PDF file manager
     *
     * @param context    The context we are to use
     * @param sharedPref The shared preferences handed to the base manager
     */
    public PdfStorage(
        final Context context,
        final SecurePreferences sharedPref
    ) {
        super(context, sharedPref);
    }

    /**
     * Returns the private directory, creating it if needed.
     */
    private File getPrivateDirectory() {
        // The private directory is created on demand each time it is looked up.
        final String path = DocumentFileManager.getDocumentTypePath$default(this, "0", null, null, 6, null);
        final File temp = new File(path);
        FileUtilsKt.createDirectoriesIfAbsent(temp);
        // Read and execute permission are granted to the owner only. Execute on a directory allows
        // its entries to be reached.
        temp.setReadable(true, true);
        temp.setExecutable(true, true);

        return temp;
    }

    /**
     * Gets the temporary directory, creating it if needed
     */
    private File getTempDirectory() {
        final String parent = DocumentFileManager.getDocumentTypePath$default(this, "0", null, null, 6, null);
        // The temp directory sits inside the same "0" type path as the private directory.
        final File temp = new File(parent + "/temp");
        FileUtilsKt.createDirectoriesIfAbsent(temp);

        return temp;
    }

    /**
     * Returns the shared directory file.
     */
    private File getSharedDirectory() {
        // Unlike the private and temp directories, this one is not created here, so callers must
        // ensure it exists before writing.
        return new File(DocumentFileManager.getDocumentTypePath$default(this, "9", null, null, 6, null));
    }

    /**
     * Given a file name and the file object, it copies the file into the
     * temporary directory under that name.
     *
     * @param fileName   The file name
     * @param fileToCopy The file to copy
     */
    public final void copyToTempDirectory(
        final String fileName,
        File fileToCopy
    ) throws IOException {
        // Builds the same temp path as getTempDirectory, so copies land where getTempFile looks.
        final String path = DocumentFileManager.getDocumentTypePath$default(this, "0", null, null, 6, null);
        final String temp = path + "/temp";
        FileUtilsKt.createDirectoriesIfAbsent(new File(temp));
        this.copyFile(fileToCopy, new File(temp + "/" + fileName));
    }

    /**
     * Returns a private file for the user
     *
     * @param fileName The name of the file
     */
    public final File getPrivateFile(String fileName) {
        // Creates the directory as a side effect. The returned file itself is not created.
        final File parent = this.getPrivateDirectory();
        return new File(parent.getAbsolutePath() + "/" + fileName);
    }

    /**
     * Returns a temporary file
     *
     * @param fileName The name of the file
     */
    public final File getTempFile(String fileName) {
        File parent = this.getTempDirectory();
        return new File(parent.getAbsolutePath() + "/" + fileName);
    }

    /**
     * Returns a file in the shared directory.
     *
     * @param fileName The name of the file
     */
    public final File getSharedFile(String fileName) {
        File parent = this.getSharedDirectory();
        return new File(parent.getAbsolutePath() + "/" + fileName);
    }

    public final boolean hasPdf(final String fileName) {
        // Looks for the sanitized name plus ".pdf" directly under the "0" type path. A zero-length
        // file counts as absent.
        final String name = this.sanitizedPdfName(fileName);
        final String path = DocumentFileManager.getDocumentTypePath$default(this, "0", null, null, 6, null);
        final String filePath = path + "/" + name + ".pdf";

        return FileUtilsKt.isNonEmptyFile(new File(filePath));
    }

    /**
     * True when a file of this name may be imported as an original: its type is one the app
     * accepts (FileImportHandler and the cloud screens check this before they copy the file in).
     */
    public final boolean isOriginalPresent(final String fileName) {
        return com.zalvetra.zenvirel.util.ZenviRelUtil.isFileTypeSupportedForImport(fileName);
    }

    /**
     * True when a file of this name may be uploaded as an attachment; attachments take the same
     * file types as originals.
     */
    public final boolean hasAttachmentFile(final String fileName) {
        return com.zalvetra.zenvirel.util.ZenviRelUtil.isFileTypeSupportedForImport(fileName);
    }
}
