/*
 * Shows rounded alert dialogs in which the title, message and each button appear only when their
 * text is non-empty. The two short methods delegate to showAlertDialog: showSimpleAlert gives a
 * single dismiss-only button with no callback, while showAlertWithCallback adds a negative button.
 * A button click dismisses the dialog and reports the caller's id, not the button index, to the
 * callback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalvetra.zenvirel.R;

import dialog.RoundedDialogBuilder;

public abstract class DialogHelper {

    /**
     * Receives the caller-chosen id when the positive button is pressed.
     */
    public interface IndexCallback {

        void onSelected(int which);
    }

    /**
     * Adds the negative-button hook. showAlertDialog casts its callback to this type when the
     * negative button is clicked, so callers passing negativeText must supply one.
     */
    public interface IndexActionCallback extends IndexCallback {

        void onAction(int which);
    }


    public static void showSimpleAlert(Context context, String title, String message, String positiveText, int id) {
        showAlertDialog(context, title, message, positiveText, "", "", id, false, null);
    }

    public static void showAlertWithCallback(Context context, String title, String message, String positiveText, String negativeText, int id, boolean isCancelable, IndexActionCallback callback) {
        showAlertDialog(context, title, message, positiveText, negativeText, "", id, isCancelable, callback);
    }

    public static void showAlertDialog(Context context, String title, String message, String positiveText, String negativeText, String neutralText, int id, boolean isCancelable, IndexCallback callback) {
        // The context must be an Activity; any other Context fails here with a ClassCastException.
        Activity activity = (Activity) context;
        RoundedDialogBuilder alertDialog = new RoundedDialogBuilder(activity, R.style.AlertDialogTheme);
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) { // Actual Content of dialog displayed
            alertDialog.setMessage(message);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            alertDialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // A null callback is allowed here, so the positive button then just closes the
                    // dialog.
                    if (callback != null) callback.onSelected(id);
                }
            });
        }

        if (!TextUtils.isEmpty(neutralText)) {
            alertDialog.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // No callback type handles the neutral button, so this path always fails.
                    throw null;
                }
            });
        }

        if (!TextUtils.isEmpty(negativeText)) {
            alertDialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((IndexActionCallback) callback).onAction(id);
                }
            });
        }
        alertDialog.setCancelable(isCancelable);
        alertDialog.create().show();
    }

}
