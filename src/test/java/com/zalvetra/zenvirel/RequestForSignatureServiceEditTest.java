/*
 * Calls RequestForSignatureService.onHandleIntent directly with an edit intent, then checks which
 * API method was reached and what result code was broadcast locally. The service's session is
 * replaced by a DocumentFilePresenter whose DocumentApi and PendingDocumentApi are capture
 * proxies: any call records the interface and method name, the file id and the request body, and
 * returns the Single held in reply. A local receiver registered before each test gathers every
 * RESPONSE_CODE broadcast, so codes lists the outcomes of all service calls in order.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditedPendingSigner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.attachment.DocumentFilesUseCase;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.scheduler.SchedulerTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Editing the signers of a pending request: the service sends each signer's name and email as sent
 * and as edited (the current API, or the legacy one for renewable files) and answers 201 when the
 * server takes the edit, -1 when it refuses it or nothing can be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestForSignatureServiceEditTest {

    /**
     * A broadcast without a RESPONSE_CODE extra would be recorded as 0.
     */
    private final List<Integer> codes = new ArrayList<>();
    private String api;
    private String fileId;
    private EditRsRequestBody body;
    /**
     * Set before each service call; both proxies return it, so the test picks success or failure.
     */
    private Single<Boolean> reply;

    @Before
    public void listen() {
        FakeAndroidKeyStore.install();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra("RESPONSE_CODE", 0));
            }
        }, new IntentFilter("BROADCAST_FILTER_EDIT_RS"));
    }

    private <T> T capture(Class<T> type) {
        // Every method on the proxy is handled as an edit call: args[0] must be the file id String
        // and args[1] an EditRsRequestBody or the casts throw, and each call overwrites the last
        // one's api, fileId and body.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
            api = type.getSimpleName() + "." + method.getName();
            fileId = (String) args[0];
            body = (EditRsRequestBody) args[1];
            return reply;
        }));
    }

    private RequestForSignatureService service(boolean withSession) {
        RequestForSignatureService service = Robolectric.buildService(RequestForSignatureService.class).create().get();
        // Cleared after create(), so the case without a session sees null whatever create()
        // assigned.
        service.session = null;
        if (withSession) {
            SchedulerTransformer.Builder sameThread =
                    new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
            DocumentFilesUseCase useCase = new DocumentFilesUseCase(capture(DocumentApi.class), capture(PendingDocumentApi.class), sameThread);
            DocumentEntityMapper mapper = (DocumentEntityMapper) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] {DocumentEntityMapper.class}, (proxy, method, args) -> {
                        // The edit path is not expected to use the mapper; a call fails with the
                        // method's name.
                        throw new UnsupportedOperationException(method.getName());
                    });
            service.session = new DocumentFilePresenter(useCase, mapper, new Gson());
        }
        return service;
    }

    private Intent edit(boolean legacy, EditPendingSignersItem... signers) {
        Intent intent = new Intent("BROADCAST_FILTER_EDIT_RS");
        // Copied into an ArrayList so the extra goes in as a Serializable list; with no signers it
        // is an empty list.
        intent.putExtra("INTENT_PENDING_SIGNERS_LIST", new ArrayList<>(Arrays.asList(signers)));
        // A boxed Long, so the id goes in as a long extra; the API call receives it as the string
        // 42.
        intent.putExtra("pending_file_id", Long.valueOf(42L));
        intent.putExtra("IS_LEGACY_FILE", legacy);
        return intent;
    }

    @Test
    public void editedSignersGoOutWithTheirSentValuesAndTheServerAnswerIsReported() {
        EditPendingSignersItem renamed = new EditPendingSignersItem("Ann", "ann@example.com", "Anna", "anna@example.com",
                "5550100", "5550199", "1", "44");
        EditPendingSignersItem kept = new EditPendingSignersItem("Bob", "bob@example.com", "Bob", "bob@example.com",
                "", "", "", "");
        // A reply of true is broadcast as 201.
        reply = Single.just(true);
        service(true).onHandleIntent(edit(false, renamed, kept));
        ShadowLooper.idleMainLooper();

        assertEquals("DocumentApi.editRequestSignature", api);
        assertEquals("42", fileId);
        assertEquals(Arrays.asList(
                new EditedPendingSigner("Ann", "Anna", "ann@example.com", "anna@example.com", "5550100", "5550199", "1", "44"),
                new EditedPendingSigner("Bob", "Bob", "bob@example.com", "bob@example.com", "", "", "", "")),
                body.getPendingSigners());
        assertEquals(Arrays.asList(201), codes);

        // A renewable (legacy) file goes to the legacy endpoint; a refusal is reported as -1.
        reply = Single.error(new IOException("refused"));
        // A legacy file with only the first signer; the failing Single adds -1 after the earlier
        // 201.
        service(true).onHandleIntent(edit(true, renamed));
        ShadowLooper.idleMainLooper();
        assertEquals("PendingDocumentApi.editPending", api);
        assertEquals(Arrays.asList(201, -1), codes);
    }

    @Test
    public void nothingIsSentWithoutSignersOrSession() {
        EditPendingSignersItem signer = new EditPendingSignersItem("Ann", "ann@example.com", "Anna", "ann@example.com",
                "", "", "", "");
        // An empty signer list and a missing session each broadcast -1 without reaching either
        // API, so api stays null.
        service(true).onHandleIntent(edit(false));
        service(false).onHandleIntent(edit(false, signer));
        ShadowLooper.idleMainLooper();
        assertNull(api);
        assertEquals(Arrays.asList(-1, -1), codes);
    }
}
