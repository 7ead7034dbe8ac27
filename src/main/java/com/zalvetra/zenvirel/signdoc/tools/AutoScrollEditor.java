/*
 * Wraps an AutoScrollEditText, inflated into this layout, and keeps it usable while the soft
 * keyboard is open. A global layout listener, registered on the activity's decor view when
 * attached and removed on detach, compares the visible window height between passes and reports
 * keyboard show or hide to the registered listener. Window insets set the parent view's bottom
 * margin. After every layout the parent view is scrolled so the tracked annotation is not left at
 * or below its bottom edge.
 */
package com.zalvetra.zenvirel.signdoc.tools;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pdftron.common.PDFNetException;

public class AutoScrollEditor extends CustomRelativeLayout {

  /**
   * Pixel threshold: the visible height must change by more than this between two layout passes to
   * count as a keyboard show or hide.
   */
  final int MIN_KEYBOARD_HEIGHT_PX = 150;
  /**
   * Height from the previous layout pass; 0 means no baseline yet and is restored on detach.
   */
  private int lastVisibleDecorViewHeight;
  private AutoScrollEditText mEditText;
  private int mPadding;
  private View decorView;
  /**
   * Margin restored when the bottom inset matches the stable inset; nothing in this class assigns
   * it, so it stays 0.
   */
  private int mParentMarginBottom = 0;

  /**
   * Reused on every layout pass and filled in place by getWindowVisibleDisplayFrame.
   */
  private final Rect windowVisibleDisplayFrame = new Rect();
  private OnLayoutChangedListener listener;

  // Detects keyboard show/hide from changes in the visible height of the decor view.
  ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        // Example: last 1800, now 1000, and 1800 > 1000 + 150, so the keyboard is reported
        // visible; last 1000, now 1800 reports hidden. A change of 150 or less, or the first pass,
        // reports nothing. listener is called without a null check, so setListener must come
        // before a qualifying change.
        @Override public void onGlobalLayout() {
          decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
          final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

          if (lastVisibleDecorViewHeight != 0) {
            if ((lastVisibleDecorViewHeight > visibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX)) {
              listener.onKeyBoardVisible();
            } else if ((lastVisibleDecorViewHeight + MIN_KEYBOARD_HEIGHT_PX
                < visibleDecorViewHeight)) {
              listener.onKeyBoardHidden();
            }
          }
          // Always updated, so each comparison is between consecutive passes.
          lastVisibleDecorViewHeight = visibleDecorViewHeight;
        }
      };

  public AutoScrollEditText getEditText() {
    return mEditText;
  }

  public AutoScrollEditor(Context context) {
    this(context, null);
  }

  public AutoScrollEditor(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoScrollEditor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // With this as root the layout is attached here and root is this view.
    View root = inflater.inflate(R.layout.scrollable_edit_text, this);

    mEditText = (AutoScrollEditText) root.findViewById(R.id.auto_scroll_edit_text);
    mZoomWithParent = true;
    mPadding = (int) ZenviRelUtil.convertDpToPixel(8, getContext());
    // Otherwise decorView stays null until onAttachedToWindow sets it from the parent view's
    // activity.
    if (context instanceof FragmentActivity) {
      decorView = ((FragmentActivity) context).getWindow().getDecorView();
    }
  }

  /**
   * A nonzero difference between the system and stable bottom insets counts as the keyboard being
   * up. Example: system 900, stable 120 gives 780, so the parent's bottom margin becomes 900;
   * system 120, stable 120 gives 0 and restores mParentMarginBottom. setLayoutParams applies the
   * new margin.
   */
  @Override public WindowInsets onApplyWindowInsets(WindowInsets insets) {
    int keyboardPadding = insets.getSystemWindowInsetBottom();
    int stableBottom = insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom();

    if (mParentView != null
        && mParentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams parentLayoutParams =
          (ViewGroup.MarginLayoutParams) mParentView.getLayoutParams();
      if (stableBottom != 0) {
        parentLayoutParams.bottomMargin = keyboardPadding;
      } else {
        parentLayoutParams.bottomMargin = mParentMarginBottom;
      }
      mParentView.setLayoutParams(parentLayoutParams);
    }

    return super.onApplyWindowInsets(insets);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mParentView != null) {
      // The cast requires the parent view's context to be a FragmentActivity.
      FragmentActivity activity = (FragmentActivity) mParentView.getContext();
      decorView = activity.getWindow().getDecorView();
      activity.getWindow()
          .getDecorView()
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(onGlobalLayoutListener);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clearing these and the height baseline lets a later reattach start fresh; the same listener
    // instance is then removed.
    listener = null;
    decorView = null;
    lastVisibleDecorViewHeight = 0;
    if (mParentView != null) {
      FragmentActivity activity = (FragmentActivity) mParentView.getContext();
      activity.getWindow()
          .getDecorView()
          .getViewTreeObserver()
          .removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (mParentView != null) {
      moveToMarkerPosition();
    }
  }

  private void moveToMarkerPosition() {
    try {
      if (mAnnot != null && mAnnotPageNumber != -1) {

        com.pdftron.pdf.Rect screenRectForAnnot =
            mParentView.getScreenRectForAnnot(mAnnot, mAnnotPageNumber);
        // Scrolls only when the annotation's bottom reaches the parent's bottom, placing its top a
        // quarter of the parent height below the current scroll. Example: height 2000, scrollY
        // 500, Y1 2100 gives scrollTo y 500 + 2100 − 500 = 2100.
        if (screenRectForAnnot.getY2() >= mParentView.getBottom()) {

          int keyboardHeight = mParentView.getHeight() / 4;

          mParentView.scrollTo(mParentView.getScrollX(), (int) ((mParentView.getScrollY()
              + screenRectForAnnot.getY1()) - keyboardHeight));
        }
      }
    } catch (PDFNetException e) {
      // On failure no scroll happens.
      Log.e("Move to position exception ", "Exception:" + e.getMessage());
    }
  }


  public void setListener(OnLayoutChangedListener listener) {
    this.listener = listener;
  }

  public interface OnLayoutChangedListener {
    void onKeyBoardVisible();

    void onKeyBoardHidden();
  }
}
