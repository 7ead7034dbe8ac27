/*
 * Tests the Documents lists of HomeActivity against data seeded by AccountDocuments and synced
 * into the database before the activity starts. Each test builds the home, switches the bottom
 * navigation to the documents destination, and takes the list fragment from the nav host's primary
 * fragment. rows reads every visible text of the resumed tab into one string per row. idle
 * alternates sleeps with main-looper drains so that results from other threads get posted and run.
 */
package com.zalvetra.zenvirel.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * The Documents lists under the real application, after the sync: the pending tab names whom a
 * request waits for, the signed tab dates its rows, the drafts tab lists the drafts, a pull to
 * refresh on the signed tab ends with its sync, the signed rows sort by name, and a long press
 * starts a selection that a tap adds to.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentListsTest {

    /**
     * Runs forty rounds of a 25 ms sleep followed by a main-looper drain, about one second in all.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The shown texts of each row of the visible tab, joined by "|". */
    public static List<String> rows(FragmentManager fragments) {
        List<String> rows = new ArrayList<>();
        for (Fragment tab : fragments.getFragments()) {
            // Only a resumed fragment with a view is read, which limits the rows to the tab on
            // screen.
            RecyclerView view = tab.isResumed() && tab.getView() != null ? tab.getView().findViewById(R.id.document_list) : null;
            if (view == null) {
                continue;
            }
            // Measuring with zero, unspecified specs and laying out at 1080 by 5000 makes the
            // RecyclerView create and bind child rows that can then be read.
            view.measure(0, 0);
            view.layout(0, 0, 1080, 5000);
            for (int i = 0; i < view.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(view.getChildAt(i), row);
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // Each visible TextView adds its text and then a '|', so a row reads as "signed 1.pdf|"
        // followed by its other texts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The Documents tab's lists of the home of a user signed in as the account, after its sync. */
    private static BaseDocumentListFragment documents(String account) throws Exception {
        Intent homeIntent = AccountDocuments.signedInHome(account);
        // The sync runs before the home is built, so the lists open on a database that already
        // holds the seeded rows.
        AccountDocuments.sync(new Intent().setAction("ACTION_FETCH_FILES"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        return list;
    }

    @Test
    public void theThirdTabOpensTheLastSectionUnderItsOwnHeader() throws Exception {
        BaseDocumentListFragment list = documents("sections");
        list.selectTab(2);
        idle();
        List<String> rows = rows(list.getChildFragmentManager());
        // The first of the four rows is not checked. The second starts with the waiting-for-others
        // header, and the two offer rows follow it.
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.toString(), rows.get(1).startsWith(list.getString(R.string.waiting_for_others)));
        assertTrue(rows.toString(), rows.get(2).startsWith("offer "));
        assertTrue(rows.toString(), rows.get(3).startsWith("offer "));
    }

    @Test
    public void theTabsShowTheSyncedDocumentsAndTheSignedTabRefreshesSortsAndSelects() throws Exception {
        BaseDocumentListFragment list = documents("lists");

        List<String> pending = rows(list.getChildFragmentManager());
        // The pending tab shows six rows, and the fifth names the signer that the seeded offers
        // wait for.
        assertEquals(pending.toString(), 6, pending.size());
        assertTrue(pending.toString(), pending.get(4).contains("Waiting for Sam Signer|"));

        list.selectTab(1);
        idle();
        List<String> signed = rows(list.getChildFragmentManager());
        assertEquals(signed.toString(), 3, signed.size());
        // The second row is a signed file name followed by a date: a three-letter month, a
        // two-digit day, a four-digit year, a bullet and a 12-hour time with am or pm.
        assertTrue(signed.toString(), signed.get(1).matches("signed \\d\\.pdf\\|\\w{3} \\d\\d, \\d{4} • \\d\\d:\\d\\d [ap]m\\|.*"));

        // a pull to refresh syncs the signed documents; the spinner stops when they are in
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        // The queue was drained just above, so the next started service is the one refreshData
        // asks for. It is run by hand with start id 2. The spinner, a static field, must stop
        // within four idle rounds.
        list.refreshData();
        assertTrue(BaseDocumentListFragment.swipeRefreshLayout.isRefreshing());
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FetchFilesService.class, refresh).create().startCommand(0, 2);
        for (int i = 0; i < 4 && BaseDocumentListFragment.swipeRefreshLayout.isRefreshing(); i++) {
            idle();
        }
        assertFalse(BaseDocumentListFragment.swipeRefreshLayout.isRefreshing());

        // sorted by name, last first
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort));
        // The sort dialog that the menu item opens is the latest dialog, and its descending option
        // is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sort_desc).performClick();
        idle();
        assertTrue(rows(list.getChildFragmentManager()).get(1).startsWith("signed 2.pdf|"));

        // a long press selects a row and a tap adds another
        DocumentListFragment tab = null;
        for (Fragment shown : list.getChildFragmentManager().getFragments()) {
            // The loop keeps the last resumed DocumentListFragment among the children, which is
            // the tab on screen.
            tab = shown.isResumed() && shown instanceof DocumentListFragment ? (DocumentListFragment) shown : tab;
        }
        RecyclerView signedRows = tab.requireView().findViewById(R.id.document_list);
        // The clock is moved on two seconds before the long press, as HomeLists.tapInSheet also
        // does before its tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        signedRows.getChildAt(1).findViewById(R.id.parent_view).performLongClick();
        idle();
        signedRows.getChildAt(2).findViewById(R.id.parent_view).performClick();
        idle();
        // Child 1 is the first document row and child 2 the second, so after the long press and
        // the tap both are selected.
        assertEquals(2, tab.getDocumentAdapter().getSelectedDocuments().size());

        list.selectTab(3);
        idle();
        List<String> drafts = rows(list.getChildFragmentManager());
        // The drafts tab shows one row that is not a document, then the two seeded drafts.
        assertEquals(drafts.toString(), 3, drafts.size());
        assertTrue(drafts.toString(), drafts.get(1).startsWith("draft "));
    }
}
