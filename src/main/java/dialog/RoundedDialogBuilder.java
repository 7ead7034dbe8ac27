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

import fa.k_2;

import ta.h_2;

/**
 * AlertDialog builder that draws an inset, rounded background and treats touches in the inset
 * margin as outside touches.
 */
public class RoundedDialogBuilder extends AlertDialog.Builder {

  private static final int defaultStyleAttr = fa.b_2.a;
  private static final int defaultStyleRes = k_2.b;
  private static final int overlayAttr = fa.b_2.E;

  private Drawable background;
  private final Rect backgroundInsets;

  public RoundedDialogBuilder(Context context, int themeResId) {
    // If themeResId is 0, resolveStyle falls back to the theme overlay resource.
    super(createThemedContext(context), resolveStyle(context, themeResId));
    Context mContext = getContext();
    Resources.Theme theme = mContext.getTheme();

    // The insets are computed once and reused for both the window background and the touch
    // listener. This keeps the tappable area in line with the drawn area.
    backgroundInsets = DialogUtils.createInsets(mContext, defaultStyleAttr, defaultStyleRes);
    int colorSurface = ia.a_2.c(mContext, fa.b_2.u, getClass().getCanonicalName());

    h_2 backgroundDrawable =
        new h_2(mContext, null, defaultStyleAttr, defaultStyleRes);
    backgroundDrawable.Q(mContext);
    backgroundDrawable.b0(ColorStateList.valueOf(colorSurface));

    // On API 28+, use the platform dialog corner radius when the theme defines one.
    if (Build.VERSION.SDK_INT >= 28) {
      TypedValue dialogCornerRadiusValue = new TypedValue();
      theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadiusValue, true);
      float dialogCornerRadius =
          dialogCornerRadiusValue.getDimension(getContext().getResources().getDisplayMetrics());
      // The radius is applied only when the attribute resolved to a dimension of zero or more.
      // Otherwise the drawable keeps its existing shape.
      if (dialogCornerRadiusValue.type == TypedValue.TYPE_DIMENSION
          && dialogCornerRadius >= 0) {
        backgroundDrawable.Y(dialogCornerRadius);
      }
    }

    background = backgroundDrawable;
  }

  private static Context createThemedContext(Context context) {
    int themeOverlayResId = getThemeOverlayResId(context);
    context = ua.a_2.c(context, null, defaultStyleAttr, defaultStyleRes);
    // 0 means the theme defines no overlay, so the context is returned without wrapping.
    if (themeOverlayResId == 0) {
      return context;
    }
    return new ContextThemeWrapper(context, themeOverlayResId);
  }

  private static int getThemeOverlayResId(Context context) {
    TypedValue value = qa.b_2.a(context, overlayAttr);
    // A null lookup means the attribute is not in the theme, which yields 0.
    return value == null ? 0 : value.data;
  }

  private static int resolveStyle(Context context, int themeResId) {
    // An explicit theme wins. Otherwise the overlay is used, and it may itself be 0.
    return themeResId == 0 ? getThemeOverlayResId(context) : themeResId;
  }

  /**
   * These overrides only narrow the return type, so chained calls keep the RoundedDialogBuilder
   * type.
   */
  @Override
  public RoundedDialogBuilder f(Drawable icon) {
    return (RoundedDialogBuilder) super.f(icon);
  }

  @Override
  public RoundedDialogBuilder setItems(
      CharSequence[] items, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setItems(items, listener);
  }

  @Override
  public RoundedDialogBuilder h(CharSequence message) {
    return (RoundedDialogBuilder) super.h(message);
  }

  @Override
  public RoundedDialogBuilder i(
      int negativeButtonTextId, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.i(negativeButtonTextId, listener);
  }

  @Override
  public RoundedDialogBuilder j(
      CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.j(negativeButtonText, listener);
  }

  public RoundedDialogBuilder setNeutralButton(CharSequence neutralButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.k(neutralButtonText, listener);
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
  public RoundedDialogBuilder n(
      int positiveButtonTextId, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.n(positiveButtonTextId, listener);
  }

  @Override
  public RoundedDialogBuilder o(
      CharSequence positiveButtonText, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.o(positiveButtonText, listener);
  }

  @Override
  public RoundedDialogBuilder setSingleChoiceItems(
      ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
  }

  @Override
  public RoundedDialogBuilder q(int titleId) {
    return (RoundedDialogBuilder) super.q(titleId);
  }

  @Override
  public RoundedDialogBuilder r(CharSequence title) {
    return (RoundedDialogBuilder) super.r(title);
  }

  @Override
  public RoundedDialogBuilder s(View customTitleView) {
    return (RoundedDialogBuilder) super.s(customTitleView);
  }

  @Override
  public AlertDialog a() {
    AlertDialog dialog = super.a();
    // The window is taken from the built dialog, so the background and listener must be set after
    // super.a().
    Window window = dialog.getWindow();

    View decor = window.getDecorView();
    if (background instanceof h_2) {
      ((h_2) background).a0(ViewCompat.w(decor));
    }
    // InsetDrawable leaves the inset margin without background, so only the inner area is painted.
    window.setBackgroundDrawable(DialogUtils.createInsetDrawable(background, backgroundInsets));

    // The listener uses the same insets as the drawable, so taps on the unpainted margin count as
    // outside the dialog.
    decor.setOnTouchListener(new OutsideTouchListener(dialog, backgroundInsets));
    return dialog;
  }

  @Override
  public RoundedDialogBuilder setAdapter(
      ListAdapter adapter, DialogInterface.OnClickListener listener) {
    return (RoundedDialogBuilder) super.setAdapter(adapter, listener);
  }

  @Override
  public RoundedDialogBuilder d(boolean cancelable) {
    return (RoundedDialogBuilder) super.d(cancelable);
  }

  @Override
  public RoundedDialogBuilder e(View view) {
    return (RoundedDialogBuilder) super.e(view);
  }
}
