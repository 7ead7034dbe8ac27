package com.zalvetra.zenvirel.file_info_bottom_sheet;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A row's info icon: the sheet gets its fields from the application's component and shows the
 * document's details.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentInfoBottomSheetTest {

    @Test
    public void theInfoSheetShowsTheDocumentsDetails() {
        FakeAndroidKeyStore.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment host = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Bundle args = new Bundle();
        args.putParcelable("DOCUMENT_OBJECT", new OriginalItem(1, "41", "lease.pdf", "0", "1700000000", "1700000100",
                "1024", "2", "Jan 2", "Jan 1", "lease", 0, 5));

        new DocumentInfoBottomSheet(home, host).showDocumentInfo(args, "ann@example.org");

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("lease", ((TextView) sheet.findViewById(R.id.doc_info_title)).getText().toString());
        assertEquals(home.getString(R.string.doc_info_owner_me),
                ((TextView) sheet.findViewById(R.id.doc_info_owner)).getText().toString());
        assertEquals(home.getString(R.string.doc_info_pages, "2"),
                ((TextView) sheet.findViewById(R.id.doc_info_pages)).getText().toString());
    }
}
