package com.zalvetra.zenvirel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reading picked images: a bitmap scaled down by powers of two to about the requested size, and
 * the rotation the camera recorded in the image's EXIF data.
 */
public final class ImageUtilKt {

    private ImageUtilKt() {
    }

    /**
     * Decodes the image, halving its size while both sides stay at least reqWidth x reqHeight.
     * Returns null when the data is no image.
     */
    public static Bitmap getBitmap(ParcelFileDescriptor descriptor, int reqWidth, int reqHeight) {
        FileDescriptor fd = descriptor.getFileDescriptor();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        return BitmapFactory.decodeFileDescriptor(fd, null, options);
    }

    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Clockwise rotation in degrees (0, 90, 180 or 270) from the EXIF orientation; 0 when unknown. */
    public static int getRotation(ParcelFileDescriptor descriptor) {
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            in.getChannel().position(0);
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
