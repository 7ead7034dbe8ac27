/*
 * Lays out and draws a vertical popup menu as a custom view, one row per MenuEntry, inside a
 * rounded box with an optional pointer arrow. The constructor computes each button's rectangle,
 * the enclosing box mBtnBBox and the view size. If seven 48dp rows do not fit in half the screen
 * height, it shrinks everything by a scale factor. onMeasure reports that size, setArrowInfo
 * clamps the arrow position against it, and onDraw paints either the menu box with its buttons or
 * a marker shape. onTouchEvent tracks which button holds the press through mFirstPressedId and
 * dismisses the QuickMenu when a tap is released on the same button.
 */
package com.zalvetra.zenvirel.signdoc.tools.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.MenuEntry;
import com.zalvetra.zenvirel.signdoc.quickmenu.QuickMenu;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;

public class VerticalToolbar extends MenuToolbar {

    /**
     * Number of rows; every entry gets its own row, so after construction this equals the entry
     * count.
     */
    private int mLines;
    private RectF rectTemp;
    private Context mContext;
    private MenuBtn[] mBtns;
    /**
     * Box around all rows in view coordinates, inset by mHPadding and mVPadding; the background
     * outline and the corner tests are both built from it.
     */
    private RectF mBtnBBox;

    /**
     * View size in pixels, set only in the constructor; it stays 0 when there are no entries.
     */
    private int mWidth;
    private int mHeight;

    private float mCornerRadius;
    private float mVPadding;
    private float mArrowX;
    private float mArrowHeight;
    private boolean mArrowAtBottom;
    /**
     * Cleared when the layout had to shrink to the 0.7 minimum scale, so the arrow is not drawn on
     * small screens.
     */
    private boolean showArrow = true;
    private float mStrokeWidth;
    private Paint mPaint;
    /**
     * Overwritten for every label in the constructor, so it holds the bounds height of the last
     * label, and onDraw uses that value for every row.
     */
    private float textHeight;

    /**
     * Index of the button that received ACTION_DOWN; later moves and the release are only honoured
     * for this same button.
     */
    private int mFirstPressedId;
    private boolean isTutorial;
    /**
     * When true, onDraw paints only the marker indicator shape and skips the buttons.
     */
    private boolean isMarkerIndicator;
    private QuickMenu quickMenu;

    /**
     * A null quickMenu is allowed; the release handler then dismisses nothing.
     */
    public VerticalToolbar(Context context, ArrayList<MenuEntry> entries, boolean isTutorial, int firstPressedId,
                           boolean isMarkerIndicator, QuickMenu quickMenu) {
        super(context);

        mContext = context;
        this.isTutorial = isTutorial;
        mFirstPressedId = firstPressedId;
        this.isMarkerIndicator = isMarkerIndicator;
        this.quickMenu = quickMenu;

        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.marker_icon, null);
        layout.setDrawingCacheEnabled(true);

        // this is the key, pre-measure the layout
        layout.measure(
                View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(24, mContext), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(24, mContext), View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        layout.buildDrawingCache();

        mWidth = 0;
        mHeight = 0;
        mLines = 0;

        rectTemp = new RectF();

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Worked example at density 2 with heightPixels 1000: maxHeight is 500 and requiredHeight
        // is 7*96+24 = 696, so scale = 500/696 - 0.1 ≈ 0.62. That is below 0.7, so scale becomes
        // 0.7 and the arrow is hidden. With heightPixels 1600, maxHeight is 800 > 696 and scale
        // stays 1.
        float maxHeight = metrics.heightPixels / 2;
        float requiredHeight = 7 * cmptInvariantSize(48) + cmptInvariantSize(12);
        float scale = 1.0f;
        if (requiredHeight >= maxHeight) {
            scale = maxHeight / requiredHeight - 0.1f;
            if (scale < 0.7f) {
                scale = 0.7f;
                showArrow = false;
            }
        }

        float textSize = cmptInvariantSize(12.0f * scale);
        mCornerRadius = cmptInvariantSize(4.0f * scale);
        // Every dimension below except the stroke width is multiplied by the same scale, so the
        // menu shrinks proportionally.
        float mHPadding = cmptInvariantSize(16.0f * scale);
        mVPadding = cmptInvariantSize(22.0f * scale);
        mArrowHeight = cmptInvariantSize(12.0f * scale);
        mStrokeWidth = cmptInvariantSize(1.0f);
        float mBtnMinWidth = cmptInvariantSize(160.0f * scale);
        float mBtnHeight = cmptInvariantSize(48.0f * scale);

        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);

