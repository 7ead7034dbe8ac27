/*
 * Drives the rename-or-reimport dialog on a bare Activity and checks how it handles what the user
 * types. The field starts with the file name without its extension. A blank name or a name with a
 * special character raises the matching toast, and the dialog stays showing.
 */
package com.zalvetra.zenvirel.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RenameReimportDocumentDialogTest {

    @Test
    public void blankOrSpecialCharacterNamesAreRefusedAndTheDialogStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenameReimportDocumentDialog dialog = new RenameReimportDocumentDialog();
        dialog.setContext(activity);
        dialog.setFileName("Contract.pdf");
        dialog.setFileType("0");
        dialog.setOldFileId("42");
        dialog.show(activity.getFragmentManager(), "rename");
        // The dialog is added through the framework fragment manager. Running its pending
        // transactions and then the main looper creates the AlertDialog, so getDialog returns it
        // below.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        AlertDialog alert = (AlertDialog) dialog.getDialog();
        EditText field = alert.findViewById(R.id.rename_doc);
        assertEquals("Contract", field.getText().toString());

        // A name of three spaces is refused with the nothing-entered message, not the
        // special-character one.
        field.setText("   ");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.error_nothing_entered), ShadowToast.getTextOfLatestToast());
        assertTrue(alert.isShowing());

        field.setText("Con/tract");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.error_special_chars_not_allowed), ShadowToast.getTextOfLatestToast());
        assertTrue(alert.isShowing());
    }
}
