package app.util;

import android.webkit.MimeTypeMap;

import app.documents.FileUtilsKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds static helpers only and is never instantiated.
 */
public abstract class MimeTypeUtils {

    private static final Map EXTENSION_MAP = createExtensionMap();

    private static Map createExtensionMap() {

        final Map map = new HashMap();

        map.put("application/msexcel", "xls");
        map.put("application/mspowerpoint", "ppt");
        map.put("image/jpg", "jpg");

        return map;
    }

    /**
     * Image names, and names that already end in a known extension (report.pdf, notes.docx), come
     * back unchanged even when mimeType is null. Any other name needs a type, or the result is null.
     */
    public static String appendExtension(String filename, String mimeType) {

        if (!FileUtilsKt.isImageName(filename) && !FileUtilsKt.hasValidExtension(filename)) {

            if (mimeType == null) {
                return null;
            }

            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension == null) {
                extension = (String) EXTENSION_MAP.get(mimeType);
            }
            filename = filename + "." + extension;
        }

        return filename;
    }
}
