package com.zalvetra.zenvirel.cache.fileStorage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature and initials images in the app's private files directory: "<name>.png", where the
 * name is the user's e-mail (signature), e-mail + "_initials", or a fixed in-person name.
 */
public class ImageFileHelper {

    private final Context context;
    private final SharedPreferences sharedPref;

    public ImageFileHelper(Context context, SharedPreferences sharedPref) {
        this.context = context;
        this.sharedPref = sharedPref;
    }

    /** True when "<name>.png" is stored. */
    public boolean isUserSignatureAvailable(String name) {
        return name != null && context.getFileStreamPath(name + ".png").exists();
    }

    public boolean imageExists(String name) {
        return isUserSignatureAvailable(name);
    }

    public File getImageFile(String name) {
        return context.getFileStreamPath(name + ".png");
    }

    /** Deletes the private file of that exact name (with its extension); false when there was none. */
    public boolean deletePrivateFileByGetFileStreamPath(String fileName) {
        File file = context.getFileStreamPath(fileName);
        return file.exists() && file.delete();
    }

    public boolean deleteFile(String fileName) {
        return deletePrivateFileByGetFileStreamPath(fileName);
    }

    /** Writes the bitmap as "<name>.png", replacing an older one. */
    public void saveSignatureBitmapAsPng(Bitmap bitmap, String name) throws IOException {
        try (FileOutputStream out = context.openFileOutput(name + ".png", Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The stored "<name>.png" as Base64 PNG text (default flags), or null when there is none. */
    public String getBase64Image(String name) {
        File file = getImageFile(name);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
