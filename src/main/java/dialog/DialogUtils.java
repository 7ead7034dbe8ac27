/*
 * Builds the padding between a Material alert dialog's window edge and its drawn background, and
 * wraps a drawable in that padding. createInsets reads four inset values from the dialog style,
 * falling back to library dimensions, then turns start and end into left and right for the current
 * layout direction. createInsetDrawable applies such a Rect to a drawable.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public abstract class DialogUtils {

  public static Rect createInsets(Context context, int defStyleAttr, int defStyleRes) {
    TypedArray backgroundStyle =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            null,
            R.styleable.MaterialAlertDialog,
            defStyleAttr,
            defStyleRes);
    int backgroundInsetStart =
        backgroundStyle.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetStart,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
    int backgroundInsetTop =
        backgroundStyle.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetTop,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
    int backgroundInsetEnd =
        backgroundStyle.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetEnd,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
    int backgroundInsetBottom =
        backgroundStyle.getDimensionPixelSize(
            R.styleable.MaterialAlertDialog_backgroundInsetBottom,
            context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
    // Recycling returns the TypedArray to its pool, so it must come after the last read; the array
    // must not be read after this.
    backgroundStyle.recycle();

    int insetLeft;
    int insetRight;
    boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    // Start and end follow reading direction. With start 24 px and end 16 px, a right-to-left
    // layout yields left 16 and right 24, and left-to-right yields left 24 and right 16.
    if (isRtl) {
      insetLeft = backgroundInsetEnd;
      insetRight = backgroundInsetStart;
    } else {
      insetLeft = backgroundInsetStart;
      insetRight = backgroundInsetEnd;
    }
    return new Rect(
        insetLeft,
        backgroundInsetTop,
        insetRight,
        backgroundInsetBottom);
  }

  public static InsetDrawable createInsetDrawable(Drawable drawable, Rect insets) {
    return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
  }
}
