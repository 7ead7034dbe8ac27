/*
 * Opens the info sheet of a synced signed document through the real home screen. The account's
 * files are synced before the home is built, so its lists are already filled when they first load.
 * The test switches the bottom navigation to the document host, selects the list's second tab and
 * finds that tab's RecyclerView. It then lays the list out and taps the info icon of one of its
 * rows. The sheet is read as the latest dialog, and each idle lets navigation and fragment
 * transactions settle before the next lookup.
 */
package com.zalvetra.zenvirel.file_info_bottom_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.documents.AccountDocuments;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.DocumentListsTest;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A row's info icon: the sheet gets its fields from the application's component and shows the
 * document's details.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentInfoBottomSheetTest {

    /**
     * After the sync, the info icon of a signed row opens the sheet of that document: the user's own
     * document reads "me" as its owner; its page count is not known yet.
     */
    @Test
    public void theInfoIconOfASyncedSignedRowOpensItsSheet() throws Exception {
        // The sync runs with the fetch action before the home exists, so the list tables hold the
        // account's documents from the start.
        Intent homeIntent = AccountDocuments.signedInHome("info");
        AccountDocuments.sync(new Intent().setAction("ACTION_FETCH_FILES"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        DocumentListsTest.idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        DocumentListsTest.idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // After the bottom-navigation switch, the nav host's primary fragment is the
        // DocumentHostFragment, whose list fragment holds the tabs.
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        list.selectTab(1);
        DocumentListsTest.idle();
        RecyclerView rows = null;
        // Several tab fragments can sit in the child manager. Only a resumed one whose view holds
        // document_list is taken, and if more than one matches, the last wins.
        for (Fragment tab : list.getChildFragmentManager().getFragments()) {
            if (tab.isResumed() && tab.getView() != null && tab.getView().findViewById(R.id.document_list) != null) {
                rows = tab.getView().findViewById(R.id.document_list);
            }
        }
        // Robolectric draws nothing on its own. Measuring and laying out at 1080 × 5000 creates
        // the child views that getChildAt reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Index 1 is the second laid-out child view, and tapInfo taps the info icon inside it.
        HomeLists.tapInfo(rows.getChildAt(1));

        Dialog sheet = ShadowDialog.getLatestDialog();
        String title = ((TextView) sheet.findViewById(R.id.doc_info_title)).getText().toString();
        // The title must be "signed", a space, one digit and ".pdf", such as "signed 1.pdf";
        // "signed 12.pdf" would not match.
        assertTrue(title, title.matches("signed \\d\\.pdf"));
        assertEquals(home.getString(R.string.doc_info_owner_me),
                ((TextView) sheet.findViewById(R.id.doc_info_owner)).getText().toString());
        // The page row is hidden, not shown with a zero.
        assertEquals(View.GONE, sheet.findViewById(R.id.doc_info_pages).getVisibility());
    }
}
