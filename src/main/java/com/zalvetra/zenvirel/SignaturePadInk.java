/*
 * Touch events become points that each carry a width. Each accepted point is drawn at once onto an
 * offscreen bitmap that onDraw copies to the screen. The same points are kept in strokes, so
 * redraw can repaint them after a resize or an ink change. A down event starts a stroke, moves
 * shorter than the tolerance are skipped, and an up event always adds a final point and ends the
 * stroke. The first touch tells the parent fragment that accept may be enabled, and
 * getSettingsAndSetColor passes the stored ink back to that fragment.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The ink pen pad: strokes get thinner the faster the finger moves, like a fountain pen. Every
 * point keeps its width, so a change of colour redraws all strokes in the new ink. getPath holds
 * the centre line of all strokes; the crop box (minX..maxY) grows with every touch point.
 */
public class SignaturePadInk extends SignatureViewParent {

    /**
     * Width range in dp; the constructor turns it into pixels by screen density, so density 2
     * gives 3 to 9 px.
     */
    private static final float MIN_WIDTH_DP = 1.5f;
    private static final float MAX_WIDTH_DP = 4.5f;
    /** Speed in pixels per millisecond at which the stroke reaches its thinnest. */
    private static final float FAST_SPEED = 3.5f;
    /**
     * A move must be at least this many pixels from the last accepted point to be kept, except on
     * ACTION_UP.
     */
    private static final float TOUCH_TOLERANCE = 2f;

    /**
     * One touch sample with the stroke width chosen at that sample.
     */
    private static final class Point {
        final float x;
        final float y;
        final float width;

        Point(float x, float y, float width) {
            this.x = x;
            this.y = y;
            this.width = width;
        }
    }

    /**
     * Every stroke since the last clear; redraw replays them and isCanvasClear tests whether this
     * list is empty.
     */
    private final List<List<Point>> strokes = new ArrayList<>();
    /**
     * Non-null only between a down and an up; moves arriving without it are ignored.
     */
    private List<Point> currentStroke;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minWidth;
    private final float maxWidth;
    /**
     * Stays null until the view has a positive size; touches before that are only recorded, and
     * redraw paints them once the bitmap exists.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX;
    private float lastY;
    private long lastTime;
    /**
     * Width of the last accepted point; it feeds the easing in widthFor.
     */
    private float lastWidth;
    private int inkColor = Color.BLACK;
    private Fragment parentFragment;

    public SignaturePadInk(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        minWidth = MIN_WIDTH_DP * density;
        maxWidth = MAX_WIDTH_DP * density;
        // Uses the widest pen, so the crop margin is half of the maximum width.
        penStrokeWidth = maxWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(inkColor);
    }

