/*
 * Searches the synced documents through the real screens. The account's files are synced before
 * the home is built. The document host's list fragment is then sent the search menu item, which
 * makes the home start the search screen, and SearchResultsActivity is built from that intent.
 * Submitting "1" fills the results, which are read from the screen's fragments. Each row is cut to
 * its name, and the sorted set of names is compared.
 */
package com.zalvetra.zenvirel.file_listing.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.AccountDocuments;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.DocumentListsTest;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Search under the real application, after the sync: the lists' search opens the search screen,
 * and a query finds the account's documents whose names hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDocumentsTest {

    @Test
    public void aQueryFindsTheSyncedDocumentsByName() throws Exception {
        Intent homeIntent = AccountDocuments.signedInHome("search");
        AccountDocuments.sync(new Intent().setAction("ACTION_FETCH_FILES"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        DocumentListsTest.idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        DocumentListsTest.idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        // The menu item is handed straight to onOptionsItemSelected, so no toolbar menu has to be
        // inflated.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.search));

        // The search screen is started through the home activity, so it is read from the home's
        // shadow.
        Intent search = shadowOf(home).getNextStartedActivity();
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        ((SearchView) results.findViewById(R.id.search_view)).setQuery("1", true);
        DocumentListsTest.idle();

        // Each row string holds the name before the first '|'. A row without '|' would make
        // substring(0, -1) throw.
        List<String> rows = DocumentListsTest.rows(results.getSupportFragmentManager());
        // TreeSet sorts and drops duplicates, so a document listed in more than one row appears
        // once, in alphabetical order.
        Set<String> names = new TreeSet<>();
        for (String row : rows) {
            names.add(row.substring(0, row.indexOf('|')));
        }
        // Every expected name holds "1", the query.
        assertEquals("[draft 1.pdf, invoice 1.pdf, lease 1.pdf, nda 1.pdf, offer 1.pdf, signed 1.pdf]", names.toString());
    }
}