        mPaint.setTextSize(textSize);

        // With zero entries mBtns and mBtnBBox stay null and the size stays 0 by 0.
        int mBtnCount = entries.size();
        if (mBtnCount > 0) {
            mBtns = new MenuBtn[mBtnCount];

            float left, right, top, bottom;
            left = right = mHPadding;
            // A first entry of type tutorial gets a first row three text sizes tall instead of a
            // button height; later rows still use mBtnHeight.
            if (entries.size() > 0 && entries.get(0).getType().equalsIgnoreCase("tutorial")) {
                top = mVPadding;
                bottom = top + textSize * 3;
                mBtnBBox = new RectF(left, top, right, bottom);
            } else {
                top = mVPadding;
                bottom = top + mBtnHeight;
                mBtnBBox = new RectF(left, top, right, bottom);
            }
            // btnRight tracks the widest row seen; the box's right edge is derived from it after
            // the loop.
            float btnWidth = 0, btnRight = 0;

            int line = 0;
            for (int i = 0; i < mBtnCount; i++) {
                MenuBtn btn = new MenuBtn();
                String displayText = entries.get(i).getmDisplayText();
                btn.setShowDisplayText(displayText != null);
                btn.setLabel(displayText != null ? displayText : entries.get(i).getText());
                // Only the first line of a multi-line label is measured for the stored text width.
                float tWidth = mPaint.measureText(btn.getLabel().split("\n")[0]);
                // Types without a case here get no icon, and onDraw then skips drawing that
                // button's icon and label.
                switch (entries.get(i).getType()) {
                    case "signature":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.signature_icon)));
                        break;
                    case "initials":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.initials_icon)));
                        break;
                    case "date":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.date_icon)));
                        break;
                    case "text":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.text_icon)));
                        break;
                    case "freestyle":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.freestyle_icon)));
                        break;
                    case "checkbox":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.checkbox_icon)));
                        break;
                    case "image":
                        btn.setIconToDraw(getScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                                R.drawable.attach_icon)));
                        break;
                }
                btn.setTextWidth(tWidth);


                // Every row has the same width: the minimum button width, but never less than six
                // corner radii, so rounded corners always fit. At scale 1 that is 160dp against
                // 24dp, so 160dp wins.
                float tWidth2 = mBtnMinWidth;
                if (tWidth2 < 6 * mCornerRadius) {
                    tWidth2 = 6 * mCornerRadius;
                }

                btnWidth += tWidth2;

                Rect bounds = new Rect();
                String text = btn.getLabel();
                mPaint.getTextBounds(text, 0, text.length(), bounds);
                textHeight = bounds.height();

                // Each later entry starts a new row directly under the previous one, and its width
                // count restarts from this row alone.
                if (i > 0) {
                    ++line;
                    left = right = mHPadding;
                    top = bottom;
                    bottom += mBtnHeight;

                    btnWidth = tWidth2;
                }

                if (btnWidth > btnRight) {
                    btnRight = btnWidth;
                }
                right += tWidth2;
                btn.setRectF(new RectF(left, top, right, bottom));
                btn.setLine(line);

                mBtns[i] = btn;
            }

            // The box's right edge becomes mHPadding plus the row width, the same sum used for
            // each row's right edge, so the float equality tests in hasUpperRight and
            // hasLowerRight hold.
            mBtnBBox.right = btnRight + mHPadding;
            mBtnBBox.bottom = bottom;

            // Adds 0.5 before truncating to round to the nearest pixel. At scale 1 and density 2,
            // the width is 32+320+32 = 384px.
            mWidth = (int) (2 * mHPadding + mBtnBBox.width() + 0.5f);
            mHeight = (int) (2 * mVPadding + mBtnBBox.height() + 0.5f);

            // Corner flags must be computed after mLines and the final mBtnBBox are known, because
            // the tests compare against both.
            mLines = line + 1;

            for (int i = 0; i < mBtnCount; i++) {
                mBtns[i].setCornerInfo(hasUpperLeft(i), hasUpperRight(i),
                        hasLowerRight(i), hasLowerLeft(i));
            }
        }
    }

    /**
     * Only the first button touches the box's upper-left corner.
     */
    private boolean hasUpperLeft(int n) {
        return n == 0;
    }

    /**
     * True only for a first-row button reaching the box's right edge; with one button per row that
     * is button 0.
     */
    private boolean hasUpperRight(int n) {
        return mBtns[n].getLine() == 0 && mBtns[n].getRectF().right
                == mBtnBBox.right;
    }

    /**
     * True only for the last row when its right edge reaches the box's right edge.
     */
    private boolean hasLowerRight(int n) {
        return mBtns[n].getLine() == mLines - 1 && mBtns[n].getRectF().right
                == mBtnBBox.right;
    }

    private boolean hasLowerLeft(int n) {
        return mBtns[n].getLine() == mLines - 1 && mBtns[n].getRectF().left
                == mBtnBBox.left;
    }

    /**
     * Clamps the arrow to lie at least ten corner radii from either side of the view. At scale 1,
     * this keeps the arrow base inside the straight part of the top or bottom edge. Example at
     * density 2: arrowX is limited to [80, 304] for a 384px-wide view. The upper bound is applied
     * last, so it wins if the view is narrower than twenty radii.
     */
    @Override
    public void setArrowInfo(float arrowX, boolean atBottom) {

        if (arrowX < 10.0f * mCornerRadius) {
            arrowX = 10.0f * mCornerRadius;
        }

        if (arrowX > mWidth - 10.0f * mCornerRadius) {
            arrowX = mWidth - 10.0f * mCornerRadius;
        }

        mArrowX = arrowX;
        mArrowAtBottom = atBottom;
    }

    /**
     * Returns the bitmap unchanged, so icons are drawn at their decoded resource size.
     */
    private Bitmap getScaledBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Converts dp to pixels using the display density. For example, 48dp at density 2.625 gives
     * 126px.
     */
    private float cmptInvariantSize(float sizeInDp) {
        return sizeInDp
                * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Ignores the parent's measure specs and always reports the size computed in the constructor.
     */
    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Returns the index of the first button still marked pressed, or -1. The release handler
     * leaves the tapped button pressed, so the selection can be read after the tap.
     */
    @Override
    public int getSelectedMenuId() {
        int count = mBtns.length;
        for (int i = 0; i < count; i++) {
            if (mBtns[i].getPressed()) {
                return i;
            }
        }

        return -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // Hit-tests against the buttons in order and keeps the first one containing the touch
        // point, or -1 if the point is outside all of them.
        int btnId = -1;
        int count = mBtns.length;
        for (int i = 0; i < count; i++) {
            if (mBtns[i].pressed(x, y)) {
                btnId = i;
                break;
            }
        }

        // The switch matches by action value, so ACTION_UP reaches its own case even though it is
        // written after default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside every button leaves mFirstPressedId at its previous value.
                if (btnId >= 0) {
                    mFirstPressedId = btnId;
                    mBtns[mFirstPressedId].setPressed(true);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mFirstPressedId >= 0) {
                    mBtns[mFirstPressedId].setPressed(false);
                }
                invalidate();
                break;
            // For moves and other actions, the pressed highlight stays while the finger is over
            // the originally pressed button and is cleared once it leaves. Re-entering the button
            // restores it.
            default:

                if (mFirstPressedId >= 0
                        && btnId == mFirstPressedId) {
                    mBtns[btnId].setPressed(true);
                } else if (mFirstPressedId >= 0) {
                    mBtns[mFirstPressedId].setPressed(false);
                }
                invalidate();
                break;
            // A release on the originally pressed button dismisses a visible QuickMenu and keeps
            // that button's pressed flag. A release anywhere else just redraws.
            case MotionEvent.ACTION_UP:

                if (mFirstPressedId >= 0
                        && btnId == mFirstPressedId) {
                    if (quickMenu != null && quickMenu.isShowing()) {
                        quickMenu.dismiss();
                    }
                } else {
                    this.invalidate();
                }
                break;
        }

        // Always consumes the event so the view receives the rest of the gesture.
        return true;
    }

    /**
     * @param rect          - the bounding rectangle
     * @param corner        - corner radius
     * @param upperLeft     - is the rectangle at upper left?
     * @param upperRight    - is the rectangle at upper right?
     * @param lowerRight    - is the rectangle at lower right?
     * @param lowerLeft     - is the rectangle at lower left?
     * @param showArrow     - show arrow?
     * @param arrowAtBottom - is the arrow at the bottom?
     * @param arrowX        - the x position of arrow
     * @param arrowHeight   - arrow height
     */
    public Path makeRoundRect(RectF rect, float corner,
                              boolean upperLeft, boolean upperRight,
                              boolean lowerRight, boolean lowerLeft,
                              boolean showArrow, boolean arrowAtBottom,
                              float arrowX, float arrowHeight) {

        float top = rect.top,
                left = rect.left;
        float width = rect.width(), height = rect.height();

        // In tutorial mode the outline is extended 50px upward; its bottom edge stays where it
        // was.
        if (isTutorial) {
            top -= 50;
            height += 50;
        }

        Path path = new Path();
        // The outline is traced clockwise, starting just right of the upper-left corner.
        path.moveTo(left + corner, top);
        // For an arrow on top, the edge runs to arrowX - arrowHeight, rises to a peak arrowHeight
        // above the edge at arrowX, then drops back and continues to the right corner. Together
        // the four segments still span width - 2*corner.
        if (showArrow && !arrowAtBottom) {
            path.rLineTo(arrowX - left - corner - arrowHeight, 0);
            path.rLineTo(arrowHeight, -arrowHeight);
            path.rLineTo(arrowHeight, arrowHeight);
            path.rLineTo(left + width - corner - arrowX - arrowHeight, 0);
        } else {
            path.rLineTo(width - 2 * corner, 0);
        }
        // Each corner is a quadratic curve whose control point is the true corner, which rounds
        // it. Otherwise two straight segments meet at a square corner.
        if (upperRight) {
            path.rQuadTo(corner, 0, corner, corner);
        } else {
            path.rLineTo(corner, 0);
            path.rLineTo(0, corner);
        }
        path.rLineTo(0, height - 2 * corner);

        if (lowerRight) {
            path.rQuadTo(0, corner, -corner, corner);
        } else {
            path.rLineTo(0, corner);
            path.rLineTo(-corner, 0);
        }

        // Mirrors the top arrow on the bottom edge, travelling right to left: the path goes to
        // arrowX + arrowHeight, dips to a point arrowHeight below at arrowX, then continues to
        // left + corner.
        if (showArrow && arrowAtBottom) {
            path.rLineTo(arrowX - (left + width) + corner + arrowHeight, 0);
            path.rLineTo(-arrowHeight, arrowHeight);
            path.rLineTo(-arrowHeight, -arrowHeight);
            path.rLineTo(left + corner - arrowX + arrowHeight, 0);
        } else {
            path.rLineTo(-(width - 2 * corner), 0);
        }

        if (lowerLeft) {
            path.rQuadTo(-corner, 0, -corner, -corner);
        } else {
            path.rLineTo(-corner, 0);
            path.rLineTo(0, -corner);
        }

        path.rLineTo(0, -(height - 2 * corner));

        if (upperLeft) {
            path.rQuadTo(0, -corner, corner, -corner);
        } else {
            path.rLineTo(0, -corner);
            path.rLineTo(corner, 0);
        }

        path.close();

        return path;
    }

    /**
     * Draws a bar as tall as rect, starting at its top-left, ending in a downward point of depth
     * size. Since 1.73 approximates the square root of 3, the point is a near-equilateral
     * triangle. Example: size 24px gives a width of about 27.7px. The rect's own width is not
     * used.
     */
    public Path makeMarkerIndicator(RectF rect, float size) {
        float top = rect.top,
                left = rect.left;
        float height = rect.height();

        Path path = new Path();
        path.moveTo(left, top);
        path.rLineTo((float) (2 * size / 1.73), 0);
        path.rLineTo(0, height);
        path.rLineTo((float) (-size / 1.73), size);
        path.rLineTo((float) (-size / 1.73), -size);
        path.rLineTo(0, -height);
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path;
        // The marker shape uses mArrowHeight as its point depth.
        if (!isMarkerIndicator) {
            path = makeRoundRect(mBtnBBox, mCornerRadius,
                    true, true, true, true, showArrow, mArrowAtBottom, mArrowX, mArrowHeight);
        } else {
            path = makeMarkerIndicator(mBtnBBox, mArrowHeight);
        }
        mPaint.setStyle(Paint.Style.FILL);

        // Marker color depends on tutorial mode: white in tutorial mode, black otherwise.
        if (!isMarkerIndicator) {
            mPaint.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            if (isTutorial) {
                mPaint.setColor(mContext.getResources().getColor(R.color.colorWhite));
            } else {
                mPaint.setColor(mContext.getResources().getColor(R.color.black));
            }
        }
        canvas.drawPath(path, mPaint);

        mPaint.setStrokeWidth(mStrokeWidth);
        if (!isMarkerIndicator) {
            // The background is drawn first, so each pressed highlight and each icon paints on top
            // of it.
            for (MenuBtn btn : mBtns) {
                RectF rectF = btn.getRectF();

                mPaint.setStyle(Paint.Style.FILL);

                // A pressed button is highlighted using only the rounded corners it shares with
                // the outer box. This keeps the highlight inside the box's rounded outline, and a
                // button with no such corner gets a plain rectangle.
                if (btn.getPressed()) {
                    rectTemp.set(rectF.left, rectF.top, rectF.right, rectF.bottom);

                    mPaint.setColor(mContext.getResources().getColor(R.color.menuButtonPressed));
                    boolean ul = btn.hasULCorner();
                    boolean ur = btn.hasURCorner();
                    boolean lr = btn.hasLRCorner();
                    boolean ll = btn.hasLLCorner();

                    if (ul || ur || lr || ll) {
                        path = makeRoundRect(rectTemp, mCornerRadius, ul, ur, lr, ll, false, false, 0, 0);
                        canvas.drawPath(path, mPaint);
                    } else {
                        canvas.drawRect(rectTemp, mPaint);
                    }
                }

                mPaint.setColor(mContext.getResources().getColor(R.color.white));
                boolean isRtl = ZenviRelUtil.isRtl(mContext);

                // The highlight above is drawn even for buttons without an icon; only their icon
                // and label are skipped.
                Bitmap iconToDraw = btn.getIconToDraw();
                if (iconToDraw == null) {
                    continue;
                }
                float x = 0;
                // The icon sits 8dp inside the leading edge. In right-to-left layouts it is
                // measured from the right edge, and the label goes 4dp beyond it on the far side.
                if (isRtl) {
                    x = rectF.right - iconToDraw.getWidth() - ZenviRelUtil.convertDpToPixel(8.0f, mContext);
                } else {
                    x = rectF.left + ZenviRelUtil.convertDpToPixel(8.0f, mContext);
                }

                float textX = 0;
                String text = btn.getLabel();
                if (isRtl) {
                    textX = x - mPaint.measureText(text) - ZenviRelUtil.convertDpToPixel(4.0f, mContext);
                } else {
                    textX = x + iconToDraw.getWidth() + ZenviRelUtil.convertDpToPixel(4.0f, mContext);
                }

                float textY = 0;
                float y = 0;
                y = rectF.top + (rectF.height() - iconToDraw.getHeight()) / 2;
                // Places the text baseline so a box of height textHeight is vertically centered in
                // the row. Example: row height 96 and textHeight 20 give a baseline at top + 58.
                textY = rectF.top + (rectF.height() - textHeight) / 2 + textHeight;

                if (btn.getIconToDraw() != null) {
                    canvas.drawBitmap(iconToDraw, x, y, null);
                    // The label is only drawn when the entry supplied display text; entries that
                    // only had plain text show just the icon.
                    if (btn.showDisplayText) {
                        canvas.drawText(text, textX, textY, mPaint);
                    }
                }
            }
        }
    }
}
