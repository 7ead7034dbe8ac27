/*
 * Extends the AppCompat alert dialog builder so the built dialog gets a Material shape background
 * inset from the window edges, while taps in the inset area still dismiss it. The static helpers
 * pick a themed context and style before the superclass constructor runs; the constructor then
 * reads the insets and prepares a surface-coloured MaterialShapeDrawable. create builds the dialog
 * through the superclass and only then fits the background and an OutsideTouchListener onto its
 * window, both using the same insets. The setter overrides only narrow the return type so chained
 * calls stay on this class.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class RoundedDialogBuilder extends AlertDialog.Builder {

  /**
   * Style attribute and fallback style used both for the insets and for the shape drawable, so the
   * two agree.
   */
  private static final int defaultStyleAttr = R.attr.alertDialogStyle;
  private static final int defaultStyleRes = R.style.MaterialAlertDialog_MaterialComponents;
  /**
   * Theme attribute whose resource id, when set, is layered over the context and used as the
   * default dialog theme.
   */
  private static final int overlayAttr = R.attr.materialAlertDialogTheme;

  /**
   * Built in the constructor and applied to the window in create; kept unwrapped so elevation can
   * be set on it just before the inset is added.
   */
  private Drawable background;
  private final Rect backgroundInsets;

  /**
   * A themeResId of 0 lets resolveStyle fall back to the overlay from the theme. getContext
   * returns the themed context held by the superclass, so every lookup below sees the overlay.
   */
  public RoundedDialogBuilder(Context context, int themeResId) {
    super(createThemedContext(context), resolveStyle(context, themeResId));
    Context mContext = getContext();
    Resources.Theme theme = mContext.getTheme();

    backgroundInsets = DialogUtils.createInsets(mContext, defaultStyleAttr, defaultStyleRes);
    // The class name only labels the error the library raises when the theme lacks colorSurface.
    int colorSurface = MaterialColors.getColor(mContext, R.attr.colorSurface, getClass().getCanonicalName());

    MaterialShapeDrawable backgroundDrawable =
        new MaterialShapeDrawable(mContext, null, defaultStyleAttr, defaultStyleRes);
    backgroundDrawable.initializeElevationOverlay(mContext);
    backgroundDrawable.setFillColor(ColorStateList.valueOf(colorSurface));

    // On API 28+, use the platform dialog corner radius when the theme defines one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      TypedValue dialogCornerRadiusValue = new TypedValue();
      theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadiusValue, true);
      float dialogCornerRadius =
          dialogCornerRadiusValue.getDimension(getContext().getResources().getDisplayMetrics());
      // An unset or non-dimension attribute, or a negative radius, leaves the corner size from the
      // Material style in place.
      if (dialogCornerRadiusValue.type == TypedValue.TYPE_DIMENSION
          && dialogCornerRadius >= 0) {
        backgroundDrawable.setCornerSize(dialogCornerRadius);
      }
    }

    background = backgroundDrawable;
  }

  private static Context createThemedContext(Context context) {
    // The overlay id is read from the caller's unwrapped context; a result of 0 means no extra
    // theme layer is added.
    int themeOverlayResId = getThemeOverlayResId(context);
    context = MaterialThemeOverlay.wrap(context, null, defaultStyleAttr, defaultStyleRes);
    if (themeOverlayResId == 0) {
      return context;
    }
    return new ContextThemeWrapper(context, themeOverlayResId);
  }

  private static int getThemeOverlayResId(Context context) {
    TypedValue value = MaterialAttributes.resolve(context, overlayAttr);
    // A missing attribute yields 0, which callers treat as no overlay.
    return value == null ? 0 : value.data;
  }

  private static int resolveStyle(Context context, int themeResId) {
    // A non-zero theme passed by the caller wins over the one from the theme attribute.
    return themeResId == 0 ? getThemeOverlayResId(context) : themeResId;
  }

  /**
   * Each override only casts the superclass result, which is this same builder, so callers can
   * chain these setters and still reach this class's create.
   */
  @Override
  public RoundedDialogBuilder setIcon(Drawable icon) {
    return (RoundedDialogBuilder) super.setIcon(icon);
  }

  @Override
  public RoundedDialogBuilder setItems(
      CharSequence[] items, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setItems(items, listener);
  }

  @Override
  public RoundedDialogBuilder setMessage(CharSequence message) {
    return (RoundedDialogBuilder) super.setMessage(message);
  }

  @Override
  public RoundedDialogBuilder setNegativeButton(
      int negativeButtonTextId, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setNegativeButton(negativeButtonTextId, listener);
  }

  @Override
  public RoundedDialogBuilder setNegativeButton(
      CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setNegativeButton(negativeButtonText, listener);
  }

  public RoundedDialogBuilder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setNeutralButton(neutralButtonText, listener);
  }

  @Override
  public RoundedDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
    return (RoundedDialogBuilder) super.setOnCancelListener(onCancelListener);
  }

  @Override
  public RoundedDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    return (RoundedDialogBuilder) super.setOnKeyListener(onKeyListener);
  }

  @Override
  public RoundedDialogBuilder setPositiveButton(
      int positiveButtonTextId, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setPositiveButton(positiveButtonTextId, listener);
  }

  @Override
  public RoundedDialogBuilder setPositiveButton(
      CharSequence positiveButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setPositiveButton(positiveButtonText, listener);
  }

  @Override
  public RoundedDialogBuilder setSingleChoiceItems(
      ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
  }

  @Override
  public RoundedDialogBuilder setTitle(int titleId) {
    return (RoundedDialogBuilder) super.setTitle(titleId);
  }

  @Override
  public RoundedDialogBuilder setTitle(CharSequence title) {
    return (RoundedDialogBuilder) super.setTitle(title);
  }

  @Override
  public RoundedDialogBuilder setCustomTitle(View customTitleView) {
    return (RoundedDialogBuilder) super.setCustomTitle(customTitleView);
  }

  @Override
  public AlertDialog create() {
    AlertDialog dialog = super.create();
    // The window is taken from the built dialog, so the background and listener must be set after
    // super.create().
    Window window = dialog.getWindow();

    View decor = window.getDecorView();
    // Copying the decor view's elevation lets the shape drawable draw its shadow and elevation
    // overlay for the same height as the window.
    if (background instanceof MaterialShapeDrawable) {
      ((MaterialShapeDrawable) background).setElevation(ViewCompat.getElevation(decor));
    }
    // The inset wrapper leaves a transparent margin around the shape; the touch listener below
    // gets the same Rect, so its inside test matches what is drawn.
    window.setBackgroundDrawable(DialogUtils.createInsetDrawable(background, backgroundInsets));

    decor.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));
    return dialog;
  }

  @Override
  public RoundedDialogBuilder setAdapter(
      ListAdapter adapter, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setAdapter(adapter, listener);
  }

  @Override
  public RoundedDialogBuilder setCancelable(boolean cancelable) {
    return (RoundedDialogBuilder) super.setCancelable(cancelable);
  }

  @Override
  public RoundedDialogBuilder setView(View view) {
    return (RoundedDialogBuilder) super.setView(view);
  }
}
