/*
 * Builds a PendingFileStatusPresenter over a real DocumentFilePresenter and DocumentFilesUseCase
 * whose APIs are java.lang.reflect.Proxy stubs, feeds it a pending file parsed from JSON, and
 * records what its callback reports. Only fetchPendingItem on the legacy API answers; any other
 * call on a stub throws AssertionError, so a test fails if the presenter reaches another endpoint.
 * Trampoline schedulers run the whole chain on the calling thread, so the lists are filled when
 * loadStatus returns. The lists are fresh for each test method and collect across several
 * loadStatus calls within one test.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.attachment.DocumentFilesUseCase;
import app.document.mapping.DocumentEntityMapper;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.scheduler.SchedulerTransformer;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The guest-signing check behind a signing link: the pending file named by the link's hash is
 * fetched and PendingFileStatusPresenter decides whether the person may sign it now.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingFileStatusPresenterTest {

    private final Gson gson = new Gson();
    /**
     * Each hash the stub was asked to fetch, in call order; empty means no request went out.
     */
    private final List<String> requestedHashes = new ArrayList<>();
    /**
     * Codes given to onStatusResolved, in order; a case that ends signable expects this to stay
     * empty.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final List<PendingItem> readyItems = new ArrayList<>();
    /**
     * Runs alongside readyItems: the token given with each ready item, null when the signer is the
     * signed-in user rather than a guest.
     */
    private final List<String> readyTokens = new ArrayList<>();
    private Context context;
    private SecurePreferences session;

    private final PendingFileStatusPresenter.StatusCallback callback = new PendingFileStatusPresenter.StatusCallback() {
        @Override
        public void onStatusResolved(int statusCode) {
            statuses.add(statusCode);
        }

        @Override
        public void onPendingItemReady(PendingItem item, String accessToken) {
            readyItems.add(item);
            readyTokens.add(accessToken);
        }
    };

    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        context = RuntimeEnvironment.getApplication();
        session = new SecurePreferences(context, PreferenceManager.getDefaultSharedPreferences(context));
        session.setUserEmail("me@example.com");
    }

    private PendingFileStatusPresenter presenterServing(String json) {
        // Parsed once; the same PendingFileDetails object answers every fetch from this presenter.
        final PendingFileDetails details = gson.fromJson(json, PendingFileDetails.class);
        PendingDocumentApi legacyApi = (PendingDocumentApi) Proxy.newProxyInstance(
                PendingDocumentApi.class.getClassLoader(), new Class[]{PendingDocumentApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("fetchPendingItem")) {
                        // args[0] is the link's hash as loadStatus passed it down.
                        requestedHashes.add((String) args[0]);
                        return Single.just(details);
                    }
                    throw new AssertionError("unexpected call " + method.getName());
                });
        DocumentApi documentApi = (DocumentApi) Proxy.newProxyInstance(
                DocumentApi.class.getClassLoader(), new Class[]{DocumentApi.class},
                (proxy, method, args) -> {
                    throw new AssertionError("unexpected call " + method.getName());
                });
        DocumentEntityMapper mapper = (DocumentEntityMapper) Proxy.newProxyInstance(
                DocumentEntityMapper.class.getClassLoader(), new Class[]{DocumentEntityMapper.class},
                (proxy, method, args) -> {
                    throw new AssertionError("unexpected call " + method.getName());
                });
        // Trampoline in both slots lets the fetch finish inside loadStatus, on the test thread.
        SchedulerTransformer.Builder schedulers =
                new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
        DocumentFilePresenter repository = new DocumentFilePresenter(
                new DocumentFilesUseCase(documentApi, legacyApi, schedulers), mapper, gson);
        return new PendingFileStatusPresenter(repository, gson, session);
    }

    /**
     * JSON for file 42 with the given status and guest flag, the access token guest-token, and two
     * pending recipients r1 and r2 with r1 next; hash_recipient_id is left out when null. For
     * example file("Complete", true, null) is a completed guest file whose link names no
     * recipient.
     */
    private static String file(String status, boolean guest, String hashRecipientId) {
        return "{\"id\":\"42\",\"name\":\"Lease.pdf\",\"status\":\"" + status + "\","
                + "\"is_guest\":" + guest + ",\"access_token\":\"guest-token\","
                + (hashRecipientId == null ? "" : "\"hash_recipient_id\":\"" + hashRecipientId + "\",")
                + "\"next\":\"r1\",\"owner_email\":\"owner@example.com\","
                + "\"recipients\":["
                + "{\"recipient_id\":\"r1\",\"email\":\"Me@Example.com\",\"status\":\"pending\"},"
                + "{\"recipient_id\":\"r2\",\"email\":\"other@example.com\",\"status\":\"pending\"}]}";
    }

    @Test
    public void guestLinkIsSignableWithTheFilesAccessToken() {
        // A guest link that names no recipient: the fetch uses hash-1 and the item comes back with
        // the file's own token.
        presenterServing(file("incomplete", true, null)).loadStatus(context, "hash-1", true, callback);

        assertEquals(List.of("hash-1"), requestedHashes);
        assertTrue(statuses.isEmpty());
        assertEquals(1, readyItems.size());
        assertEquals("guest-token", readyTokens.get(0));
        PendingItem item = readyItems.get(0);
        assertEquals(42L, item.getId());
        // The file's status string ends up as the envelope id and the next recipient's id as the
        // subject.
        assertEquals("incomplete", item.getEnvelopeId());
        assertEquals("r1", item.getSubject());
        assertEquals(2, item.getRecipients().size());
    }

    @Test
    public void completedAndDeclinedFilesAreReportedEvenForGuests() {
        // A guest link does not hide these states: Complete maps to the completed code and
        // RECIPIENT_DECLINED to the declined one.
        presenterServing(file("Complete", true, null)).loadStatus(context, "h", true, callback);
        presenterServing(file("RECIPIENT_DECLINED", true, null)).loadStatus(context, "h", true, callback);

        assertEquals(List.of(PendingFileStatusPresenter.RESULT_COMPLETED, PendingFileStatusPresenter.RESULT_DECLINED), statuses);
        assertTrue(readyItems.isEmpty());
    }

    @Test
    public void signedInUserMaySignOnlyWhenTheLinkNamesTheirRecipient() {
        // The link's recipient is the signed-in user (e-mail compared without case): signable,
        // with no guest token.
        presenterServing(file("incomplete", false, "r1")).loadStatus(context, "h", true, callback);
        assertEquals(1, readyItems.size());
        assertNull(readyTokens.get(0));
        assertTrue(statuses.isEmpty());

        // The link belongs to another recipient.
        presenterServing(file("incomplete", false, "R2")).loadStatus(context, "h", true, callback);
        // R2 differs from r2 only in case yet counts as the other recipient rather than an error,
        // so recipient ids are compared without case.
        assertEquals(List.of(PendingFileStatusPresenter.RESULT_OTHER_RECIPIENT), statuses);

        // The link's recipient is not on the file.
        presenterServing(file("incomplete", false, "r9")).loadStatus(context, "h", true, callback);
        // r9 matches no recipient, giving RESULT_ERROR as the second status; readyItems still
        // holds only the item from the first call.
        assertEquals(PendingFileStatusPresenter.RESULT_ERROR, (int) statuses.get(1));
        assertEquals(1, readyItems.size());
    }

    @Test
    public void emptyHashFailsWithoutAnyRequest() {
        // The empty hash is refused before the stub is reached, so requestedHashes stays empty.
        presenterServing(file("incomplete", true, null)).loadStatus(context, "", true, callback);

        assertTrue(requestedHashes.isEmpty());
        assertEquals(List.of(PendingFileStatusPresenter.RESULT_ERROR), statuses);
    }
}
