/*
 * Stores images as PNG files in the app's private files area, named by the caller's filename plus
 * ".png". saveImage writes them, imageExists checks for them, and readImageAsBase64 reads one back
 * as Base64 text. All three use the same location, because openFileOutput and getFileStreamPath
 * resolve names in the same directory.
 */
package app.documents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.prefs.SecurePreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageStorage
    extends DocumentFileManager {
    /**
     * Kept from the constructor for access to the app's private files.
     */
    private final Context context2;

    public ImageStorage(
        final Context context,
        final SecurePreferences sharedPref
    ) {
        super(context, sharedPref);
        this.context2 = context;
    }

    public final String readImageAsBase64(
        final String filename
    ) {
        final String imagePath = this.context2
            .getFileStreamPath(filename + ".png").getAbsolutePath();

        if (!new File(imagePath).exists())
            return null;

        // decodeFile returns null when the file is not a decodable image, and that gives the null
        // result below.
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final byte[] bytes = stream.toByteArray();
            // The decoded bitmap is encoded again as PNG rather than the file bytes being copied.
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines.
            final String base64 = Base64.encodeToString(bytes, 0);

            return base64;
        } else {
            return null;
        }
    }

    public final File getImageDirectory() {
        File temp = new File(DocumentFileManager.getDocumentTypePath$default(this, "8", null, null, 6, null));
        FileUtilsKt.createDirectoriesIfAbsent(temp);

        return temp;
    }

    public final File getImageFile(final String filename) {
        return new File(this.getFilesDirPath() + "/" + filename + ".png");
    }

    public final boolean imageExists(final String filename) {
        final String path = filename + ".png";

        return this.context2.getFileStreamPath(path).exists();
    }

    public final void saveImage(
        final Bitmap bitmap,
        final String filename
    ) throws IOException {
        if (bitmap != null) {
            final FileOutputStream stream = this.context2
                .openFileOutput(filename + ".png", Context.MODE_PRIVATE);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            if (stream != null) {
                stream.close();
            }
        }
    }
}
