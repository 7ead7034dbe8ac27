/*
 * Runs a pending request through the home's first tab. A freshly registered second account uploads
 * an original and asks this user to sign it. The tab is refreshed until that row appears, and then
 * the row's info sheet is driven. One test taps Sign and waits for the viewer fragment under the
 * document host. The other opens the details screen and looks through its list rows for a Decline
 * row.
 */
package com.zalvetra.zenvirel.document_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.util.UUID;

/**
 * A request waiting on the user in the home's pending list: its row's info sheet offers Sign and
 * Decline, and Sign opens it for signing; "Details & activity" opens its details, which offer the
 * signer's Decline.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingDetailsTest {

    /**
     * Flattens a view to text. A TextView gives its own text, a ViewGroup gives its children's
     * texts run together with no separator, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void theSheetOfARequestWaitingOnMeOffersSignAndDeclineAndSignOpensIt() throws Exception {
        HomeLists home = new HomeLists();
        // A random eight-character prefix gives each test its own sender address.
        String other = "o" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        HomeLists.request(TestBackend.register(other, "secret1", "Olga", "Owner"), "Lease.pdf", home.email);
        home.tapInSheet(home.refresh(0, "Lease.pdf"), home.home.getString(R.string.sign));
        assertNotNull(HomeLists.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.home.getString(R.string.decline)));
        // Opening the document for signing does not finish within the tap. The test idles until a
        // fragment tagged document_viewer exists, then checks its exact class.
        home.until(() -> home.host().getChildFragmentManager().findFragmentByTag("document_viewer") != null);
        assertEquals(RequestSignatureWithoutFieldSignFragment.class, home.host().getChildFragmentManager().findFragmentByTag("document_viewer").getClass());
    }

    @Test
    public void detailsOfARequestWaitingOnMeOfferDecline() throws Exception {
        HomeLists home = new HomeLists();
        String other = "o" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        HomeLists.request(TestBackend.register(other, "secret1", "Olga", "Owner"), "Lease.pdf", home.email);
        RecyclerView.ViewHolder row = home.refresh(0, "Lease.pdf");
        home.tapInSheet(row, home.home.getString(R.string.title_document_details_and_activity));
        NavHostFragment nav = (NavHostFragment) home.home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        DocumentDetailFragment details = (DocumentDetailFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rows = details.requireView().findViewById(R.id.document_detail_list);
        // Measuring the list at exactly 1080 by 20000 pixels and laying it out gives the
        // RecyclerView room to bind its rows as children, so their texts can be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        StringBuilder texts = new StringBuilder();
        // Each row's text is closed by '|'. The check for "|Decline|" therefore matches a row
        // whose whole text is the Decline label and that comes after another row.
        for (int i = 0; i < rows.getChildCount(); i++) texts.append(texts(rows.getChildAt(i))).append('|');
        assertTrue(texts.toString(), texts.toString().contains("|" + details.getString(R.string.decline) + "|"));
    }
}
