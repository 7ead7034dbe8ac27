package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A signed document opened from the home's Signed tab: the viewer's Share action offers the share
 * options; E-mail opens the e-mail screen with the document.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSignedDocumentTest {

    @Test
    public void theSignedViewerSharesByEmail() throws Exception {
        HomeLists home = new HomeLists();
        HomeLists.signed(home.token, "Lease.pdf");
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = home.refresh(1, "Lease.pdf");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.itemView.performClick();
        home.idle();
        SignedSignFragment viewer = (SignedSignFragment) home.host().getChildFragmentManager().findFragmentByTag("document_viewer");
        home.until(() -> viewer.getLoadedFile() != null);
        Toolbar toolbar = viewer.requireView().findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.action_share_pdf, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_email).performClick();
        Intent email = shadowOf(home.home).getNextStartedActivity();
        assertEquals(DrateNorActivity.class.getName(), email.getComponent().getClassName());
        assertEquals("Lease.pdf", ((com.zalvetra.zenvirel.email_export.AttachmentDetails) email.getParcelableExtra("attachment_details")).getName());
    }
}
