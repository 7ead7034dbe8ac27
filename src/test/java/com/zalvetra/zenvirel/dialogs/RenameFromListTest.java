package com.zalvetra.zenvirel.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The info sheet of a signed document in the home's Signed tab, Rename: a name with special
 * characters is refused with the message that says so; the backend holds the new name and the list
 * shows it in place of the old one. Reimport: the backend holds a new original of
 * the confirmed name.
 */
@RunWith(RobolectricTestRunner.class)
public class RenameFromListTest {

    @Test
    public void aRenamedDocumentShowsItsNewNameInTheList() throws Exception {
        HomeLists home = new HomeLists();
        HomeLists.signed(home.token, "Lease.pdf");
        RecyclerView.ViewHolder row = home.refresh(1, "Lease.pdf");
        home.tapInSheet(row, home.home.getString(R.string.rename));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_doc)).setText("bad/name*");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.idle();
        assertNotNull(HomeLists.withText(home.home.getWindow().getDecorView(), home.home.getString(R.string.error_special_chars_not_allowed)));
        home.tapInSheet(row, home.home.getString(R.string.rename));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_doc)).setText("Rent");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.until(() -> HomeLists.find(home.list(1), "Rent.pdf") != null);
        assertNull(HomeLists.find(home.list(1), "Lease.pdf"));
        String files = HomeLists.call(home.token, "GET", "api/v1/transactions/state/completed", null);
        assertTrue(files, files.contains("Rent.pdf"));
    }

    @Test
    public void aReimportedSignedDocumentIsANewOriginal() throws Exception {
        HomeLists home = new HomeLists();
        HomeLists.signed(home.token, "Lease.pdf");
        home.tapInSheet(home.refresh(1, "Lease.pdf"), home.home.getString(R.string.reimport));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_doc)).setText("Lease again");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        String originals = HomeLists.call(home.token, "GET", "api/v1/documents", null);
        assertTrue(originals, originals.contains("Lease again.pdf"));
    }
}
