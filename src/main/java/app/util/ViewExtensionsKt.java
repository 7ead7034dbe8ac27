package app.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import com.zalvetra.zenvirel.util.validate.CustomTypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * View and menu helpers that take their receiver as the first argument.
 */
public abstract class ViewExtensionsKt {

    /**
     * GONE, so the view also gives up its layout space.
     */
    public static final void hide(final View $this$hide) {
        Intrinsics.checkNotNullParameter(($this$hide), "<this>");
        $this$hide.setVisibility(View.GONE);
    }

    public static final void setHidden(final View $this$setHidden, final boolean boolean1) {
        Intrinsics.checkNotNullParameter(($this$setHidden), "<this>");
        // Hidden maps to GONE, not INVISIBLE.
        setVisible($this$setHidden, (boolean1 ^ true));
    }

    public static final void show(final View $this$show) {
        Intrinsics.checkNotNullParameter(($this$show), "<this>");
        $this$show.setVisibility(View.VISIBLE);
    }

    public static final void setVisible(final View $this$setVisible, final boolean b) {
        Intrinsics.checkNotNullParameter(($this$setVisible), "<this>");
        if (b) {
            show($this$setVisible);
        } else {
            hide($this$setVisible);
        }
    }

    /**
     * An INVISIBLE view counts as neither hidden nor visible under these two checks.
     */
    public static final boolean isHidden(final View $this$isHidden) {
        Intrinsics.checkNotNullParameter(($this$isHidden), "<this>");
        return $this$isHidden.getVisibility() == View.GONE;
    }

    public static final boolean isVisible(final View $this$isVisible) {
        Intrinsics.checkNotNullParameter(($this$isVisible), "<this>");
        return $this$isVisible.getVisibility() == View.VISIBLE;
    }

    public static final void setSansSerifTitle(final MenuItem $this$setSansSerifTitle, final String title) {
        Intrinsics.checkNotNullParameter(($this$setSansSerifTitle), "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        final SpannableString spannableString = new SpannableString(title);
        final Typeface sans_SERIF = Typeface.SANS_SERIF;
        Intrinsics.checkNotNullExpressionValue(sans_SERIF, "SANS_SERIF");
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the whole title, so text later inserted
        // at either end stays unstyled.
        spannableString.setSpan(new CustomTypefaceSpan("", sans_SERIF), 0, spannableString.length(), 33);
        $this$setSansSerifTitle.setTitle((CharSequence)spannableString);
    }

}
