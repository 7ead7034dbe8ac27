/*
 * Draws a full-size overlay bitmap with a transparent circular hole onto a canvas. The caller owns
 * the bitmap: clearBitmap fills it with the color from setBackgroundColor, cutHole clears a circle
 * of the resource radius around a point, and drawOverlay copies it onto the canvas at the origin.
 * The hole must therefore be cut after clearing and before drawing, or it is painted over or
 * missing.
 */
package app.showcase;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.jvm.internal.Intrinsics;

public final class ShowcasePainter {
    private Paint circlePaint;
    private float radius;
    /**
     * Stays 0, a fully transparent color, until setBackgroundColor is called.
     */
    private int backgroundColor;
    private Paint overlayPaint;

    public ShowcasePainter(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        radius = resources.getDimension(com.zalvetra.zenvirel.R.dimen.showcase_radius_material);
        circlePaint = new Paint();
        // Alpha 0 with MULTIPLY makes both the result's alpha and its color the destination times
        // zero, so pixels inside the circle become fully transparent.
        circlePaint.setColor(0xFFFFFF);
        circlePaint.setAlpha(0);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        circlePaint.setAntiAlias(true);
        overlayPaint = new Paint();
    }

    public final void cutHole(Bitmap bitmap, float x, float y, float viewCenterX) {
        Intrinsics.checkNotNull(bitmap);
        Canvas bufferCanvas = new Canvas(bitmap);
        bufferCanvas.drawCircle(x, y, radius, circlePaint);
    }

    public final void drawOverlay(Canvas canvas, Bitmap bitmapBuffer) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bitmapBuffer, "bitmapBuffer");
        canvas.drawBitmap(bitmapBuffer, 0f, 0f, overlayPaint);
    }

    public final void clearBitmap(Bitmap bitmapBuffer) {
        Intrinsics.checkNotNullParameter(bitmapBuffer, "bitmapBuffer");
        bitmapBuffer.eraseColor(backgroundColor);
    }

    public final float getRadius() {
        return radius;
    }

    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
