/*
 * Captures finger drawing for a signature pad: touches build a smoothed Path, each lift paints it
 * onto an off-screen bitmap, and onDraw shows the bitmap with the live path on top. Every touch
 * widens the inherited minX/maxX/minY/maxY box, which resetCropParams restarts. Pen colour comes
 * from an index (0 blue, 1 black, 2 red) that is either picked or read from the stored settings.
 * The parent fragment receives accept-button and colour updates, plus one drawing-initiated event
 * when drawing first starts.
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
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalvetra.zenvirel.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

public class SignatureVIewRevised extends SignatureViewParent {

    /**
     * Moves shorter than 4 pixels on both axes are ignored, which keeps small jitters out of the
     * path.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private static final float PEN_STROKE_WIDTH = 6;
    private Fragment mParentFragment;
    private Bitmap mBitmap;
    private Paint mPaint;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private float mX;
    private float mY;
    private Context mContext;
    /**
     * True until the first accepted move, and set again by isCanvasClear from the path; it gates
     * the drawing-initiated event.
     */
    private boolean mIsEmpty = true;
    private boolean isGuestUser = false;

    public SignatureVIewRevised(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Opaque red until a colour is set by setPaintColor or getSettingsAndSetColor.
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(PEN_STROKE_WIDTH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero size is skipped; each positive resize creates a new blank bitmap, so strokes
        // already committed to the old one are not copied, while mPath is kept.
        if (h > 0 && w > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawARGB(Color.alpha(Color.TRANSPARENT), Color.red(Color.TRANSPARENT),
                Color.green(Color.TRANSPARENT), Color.blue(Color.TRANSPARENT));

        // The committed bitmap is drawn first and the in-progress path over it.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {

        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            if (mIsEmpty) {
                fireMixpanelEventForDrawingInitiated();
                mIsEmpty = false;
            }
            // Curves to the midpoint of the last and new points, using the last point as control.
            // From (10,10), a move to (20,14) passes (dx 10) and curves to (15,12); a move to
            // (12,13) has dx 2 and dy 3, so it is ignored and mX, mY stay put.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            somethingDrawn();
            mX = x;
            mY = y;
        }
    }

    private void fireMixpanelEventForDrawingInitiated() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        isGuestUser = sharedPreferences.getBoolean("is_guest", false);
        // && binds tighter than ||, so the guest test applies only to person type 7; types 1, 2
        // and 3 qualify for any user.
        if (mParentFragment instanceof Signature && !((Signature) mParentFragment).hasInitiatedFired
                && (Signature.signaturePersonType == 1 || Signature.signaturePersonType == 2
                || Signature.signaturePersonType == 3
                || isGuestUser && Signature.signaturePersonType == 7)) {
            Map<String, Object> eventMap = new HashMap<String, Object>();
            if (((Signature) mParentFragment).mCurrentColourInk == 0) {
                eventMap.put("pen_color", "blue");
            } else if (((Signature) mParentFragment).mCurrentColourInk == 1) {
                eventMap.put("pen_color", "black");
            } else if (((Signature) mParentFragment).mCurrentColourInk == 2) {
                eventMap.put("pen_color", "red");
            }
            if (isGuestUser) {
                eventMap.put("user_type", "Guest");
            }
            // Afterwards the fragment is marked, so later strokes in the same fragment, even after
            // a clear, do not log again.
            MixpanelEventLog.logEvent(this.mContext,
                    "SIGNATURE_DRAWING_INITIATED", eventMap);
            ((Signature) mParentFragment).hasInitiatedFired = true;
        }
    }

    public void somethingDrawn() {
        if (mParentFragment instanceof SignatureFragment) ((SignatureFragment) mParentFragment).setAcceptEnabled(true);
        else ((Signature) mParentFragment).enableAcceptButton(true);
    }

    private void touch_up() {
        // Closes the stroke at the last accepted point and commits it to the bitmap; the path is
        // not reset, so it holds every stroke since the last clear.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.zalvetra.zenvirel.SignatureViewParent#isCanvasClear()
     */
    @Override
    public boolean isCanvasClear() {
        if (mBitmap != null) {

            int[] allpixels = new int[mBitmap.getHeight() * mBitmap.getWidth()];
            mBitmap.getPixels(allpixels, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());

            // The answer comes from the path, not the pixels, and it also refreshes mIsEmpty, so
            // drawing after a clear can reach the initiated-event check again.
            mIsEmpty = mPath.isEmpty();
            return mIsEmpty;
        } else {
            return true;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Bounds update for every event type: after resetCropParams, a first touch at (50, 80)
        // sets minX and maxX to 50 and minY and maxY to 80.
        if (x < minX)
            minX = (int) x;
        if (x > maxX)
            maxX = (int) x;
        if (y < minY)
            minY = (int) y;
        if (y > maxY)
            maxY = (int) y;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    @Override
    public void setPaintColor(int color) {
        int currentColor = 0;
        // the current capture screen (SignatureFragment) marks the picked colour itself
        if (mParentFragment instanceof Signature) ((Signature) mParentFragment).mCurrentColourDefault = color;
        // Any index other than 0, 1 or 2 leaves currentColor 0, which as a colour int is fully
        // transparent.
        if (color == 0) {
            currentColor = getResources().getColor(R.color.blue);
        } else if (color == 1) {
            currentColor = getResources().getColor(R.color.black);
        } else if (color == 2) {
            currentColor = getResources().getColor(R.color.red);
        }

        mPaint.setColor(currentColor);

        if (mParentFragment instanceof Signature) ((Signature) mParentFragment).setSelectedColorPosition(currentColor);
        hasColorChanged = true;
        invalidate();
    }

    @Override
    public void clear() {
        mPath.reset();
        if (mCanvas != null)
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * The fragment is a Signature or the current SignatureFragment and must be set before any touch
     * or colour call, since the methods here cast it.
     */
    public void setParentFragment(Fragment frag) {
        mParentFragment = frag;
    }

    /**
     * Reads signature_color from the settings XML; unrecognised values fall back to black (1), and
     * the Signature parent is told which index was picked.
     */
    private int getFontColor(String settings) {
        String requiredValue = XmlUtil.parseConfiguration(settings,
                "signature_color", "default_settings");

        if (requiredValue.equalsIgnoreCase("Black")) {
            ((Signature) mParentFragment).setColourPicked(1);
            return 1;
        } else if (requiredValue.equalsIgnoreCase("Blue")) {
            ((Signature) mParentFragment).setColourPicked(0);
            return 0;
        } else if (requiredValue.equalsIgnoreCase("Red")) {
            ((Signature) mParentFragment).setColourPicked(2);
            return 2;
        } else {
            ((Signature) mParentFragment).setColourPicked(1);
            return 1;
        }
    }

    public void getSettingsAndSetColor() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String settings = preferences.getString("settings", "");
        // the current capture screen (SignatureFragment) keeps the pen colour itself, as with its ink pad
        if (mParentFragment instanceof SignatureFragment) {
            int index = SignaturePadInk.colorIndexFromSettings(settings);
            setPaintColor(index);
            // setPaintColor has just set the flag, so this load of the stored default does not
            // count as a change.
            hasColorChanged = false;
            ((SignatureFragment) mParentFragment).selectColorIndex(index);
            return;
        }

        ((Signature) mParentFragment).mCurrentColourDefault = getFontColor(settings);
        // This path sets the paint directly rather than through setPaintColor, so hasColorChanged
        // and the fragment's selected colour position are left alone.
        if (((Signature) mParentFragment).mCurrentColourDefault == 0) {
            mPaint.setColor(getResources().getColor(R.color.blue));
        } else if (((Signature) mParentFragment).mCurrentColourDefault == 1) {
            mPaint.setColor(getResources().getColor(R.color.black));
        } else if (((Signature) mParentFragment).mCurrentColourDefault == 2) {
            mPaint.setColor(getResources().getColor(R.color.red));
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.zalvetra.zenvirel.SignatureViewParent#getPath()
     */
    @Override
    public Path getPath() {
        // Returns the live path, not a copy, so changes made by callers show in the view.
        return mPath;
    }

    @Override
    public void resetCropParams() {
        // 9999 and 0 are starting values that the first touch replaces, as long as the view is
        // smaller than 9999 pixels in each direction.
        minX = 9999;
        maxX = 0;
        minY = 9999;
        maxY = 0;
    }
}
