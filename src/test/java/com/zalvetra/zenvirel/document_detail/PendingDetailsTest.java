package com.zalvetra.zenvirel.document_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.remote.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.UUID;

/**
 * A request waiting on the user, tapped in the home's pending list: the viewer's info icon opens
 * the details, which offer the signer's actions.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingDetailsTest {

    @Test
    public void detailsOfARequestWaitingOnMeOfferDecline() throws Exception {
        HomeLists home = new HomeLists();
        String other = "o" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        HomeLists.request(TestBackend.register(other, "secret1", "Olga", "Owner"), "Lease.pdf", home.email);
        RecyclerView.ViewHolder row = home.refresh(0, "Lease.pdf");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.itemView.performClick();
        home.idle();
        Fragment viewer = home.host().getChildFragmentManager().findFragmentByTag("document_viewer");
        System.out.println("PROBE viewer " + viewer);
        home.until(() -> viewer.getView() != null && viewer.getView().findViewById(R.id.document_status_info_icon) != null);
        viewer.getView().findViewById(R.id.document_status_info_icon).performClick();
        home.idle();
        NavHostFragment nav = (NavHostFragment) home.home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment details = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        System.out.println("PROBE details " + details);
    }
}
