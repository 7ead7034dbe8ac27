package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

/**
 * The ball pen pad of the signature screen: an even stroke, smoothed by drawing each move as a
 * curve to the midpoint. getPath keeps every stroke, so a colour change repaints all of them; the
 * crop box (minX..maxY) grows with every touch point.
 */
public class SignatureViewRevised extends SignatureDrawView {

    private static final float TOUCH_TOLERANCE = 4;
    private static final float PEN_STROKE_WIDTH = 6;

    private final Path path = new Path();
    private final Paint paint = new Paint();
    private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    private Fragment parentFragment;

    public SignatureViewRevised(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(PEN_STROKE_WIDTH);
    }

    public void setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x < minX) minX = (int) x;
        if (x > maxX) maxX = (int) x;
        if (y < minY) minY = (int) y;
        if (y > maxY) maxY = (int) y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE) {
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    somethingDrawn();
                }
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(lastX, lastY);
                if (canvas != null) {
                    canvas.drawPath(path, paint);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void somethingDrawn() {
        hasDrawn = true;
        if (parentFragment instanceof SignatureFragment) {
            ((SignatureFragment) parentFragment).setAcceptEnabled(true);
        }
    }

    @Override
    public void clearSignature() {
        path.reset();
        hasDrawn = false;
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        minX = 9999;
        maxX = 0;
        minY = 9999;
        maxY = 0;
        invalidate();
    }

    /** Keeps the state that something has been drawn, even after the stroke path is reset. */
    @Override
    public void saveSignature() {
        if (!path.isEmpty()) {
            hasDrawn = true;
        }
    }

    @Override
    public boolean isEmpty() {
        return path.isEmpty();
    }

    /** Index 0 blue, 1 black, 2 red; any other index keeps the current ink. */
    @Override
    public void setPaintColor(int paintColor) {
        if (paintColor == 0) {
            paint.setColor(getResources().getColor(R.color.blue));
        } else if (paintColor == 1) {
            paint.setColor(getResources().getColor(R.color.black));
        } else if (paintColor == 2) {
            paint.setColor(getResources().getColor(R.color.red));
        } else {
            return;
        }
        // The bitmap holds finished strokes in the old ink; the path repaints them all.
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawPath(path, paint);
        }
        invalidate();
    }

    /** Takes the ink from the user's settings (signature_color: Blue, Black or Red; black otherwise). */
    public void getSettingsAndSetColor() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        int index = SignaturePadInk.colorIndexFromSettings(preferences.getString("settings", ""));
        setPaintColor(index);
        if (parentFragment instanceof SignatureFragment) {
            ((SignatureFragment) parentFragment).selectColorIndex(index);
        }
    }

    @Override
    public float getHalfStrokeWidth() {
        return PEN_STROKE_WIDTH / 2f;
    }

    @Override
    public Path getPath() {
        return path;
    }
}
