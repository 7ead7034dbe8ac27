package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout

/**
 * Alert dialogs that ask the user for one line of text.
 */
object InputDialogs {

  /**
   * Shows a dialog with [title], [message] and a text field holding [text]. The positive button
   * hands the entered text to [onPositiveClick]; the negative button hands its button id to
   * [onNegativeClick]. A password input hides the typed characters.
   */
  fun showInputDialog(
      activity: Activity,
      title: String?,
      message: String?,
      text: String?,
      hint: String? = null,
      isCancelable: Boolean = true,
      positiveButtonText: String,
      onPositiveClick: (String) -> Unit,
      isPasswordInput: Boolean = false,
      negativeButtonText: String,
      onNegativeClick: (Int) -> Unit
  ): AlertDialog {
    val editText = EditText(activity)
    editText.setText(text)
    editText.hint = hint
    editText.setSingleLine(true)
    if (isPasswordInput) {
      editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    val padding = (20 * activity.resources.displayMetrics.density).toInt()
    val container = FrameLayout(activity)
    container.setPadding(padding, 0, padding, 0)
    container.addView(editText)
    val dialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setView(container)
        .setCancelable(isCancelable)
        .setPositiveButton(positiveButtonText) { _, _ -> onPositiveClick(editText.text.toString()) }
        .setNegativeButton(negativeButtonText) { _, which -> onNegativeClick(which) }
        .create()
    dialog.show()
    return dialog
  }
}
