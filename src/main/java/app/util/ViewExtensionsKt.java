/*
 * Visibility shortcuts for views, plus a helper that sets a menu item's title in the sans-serif
 * typeface. Hiding uses GONE, so a hidden view also gives up its layout space, and a view made
 * INVISIBLE elsewhere counts as neither hidden nor visible.
 */
package app.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import com.zalvetra.zenvirel.util.validate.CustomTypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewExtensionsKt {

    public static final void hide(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final void setHidden(final View view, final boolean hidden) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // hidden ^ true is !hidden, so true hides and false shows.
        setVisible(view, (hidden ^ true));
    }

    public static final void show(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    public static final void setVisible(final View view, final boolean visible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Both branches go through show and hide, so visibility here is only ever VISIBLE or GONE.
        if (visible) {
            show(view);
        } else {
            hide(view);
        }
    }

    public static final boolean isHidden(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == View.GONE;
    }

    public static final boolean isVisible(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Checks for VISIBLE exactly, so this is not simply the inverse of isHidden.
        return view.getVisibility() == View.VISIBLE;
    }

    public static final void setSansSerifTitle(final MenuItem item, final String title) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        final SpannableString spannableString = new SpannableString(title);
        final Typeface sans_SERIF = Typeface.SANS_SERIF;
        Intrinsics.checkNotNullExpressionValue(sans_SERIF, "SANS_SERIF");
        // The span covers the whole title, so text later inserted
        // at either end stays unstyled.
        spannableString.setSpan(new CustomTypefaceSpan("", sans_SERIF), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(spannableString);
    }

}
