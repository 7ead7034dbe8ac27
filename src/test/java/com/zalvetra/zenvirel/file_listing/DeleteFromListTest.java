package com.zalvetra.zenvirel.file_listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The info sheet of a signed document in the home's Signed tab, Delete, Yes: the backend no longer
 * holds it, and the list no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteFromListTest {

    @Test
    public void aSignedDocumentIsDeletedFromTheListAndTheBackend() throws Exception {
        HomeLists home = new HomeLists();
        HomeLists.signed(home.token, "Lease.pdf");
        RecyclerView.ViewHolder row = home.refresh(1, "Lease.pdf");
        home.tapInSheet(row, home.home.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.until(() -> HomeLists.find(home.list(1), "Lease.pdf") == null);
        String files = HomeLists.call(home.token, "GET", "api/v1/transactions/state/completed", null);
        assertTrue(files, files.contains("\"count\":0"));
    }
}
