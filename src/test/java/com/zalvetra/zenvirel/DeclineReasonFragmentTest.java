package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The decline screen: a decline that cannot be sent (the document carries no id) is reported as
 * failed and the screen still closes with result 1105; without a connection nothing is sent and
 * the screen stays open; the close button closes it as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclineReasonFragmentTest {

    private static DeclineReasonActivity open(String fileId) {
        ParallelPendingDocument document = new ParallelPendingDocument();
        document.setFileId(fileId);
        ArrayList<RecipientInfo> recipients = new ArrayList<>();
        RecipientInfo recipient = new RecipientInfo();
        recipient.setmEmailId("bo@example.org");
        recipients.add(recipient);
        document.setAllRecipients(recipients);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeclineReasonActivity.class);
        intent.putExtra("DOCUMENT_OBJECT", document);
        intent.putExtra("user_path", "info_screen");
        return Robolectric.buildActivity(DeclineReasonActivity.class, intent).setup().get();
    }

    private static void send(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_send_decline_request, 0));
    }

    @Test
    public void failedSendClosesWith1105AndOfflineSendStaysOpen() throws Exception {
        // a document without an id: no request can be made, the decline is reported as not sent
        // and the screen closes with 1105 all the same
        DeclineReasonActivity noId = open("");
        ((EditText) noId.findViewById(R.id.et_decline_reason)).setText("wrong amount");
        send(noId);
        for (int i = 0; i < 250 && !noId.isFinishing(); i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        assertTrue("the decline screen did not close", noId.isFinishing());
        assertEquals(1105, Shadows.shadowOf(noId).getResultCode());
        assertEquals(noId.getString(R.string.decline_reason_sending_error_message), ShadowToast.getTextOfLatestToast());

        // without a connection nothing is sent and the screen stays open
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (android.net.NetworkInfo info : connectivity.getAllNetworkInfo()) {
            Shadows.shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        }
        DeclineReasonActivity offline = open("42");
        send(offline);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(offline.getString(R.string.no_internet_available), ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }

    @Test
    public void closeButtonCancels() {
        DeclineReasonActivity activity = open("42");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getNavigationIcon() != null);
        // the navigation (close) button of the toolbar
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
