package com.zalvetra.zenvirel.util;

import android.util.TypedValue;
import android.view.View;

/**
 * Background helpers for views that show a touch ripple.
 */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /**
     * Gives the view the given ripple drawable as its background.
     */
    public static void setRippleBackground(View view, int rippleResId) {
        view.setBackgroundResource(rippleResId);
    }

    /**
     * Gives the view the theme's plain touch ripple (selectableItemBackground) as its background.
     */
    public static void setRippleBackground(View view) {
        TypedValue outValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }
}
