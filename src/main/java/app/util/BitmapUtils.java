/*
 * Decodes images from a file descriptor at reduced resolution and corrects their orientation.
 * decodeSampledBitmap reads the image bounds first, passes them to calculateInSampleSize to pick a
 * power-of-two sample factor, then decodes again with that factor. readExifRotation turns the EXIF
 * orientation tag into degrees, and rotateBitmap applies them through a Matrix to produce a
 * rotated bitmap.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.io.IOException;

public abstract class BitmapUtils {

    public static int calculateInSampleSize(
            BitmapFactory.Options options,
            int reqWidth,
            int reqHeight) {
        // Raw height and width of image
        Pair dimensions = TuplesKt.to(options.outHeight, options.outWidth);
        int height = (Integer)dimensions.component1();
        int width = (Integer)dimensions.component2();
        int inSampleSize = 1;
        // Starts from halved dimensions and doubles the factor while both halves divided by it
        // still reach the target. For example, 1000x800 with a 200x200 target halves to 500x400;
        // factor 1 passes, factor 2 gives 250x200 and passes, and factor 4 gives 125, which fails,
        // so 4 is returned. An image already within the target keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            height /= 2;
            for(width /= 2; height / inSampleSize >= reqHeight && width / inSampleSize >= reqWidth; inSampleSize *= 2) {
            }
        }

        return inSampleSize;
    }

    // Reads the bounds first, then decodes with a sample size fitting the requested size.
    public static Bitmap decodeSampledBitmap(
            ParcelFileDescriptor pdfFD,
            int reqWidth,
            int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. The flag must be cleared before the
        // second decode, otherwise no bitmap is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(pdfFD.getFileDescriptor(), null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(pdfFD.getFileDescriptor(), null, options);
    }

    // Bit 0 of mask selects the default width 512, bit 1 the default height 384.
    public static Bitmap decodeSampledBitmap$default(
            ParcelFileDescriptor pdfFD,
            int reqWidth,
            int reqHeight,
            int mask,
            Object marker) {
        return decodeSampledBitmap(pdfFD, (mask & 1) != 0 ? 512 : reqWidth, (mask & 2) != 0 ? 384 : reqHeight);
    }

    public static int readExifRotation(ParcelFileDescriptor pdfFD) throws IOException {
        ExifInterface exif = new ExifInterface(pdfFD.getFileDescriptor());
        int orientation = exif.getAttributeInt("Orientation", 1);
        // Maps the standard EXIF codes for pure rotations (3, 6, 8) to clockwise degrees; flipped
        // or unknown orientations yield 0.
        switch(orientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        int inverse = 0;
        // Each negative angle equals the requested one modulo 360; for example, -270 turns the
        // same way as 90. Any other value leaves inverse at 0, so the copy is not rotated.
        switch(degrees) {
            case 90:
                inverse = -270;
                break;
            case 180:
                inverse = -180;
                break;
            case 270:
                inverse = -90;
                break;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate((float)inverse);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
