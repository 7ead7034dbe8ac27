package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A template request that cannot be sent is reported back as failed (-1), never left silent. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRequestForSignatureServiceTest {

    @Test
    public void unsendableRequestsAreReportedAsFailed() {
        FakeAndroidKeyStore.install();
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> codes = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getIntExtra("RESPONSE_CODE", 0));
                assertFalse(intent.hasExtra("pending_file_id"));
            }
        }, new IntentFilter("BROADCAST_FILTER_CREATE_TEMPLATE_RS"));
        TemplateRequestForSignatureService service =
                Robolectric.buildService(TemplateRequestForSignatureService.class).create().get();

        // Another action is not this service's job: nothing is sent or reported.
        service.onHandleIntent(new Intent("BROADCAST_FILTER_CREATE_RS"));
        ShadowLooper.idleMainLooper();
        assertTrue(codes.isEmpty());

        // No request object in the extras.
        service.onHandleIntent(new Intent("BROADCAST_FILTER_CREATE_TEMPLATE_RS"));

        // A template id that is no number: the body cannot be built, so nothing goes out.
        TemplateRequestForSignature request = new TemplateRequestForSignature();
        request.templateFileId = "not-a-number";
        request.ccMailList = new ArrayList<>();
        Intent withRequest = new Intent("BROADCAST_FILTER_CREATE_TEMPLATE_RS");
        withRequest.putExtra("request_object", request);
        service.onHandleIntent(withRequest);
        ShadowLooper.idleMainLooper();

        assertEquals(2, codes.size());
        assertEquals(-1, (int) codes.get(0));
        assertEquals(-1, (int) codes.get(1));
    }
}
