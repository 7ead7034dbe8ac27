/*
 * Opens RequestSignatureActivity with a session user in the default SharedPreferences and the file
 * id and page count as extras, drives its signer list and toolbar send action, and inspects the
 * service intent it starts and the result it finishes with. The session is written before the
 * activity is built, and the first signer row carries that user's address and name. The helpers
 * idle the main looper or force a layout so RecyclerView rows exist and posted work has run before
 * each check.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.requests.RequestForSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The request screen that the viewer opens for an original: the session user's row comes first,
 * a request to yourself alone is not sent, and a valid one goes to the request service with the
 * signers in row order (names kept), the file id and the ordering switch, closing with 1101.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSignatureActivityTest {

    private RequestSignatureActivity open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SessionUser", "me@example.com").putString("SessionUserName", "Me").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RequestSignatureActivity.class);
        intent.putExtra("doc_file_id", "77");
        intent.putExtra("page_cnt", "3");
        ActivityController<RequestSignatureActivity> controller = Robolectric.buildActivity(RequestSignatureActivity.class, intent);
        // The theme goes on the activity before setup runs onCreate and inflates the layout.
        controller.get().setTheme(R.style.AppTheme);
        RequestSignatureActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void type(RequestSignatureActivity activity, int row, String email) {
        RecyclerView signers = activity.findViewById(R.id.rv_recipients);
        // Measuring and laying out in a 1000 by 3000 area binds the rows; until then
        // findViewHolderForAdapterPosition returns null.
        signers.measure(0, 0);
        signers.layout(0, 0, 1000, 3000);
        AutoCompleteTextView field = signers.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.signer_email);
        field.requestFocus();
        field.setText(email);
    }

    private void send(RequestSignatureActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the send item's handler directly, without opening the menu.
        toolbar.getMenu().performIdentifierAction(R.id.action_send_request, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyYourselfIsNotSentAndAValidRequestGoesToTheService() {
        RequestSignatureActivity activity = open();

        // The seeded rows: the session user, then an empty row. Yourself alone is refused.
        send(activity);
        // Only the seeded self row has an address, so no service starts and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());

        // Row 1 is the seeded empty row below the session user.
        type(activity, 1, "ann@example.com");
        ((SwitchCompat) activity.findViewById(R.id.switch_req_on_the_go)).setChecked(true);
        send(activity);

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("BROADCAST_FILTER_CREATE_RS", started.getAction());
        RequestForSignature request = started.getParcelableExtra("request_object");
        // The doc_file_id extra passes through unchanged as the request's file id.
        assertEquals("77", request.getmFileId());
        List<String> emails = new ArrayList<>();
        for (RecipientInfoForRequestSignatureInitiation recipient : request.getmRecipientEmails()) {
            emails.add(recipient.getEmail());
        }
        List<String> expected = new ArrayList<>();
        expected.add("me@example.com");
        expected.add("ann@example.com");
        assertEquals(expected, emails);
        assertEquals("Me", request.getmRecipientEmails().get(0).getName());
        // The switch asks for everyone at once, so the request is not ordered.
        assertFalse(request.isOrdered());
        // The page_cnt extra from the opening intent is copied onto the service intent as a
        // string.
        assertEquals("3", started.getStringExtra("page_cnt"));
        assertTrue(activity.isFinishing());
        // 1101 marks a request handed to the service.
        assertEquals(1101, shadowOf(activity).getResultCode());
    }

    @Test
    public void backWithOnlyBlankSignerRowsLeavesWithoutAsking() {
        RequestSignatureActivity activity = open();
        RecyclerView signers = activity.findViewById(R.id.rv_recipients);
        signers.measure(0, 0);
        signers.layout(0, 0, 1000, 3000);
        // Deleting row 0, the session user's row, leaves only the blank row, so back finishes
        // directly with result code 1100.
        signers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.signer_delete).performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1100, shadowOf(activity).getResultCode());
    }
}
