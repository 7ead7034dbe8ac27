package advancedsettings

import android.app.Activity

/**
 * The one-field edit dialog with the defaults that the Kotlin screens leave out: one line, no
 * hint, cancelable, "Yes" saves, and no second button unless asked for. The entered text goes to
 * [primaryButtonAction].
 */
fun DialogHelper.showEditDialogWithDefaults(
    activity: Activity,
    title: String,
    subtitle: String,
    editTextContent: String,
    minLines: Int = 1,
    defaultHint: String = "",
    cancelable: Boolean = true,
    primaryButtonText: String = activity.getString(android.R.string.yes),
    primaryButtonAction: (String) -> Unit = {},
    showSecondaryButton: Boolean = false,
    secondaryButtonText: String = activity.getString(android.R.string.cancel),
    secondaryButtonAction: (Any?) -> Unit = {}
) {
    showEditDialog(
        activity, title, subtitle, editTextContent, minLines, defaultHint, cancelable,
        primaryButtonText, { text: String -> primaryButtonAction(text) },
        showSecondaryButton, secondaryButtonText, { position: Any? -> secondaryButtonAction(position) }
    )
}
