package app.documents;

/**
 * Lower-case file extensions, without the leading dot, that FileUtilsKt uses to recognise image
 * and video file names.
 */
public final class FileExtensions {

    public static final String[] IMAGE_EXTENSIONS = {
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "tif", "tiff"
    };

    public static final String[] VIDEO_EXTENSIONS = {
            "mp4", "m4v", "3gp", "3gpp", "3g2", "mkv", "webm", "avi", "mov", "wmv", "flv", "mpg", "mpeg", "ts"
    };

    private FileExtensions() {
    }
}
