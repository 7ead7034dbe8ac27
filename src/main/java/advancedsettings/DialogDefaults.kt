package advancedsettings

import android.app.Activity
import com.zalvetra.zenvirel.R

/**
 * A two-button alert with the app's dialog theme. The dismissive button carries the action that
 * leaves the current state (its handler runs after the dialog closes); the primary button, shown
 * when showPrimaryCTA is true, only closes the dialog and keeps the user where they are.
 */
fun showDialogWithDefaults(
    activity: Activity,
    title: String,
    message: String,
    cancelable: Boolean = true,
    dismissiveCTAText: String = activity.getString(android.R.string.ok),
    dismissiveCTA: () -> Unit = {},
    showPrimaryCTA: Boolean = false,
    primaryCTAText: String = activity.getString(android.R.string.cancel),
) {
    DialogHelper.showDialog(
        activity, title, message, cancelable, R.style.AlertDialogTheme,
        dismissiveCTAText, dismissiveCTA, showPrimaryCTA, primaryCTAText,
        { _: Any? -> Unit }
    )
}
