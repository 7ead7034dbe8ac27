/*
 * Lets taps on the transparent inset area around a dialog's background dismiss it like a tap
 * outside the window. Touches inside the content bounds, shifted by the left and top insets, pass
 * through untouched. Any other touch is copied, rewritten as an outside event and handed to the
 * dialog.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

  private final Dialog dialog;
  private final int insetLeft;
  private final int insetTop;
  private final int touchSlop;

  public OutsideTouchListener(Dialog dialog, Rect backgroundInsets) {
    this.dialog = dialog;
    this.insetLeft = backgroundInsets.left;
    this.insetTop = backgroundInsets.top;
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Intercept touch if not within dialog's content view.
    View contentView = view.findViewById(android.R.id.content);
    // With insetLeft 24, content left 0 and width 300, x from 24 to 324 counts as inside.
    int left = insetLeft + contentView.getLeft();
    int right = left + contentView.getWidth();
    int top = insetTop + contentView.getTop();
    int bottom = top + contentView.getHeight();
    final RectF bounds = new RectF(left, top, right, bottom);
    if (bounds.contains(event.getX(), event.getY())) {
      return false;
    }

    // Simulate an outside-touch event.
    MotionEvent event2 = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      event2.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Below API 28, report the event as a touch down just outside the dialog's bounds.
      event2.setAction(MotionEvent.ACTION_DOWN);
      // This point lies more than the window touch slop beyond the origin, for example (-17, -17)
      // for a slop of 16, so it falls outside the window.
      event2.setLocation(-touchSlop - 1, -touchSlop - 1);
    }
    view.performClick();
    return dialog.onTouchEvent(event2);
  }
}