    public void setParentFragment(Fragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws on a zero size. A new bitmap starts empty, so redraw replays
        // the strokes into it.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            redraw();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /** The width for a move at the given speed, eased from the previous width. */
    private float widthFor(float speed) {
        // Example with 3 to 9 px and lastWidth 6: at 3.5 px/ms or faster the target is 3, and the
        // result is 6*0.6 + 3*0.4 = 4.8.
        float target = maxWidth - (maxWidth - minWidth) * Math.min(1f, speed / FAST_SPEED);
        return lastWidth * 0.6f + target * 0.4f;
    }

    private void drawSegment(Canvas canvas, Point from, Point to) {
        // The segment takes the mean width of its two ends; for a tap from equals to, and the
        // round cap draws a dot.
        paint.setStrokeWidth((from.width + to.width) / 2f);
        canvas.drawLine(from.x, from.y, to.x, to.y, paint);
    }

    private void redraw() {
        if (bitmapCanvas == null) {
            return;
        }
        // Clears to transparent rather than white, so the exported bitmap keeps a transparent
        // background.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.setColor(inkColor);
        for (List<Point> stroke : strokes) {
            if (stroke.size() == 1) {
                Point p = stroke.get(0);
                drawSegment(bitmapCanvas, p, p);
            }
            for (int i = 1; i < stroke.size(); i++) {
                drawSegment(bitmapCanvas, stroke.get(i - 1), stroke.get(i));
            }
        }
    }

    private void grow(float x, float y) {
        // Pixel bounds are truncated to int; after resetCropParams the first point sets all four
        // bounds.
        if (x < minX) minX = (int) x;
        if (x > maxX) maxX = (int) x;
        if (y < minY) minY = (int) y;
        if (y > maxY) maxY = (int) y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Timestamps come from uptime at handling, not from the event's own time.
        long now = SystemClock.uptimeMillis();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                grow(x, y);
                // Each stroke starts at the middle width, for example 6 px for the range 3 to 9.
                lastWidth = (minWidth + maxWidth) / 2f;
                currentStroke = new ArrayList<>();
                Point p = new Point(x, y, lastWidth);
                currentStroke.add(p);
                strokes.add(currentStroke);
                // The path holds only the centre line; widths live in the points.
                path.moveTo(x, y);
                if (bitmapCanvas != null) {
                    paint.setColor(inkColor);
                    drawSegment(bitmapCanvas, p, p);
                }
                lastX = x;
                lastY = y;
                lastTime = now;
                somethingDrawn();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                if (currentStroke == null) {
                    break;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // An up event always adds a point, even a close one, so the final position is
                // recorded.
                if (distance >= TOUCH_TOLERANCE || event.getAction() == MotionEvent.ACTION_UP) {
                    grow(x, y);
                    // At least 1 ms prevents a division by zero; for example, 10 px in 4 ms is a
                    // speed of 2.5 px/ms.
                    long dt = Math.max(1, now - lastTime);
                    lastWidth = widthFor(distance / dt);
                    Point previous = currentStroke.get(currentStroke.size() - 1);
                    Point p = new Point(x, y, lastWidth);
                    currentStroke.add(p);
                    path.lineTo(x, y);
                    if (bitmapCanvas != null) {
                        paint.setColor(inkColor);
                        drawSegment(bitmapCanvas, previous, p);
                    }
                    lastX = x;
                    lastY = y;
                    lastTime = now;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Ends the stroke, so later moves are ignored until the next down.
                    currentStroke = null;
                }
                invalidate();
                break;
            }
            default:
                break;
        }
        // True for every event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    private void somethingDrawn() {
        // Only the two known fragment types get their accept button enabled; any other parent just
        // gets hasDrawn.
        hasDrawn = true;
        if (parentFragment instanceof SignatureFragment) {
            ((SignatureFragment) parentFragment).setAcceptEnabled(true);
        } else if (parentFragment instanceof Signature) {
            ((Signature) parentFragment).enableAcceptButton(true);
        }
    }

    /** The strokes on a transparent background, at the pad's size. */
    public Bitmap getTransparentSignatureBitmap() {
        if (bitmap == null) {
            return null;
        }
        // An immutable copy, so strokes drawn later do not change the returned image.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public boolean isCanvasClear() {
        // Judged by recorded strokes, not by hasDrawn.
        return strokes.isEmpty();
    }

    @Override
    public void clear() {
        strokes.clear();
        currentStroke = null;
        path.reset();
        if (bitmapCanvas != null) {
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }

    @Override
    public void resetCropParams() {
        // Start values that the first grow call replaces.
        minX = 9999;
        maxX = 0;
        minY = 9999;
        maxY = 0;
    }

    /** Index 0 blue, 1 black, 2 red; any other index keeps the current ink. Redraws every stroke. */
    @Override
    public void setPaintColor(int paintColor) {
        int color;
        if (paintColor == 0) {
            color = getResources().getColor(R.color.blue);
        } else if (paintColor == 1) {
            color = getResources().getColor(R.color.black);
        } else if (paintColor == 2) {
            color = getResources().getColor(R.color.red);
        } else {
            return;
        }
        // The flag is set only on a real change, but every stroke is still repainted in the chosen
        // ink.
        if (color != inkColor) {
            hasColorChanged = true;
        }
        inkColor = color;
        redraw();
        invalidate();
    }

    /** Takes the ink from the user's settings (signature_color: Blue, Black or Red; black otherwise). */
    public void getSettingsAndSetColor() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        int index = colorIndexFromSettings(preferences.getString("settings", ""));
        setPaintColor(index);
        // Cleared after applying the stored ink, so that colour does not count as a change made on
        // the pad.
        hasColorChanged = false;
        if (parentFragment instanceof SignatureFragment) {
            ((SignatureFragment) parentFragment).selectColorIndex(index);
        } else if (parentFragment instanceof Signature) {
            ((Signature) parentFragment).mCurrentColourInk = index;
            ((Signature) parentFragment).setColourPicked(index);
        }
    }

    static int colorIndexFromSettings(String settings) {
        String value = XmlUtil.parseConfiguration(settings, "signature_color", "default_settings");
        // Matching ignores case; any other value, null included, gives 1 (black).
        if ("Blue".equalsIgnoreCase(value)) {
            return 0;
        } else if ("Red".equalsIgnoreCase(value)) {
            return 2;
        }
        return 1;
    }

    @Override
    public Path getPath() {
        // Returns the live Path itself, so callers also see strokes added later.
        return path;
    }
}
