package app.documents;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileUtilsKt {
    /**
     * @return A new String instance extended with the .pdf file extension.
     */
    public static final String withPdfExtension(final String str) {
        final StringBuilder stringBuilder = new StringBuilder();
        // Appends unconditionally, so "a.pdf" becomes "a.pdf.pdf". Use ensurePdfExtension when the
        // suffix may already be present.
        stringBuilder.append(str);
        return stringBuilder.append(".pdf").toString();
    }

    /**
     * Returns the given string, with the '.pdf' extension appended
     * if it is not already present.
     *
     * @param str the string to check and modify if necessary
     * @return the modified string with .pdf extension
     */
    public static final String ensurePdfExtension(final String str) {
        // A null string passes through unchanged.
        return str == null || StringsKt.endsWith(str, ".pdf", false)
            ?str:String.valueOf(withPdfExtension(str));
    }

    /**
     * Creates file if it doesn't exist and operation doesn't complete
     * with error.
     *
     * @throws IOException
     */
    public static final boolean createFileIfAbsent(File file)
        throws IOException {
        // Returns false both when the file already existed and when creation failed.
        return !file.exists()?file.createNewFile():false;
    }

    /**
     * Delete file if it exists.
     */
    public static final boolean deleteIfExists(File file) {
        // Returns false both when nothing existed and when deletion failed.
        return file.exists()?file.delete():false;
    }

    /**
     * Return the lower-case file extension or an empty string if missing.
     *
     * @param uri the path or name of the file, whose extension must be extracted
     */
    public static final String getFileExtension(
        final String uri
    ) {
        boolean uriContainsExtension = uri != null && StringsKt.contains(uri, ".", false);
        if (!uriContainsExtension)
            return "";
        int indexOfExtension = StringsKt.lastIndexOf(uri, ".", StringsKt.getLastIndex(uri), false);
        if (indexOfExtension == -1)
            return "";
        final String substring = uri.substring(indexOfExtension + 1);
        // Locale.ROOT keeps the result independent of device language. Under a Turkish locale,
        // "PDFI" would otherwise lower-case to a dotless i.
        return substring.toLowerCase(Locale.ROOT);
    }

    public static final String getMimeType(final File file) {
        String type = null;
        if (file != null) {
            final String extension = MimeTypeMap
                .getFileExtensionFromUrl(file.getAbsolutePath());
            // The result stays null for a null file or an extension MimeTypeMap cannot extract or
            // does not know.
            final String lowerCase = extension != null
                ?extension.toLowerCase(Locale.ROOT):null;
            if (lowerCase != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase);
            }
        }

        return type;
    }

    public static final String guessMimeType(final String filePath) {
        // A null or empty path gets the same generic binary type as an unknown extension.
        if (filePath == null || filePath.length() == 0)
            return "application/octet-stream";

        // Matching uses the lower-cased extension, so "REPORT.PDF" yields application/pdf.
        switch (getFileExtension(filePath)) {
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls": return "application/vnd.ms-excel";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt": return "application/vnd.ms-powerpoint";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "txt": return "text/plain";
            case "html": case "htm": return "text/html";
            case "rtf": return "application/rtf";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "bmp": return "image/x-ms-bmp";
            case "xml": return "text/xml";
            case "tif": case "tiff": return "image/tiff";
            default: return "application/octet-stream";
        }
    }

    public static final boolean isNonEmptyFile(final File file) {
        // Missing files and zero-length files are treated alike.
        return (
            file != null
                && file.exists()
                && file.length() > 0L
        );
    }

    public static final boolean isImageName(
        final String filePath
    ) {
        if (filePath == null || filePath.length() == 0)
            return false;

        final String extension = getFileExtension(filePath);
        if (TextUtils.isEmpty(extension))
            return false;

        final String[] extensions = FileExtensions.IMAGE_EXTENSIONS;
        final Locale locale = Locale.getDefault();
        final String lowercaseExtension = extension.toLowerCase(locale);

        return ArraysKt.contains(
            extensions, lowercaseExtension

        );
    }

    public static final boolean isVideoName(
        final String filePath
    ) {
        if (filePath == null || filePath.length() == 0)
            return false;

        final String extension = getFileExtension(filePath);
        if (TextUtils.isEmpty(extension))
            return false;

        final String[] extensions = FileExtensions.VIDEO_EXTENSIONS;
        final Locale locale = Locale.getDefault();
        final String lowercaseExtension = extension.toLowerCase(locale);

        return ArraysKt.contains(
            extensions, lowercaseExtension

        );
    }

    public static final boolean isValidFileName(
        final String fileName
    ) {
        // Rejects backslash, slash, colon, *, ?, quote, <, >, | and the control characters
        // 0x01–0x1F and 0x7F. Flag 2 is Pattern.CASE_INSENSITIVE.
        return (
            !(
                Pattern.compile("[\\\\\\/:\\*\\?\"<>\\|\\x01-\\x1F\\x7F]", 2)
                    .matcher(fileName).find()
            )
                && !Intrinsics.areEqual(".", fileName)
                && !Intrinsics.areEqual("..", fileName)
        );
    }

    public static final boolean createDirectoryIfAbsent(File file) {
        // Creates only the last path element, and fails if its parent is missing.
        return !file.exists()?file.mkdir():false;
    }

    public static final boolean createDirectoriesIfAbsent(File file) {
        // Creates any missing parents. Returns false if the path already existed.
        return !file.exists()?file.mkdirs():false;
    }

    /**
     * Only image extensions are stripped: "photo.png" becomes "photo", while "report.pdf" is
     * returned unchanged.
     */
    public static final String stripExtension(final String str) {
        String localString = str;
        if (str != null && StringsKt.contains(str, ".", false)) {
            String localString2 = str;
            boolean hasImageExtension = isImageName(str);
            if (hasImageExtension) {
                int dotIndex = StringsKt.lastIndexOf(str, ".", StringsKt.getLastIndex(str), false);
                boolean extensionFound = dotIndex > -1;
                if (extensionFound) {
                    localString2 = str.substring(0, dotIndex);
                }
            }
            localString = localString2;
        }

        return localString;
    }

    public static final boolean fileExists(File file) {
        // Files and directories both count.
        return file != null && file.exists();
    }

    /**
     * True when the name ends in a ".pdf" extension, in any letter case.
     */
    public static final boolean isPdfFile(final String fileName) {
        return "pdf".equals(getFileExtension(fileName));
    }

    /**
     * True when the extension is one of the document and image types guessMimeType knows, so
     * "a.docx" passes and "a.xyz" does not.
     */
    public static final boolean hasValidExtension(final String fileName) {
        return !"application/octet-stream".equals(guessMimeType(fileName));
    }

    /**
     * Drops a trailing ".pdf" (any letter case), so "a.pdf" and "a" give the same stored name.
     * Other extensions are kept.
     */
    public static final String sanitizeFileName(final String fileName) {
        if (fileName != null && isPdfFile(fileName)) {
            return fileName.substring(0, fileName.length() - ".pdf".length());
        }
        return fileName;
    }

    /**
     * Replaces each character that isValidFileName rejects with '_' and trims the result. A null
     * name stays null.
     */
    public static final String formatFileName(final String displayName) {
        if (displayName == null) {
            return null;
        }
        return displayName.replaceAll("[\\\\\\/:\\*\\?\"<>\\|\\x01-\\x1F\\x7F]", "_").trim();
    }
}
