package app.util

import android.view.View

import com.google.android.material.snackbar.Snackbar

/**
 * Shows a string resource on a snackbar anchored at this view (see SnackbarUtils).
 */
fun View.showSnackbar(textRes: Int, duration: Int = Snackbar.LENGTH_SHORT): Snackbar =
    SnackbarUtils.showSnackbar(this, textRes, duration)

/**
 * Shows the text on a snackbar anchored at this view; a null text shows an empty snackbar.
 */
fun View.showSnackbar(text: CharSequence?, duration: Int = Snackbar.LENGTH_SHORT): Snackbar =
    SnackbarUtils.showSnackbar(this, text ?: "", duration)
