package com.zalvetra.zenvirel.file_info_bottom_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.documents.AccountDocuments;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.DocumentListsTest;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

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
        assertEquals("lease.pdf", ((TextView) sheet.findViewById(R.id.doc_info_title)).getText().toString());
        assertEquals(home.getString(R.string.doc_info_owner_me),
                ((TextView) sheet.findViewById(R.id.doc_info_owner)).getText().toString());
        assertEquals(home.getString(R.string.doc_info_pages, "2"),
                ((TextView) sheet.findViewById(R.id.doc_info_pages)).getText().toString());
    }

    /** After the sync, the info icon of a signed row opens the sheet of that document; its page count is not known yet. */
    @Test
    public void theInfoIconOfASyncedSignedRowOpensItsSheet() throws Exception {
        Intent homeIntent = AccountDocuments.signedInHome("info");
        AccountDocuments.sync(new Intent().setAction("ACTION_FETCH_FILES"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        DocumentListsTest.idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        DocumentListsTest.idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        list.selectTab(1);
        DocumentListsTest.idle();
        RecyclerView rows = null;
        for (Fragment tab : list.getChildFragmentManager().getFragments()) {
            if (tab.isResumed() && tab.getView() != null && tab.getView().findViewById(R.id.document_list) != null) {
                rows = tab.getView().findViewById(R.id.document_list);
            }
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        rows.getChildAt(1).findViewById(R.id.info_icon).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        String title = ((TextView) sheet.findViewById(R.id.doc_info_title)).getText().toString();
        assertTrue(title, title.matches("signed \\d\\.pdf"));
        assertEquals(View.GONE, sheet.findViewById(R.id.doc_info_pages).getVisibility());
    }
}
