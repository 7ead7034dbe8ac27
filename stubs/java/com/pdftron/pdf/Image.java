// Stand-in for the PDF SDK's image XObject (com.pdftron.pdf.Image): keeps the bitmap's size (and
// the bitmap) in an image XObject dictionary.
package com.pdftron.pdf;

import android.graphics.Bitmap;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

public class Image {

    /** The bitmap behind each image XObject made here, for writing it into a saved PDF. */
    private static final java.util.Map<Obj, Bitmap> BITMAPS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final Obj mObj;
    private final Bitmap bitmap;

    private Image(Obj obj, Bitmap bitmap) {
        this.mObj = obj;
        this.bitmap = bitmap;
    }

    public static Image create(PDFDoc doc, Bitmap bitmap) throws PDFNetException {
        if (bitmap == null) {
            throw new PDFNetException("No bitmap");
        }
        Obj d = Obj.createDict();
        d.putName("Type", "XObject");
        d.putName("Subtype", "Image");
        d.putNumber("Width", bitmap.getWidth());
        d.putNumber("Height", bitmap.getHeight());
        d.putName("ColorSpace", "DeviceRGB");
        d.putNumber("BitsPerComponent", 8);
        BITMAPS.put(d, bitmap);
        return new Image(d, bitmap);
    }

    static Bitmap bitmapOf(Obj xObject) {
        return BITMAPS.get(xObject);
    }

    public Obj getSDFObj() {
        return mObj;
    }

    public int getImageWidth() {
        return (int) mObj.findObj("Width").getNumber();
    }

    public int getImageHeight() {
        return (int) mObj.findObj("Height").getNumber();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
