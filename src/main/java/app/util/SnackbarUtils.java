package app.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows short messages at the bottom of a screen. The view is any view of that screen: the
 * snackbar finds the nearest CoordinatorLayout or the content view above it. Durations are
 * Snackbar's (LENGTH_SHORT -1, LENGTH_LONG 0, LENGTH_INDEFINITE -2).
 */
public final class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static Snackbar show(View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackbar(View view, CharSequence text, int duration) {
        return show(view, text, duration);
    }

    public static Snackbar showSnackbar(View view, int textRes, int duration) {
        return show(view, view.getResources().getText(textRes), duration);
    }

    /**
     * Shows the string resource for LENGTH_LONG: a confirmation the user should be able to read
     * after a screen change (e.g. a request voided while its viewer closes).
     */
    public static Snackbar showMessage(View view, int textRes) {
        return showSnackbar(view, textRes, Snackbar.LENGTH_LONG);
    }

    /**
     * Shows the text on a snackbar whose background is the given colour resource.
     */
    public static Snackbar showSnackbarMessage(View view, CharSequence text, int backgroundColorRes, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        snackbar.getView().setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(view.getContext(), backgroundColorRes));
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackbarResource(View view, int textRes, int backgroundColorRes, int duration) {
        return showSnackbarMessage(view, view.getResources().getText(textRes), backgroundColorRes, duration);
    }
}
