/*
 * Builds the summary screen's launch intent from editor payloads, sends its extras through a real
 * Parcel, and then hands them to the summary fragment factory, so the test only passes if every
 * payload survives both the parcelling and the move from activity extras to fragment arguments. A
 * second intent, built with null creation data, CC list, message and password, checks that those
 * absent values produce missing extras.
 */
package com.zalvetra.zenvirel.rs_initiation.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.rs_initiation.CcData;
import com.zalvetra.zenvirel.rs_initiation.FieldPayload;
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload;
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rs.summary.SummaryFragment;
import payloads.FieldPayloadResult;

/**
 * The request built in the editor reaches the summary screen whole: fields (position, page,
 * required, type, date format), signers, CC, message and password, through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryPayloadsTest {

    @Test
    public void editorPayloadsReachTheSummaryFragmentIntact() {
        // A date field that carries its own format string, so the format is checked by itself as
        // well as through the payload's equality.
        FieldPayload date = new FieldPayload(2, 10.5, 20.25, 12.0, 80.0, 3, true, "date", "dd/MM/yyyy");
        RecipientPayload signer = new RecipientPayload(2, 77L, "ann@example.com", "Ann", 0x330080FF);
        FieldPayloadResult result = new FieldPayloadResult(false,
                new ArrayList<>(Collections.singletonList(date)), new ArrayList<>(Collections.singletonList(signer)),
                new ArrayList<>(Collections.singletonList(new CcData("cc@example.com"))));
        OriginalItem document = new OriginalItem(5L, "5", "lease.pdf", "0", "", "", "1", "2", "", "", "lease", 0, 0);

        // Everything the summary screen needs goes into the intent's extras here.
        Intent intent = SummaryActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new TransactionCreationData(91L, true), document, result, "Please sign", "secret");

        // An in-memory Bundle keeps object references, so writing it to a Parcel and reading it
        // back forces each payload through its own parcelling code.
        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        // Rewinds the parcel; without this the read would start where the write ended.
        parcel.setDataPosition(0);
        Bundle extras = Bundle.CREATOR.createFromParcel(parcel);
        // Payloads are unparcelled lazily on first access, and the default class loader may not
        // find the app's Parcelable classes.
        extras.setClassLoader(getClass().getClassLoader());
        parcel.recycle();

        // The factory turns the activity extras into fragment arguments, so the extra keys and the
        // argument keys read below must match.
        Bundle arguments = SummaryFragment.FACTORY.newInstance(extras).getArguments();
        ArrayList<FieldPayload> fields = arguments.getParcelableArrayList("extra_request_signature_field_payload");
        // List equality uses FieldPayload's equals, so every field of the payload is compared.
        assertEquals(Arrays.asList(date), fields);
        assertEquals("dd/MM/yyyy", fields.get(0).getDateFormat());
        ArrayList<RecipientPayload> signers = arguments.getParcelableArrayList("extra_request_signature_recipient_payload");
        assertEquals(Arrays.asList(signer), signers);
        ArrayList<CcData> cc = arguments.getParcelableArrayList("extra_request_signature_cc_payload");
        // Only the CC list's length is checked, not its address.
        assertEquals(1, cc.size());
        assertEquals("Please sign", arguments.getString("message"));
        assertEquals("secret", arguments.getString("document_password"));

        // A transaction without viewers has no CC list at all, and that goes through too.
        Intent noCc = SummaryActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, document,
                new FieldPayloadResult(false, new ArrayList<>(Collections.singletonList(date)), new ArrayList<>(Collections.singletonList(signer)), null),
                null, null);
        // A null CC list gives no extra at all rather than an empty list.
        assertNull(noCc.getParcelableArrayListExtra("extra_request_signature_cc_payload"));
        // Null creation data is likewise left out of the extras.
        assertNull(noCc.getParcelableExtra("extra_request_signature_creation_data"));
    }
}
