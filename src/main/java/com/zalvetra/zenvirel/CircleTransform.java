/*
 * Picasso passes the decoded picture to transform and uses the returned bitmap; any input bitmap
 * that is not returned must be recycled here.
 */
package com.zalvetra.zenvirel;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops a picture to the largest centred circle, used for profile
 * photos.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 200x100 source, size is 100, x is 50 and y 0, keeping the middle square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back the source itself when the square covers it whole; recycling
        // it then would destroy the bitmap still being drawn.
        if (squared != source) {
            source.recycle();
        }

        // getConfig can be null for some formats; ARGB_8888 keeps the corners outside the circle
        // transparent.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap circle = Bitmap.createBitmap(size, size, config);

        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        squared.recycle();
        return circle;
    }

    @Override
    public String key() {
        // Picasso adds this key to its cache key; a constant fits because the transformation has
        // no parameters.
        return "circle";
    }
}
