/*
 * Creates a real signature request on the test backend, from a new owner to a signer who has no
 * account, and extracts the signing link's hash. That hash is fed to the launcher through the
 * GUEST_HASH preference, and the launcher is polled until it starts an activity carrying
 * DOCUMENT_OBJECT. Three tests share this path: a guest is routed into HomeActivity and its
 * document viewer; a signer already signed in reaches the same request; and a cancelled request
 * yields a toast and no start.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RecipientInfo;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RsRequestBody;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.remote.factory.RemoteUtils;
import com.zalvetra.zenvirel.remote.service.FilesService;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.zalvetra.zenvirel.util.Base64EncodeUtils;
import com.zalvetra.zenvirel.util.ClientHttpRequest;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;

/**
 * Guest signing from a link: the launcher resolves the link's hash through the web service, keeps
 * the guest's session and hands the request to the home, which opens it in the signing viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestSigningFromLinkTest {

    /**
     * Set by requestFromAGuest, which every test calls first; they carry the accounts, owner token
     * and pending id on to the assertions.
     */
    private String owner, guest, token, pendingId;

    /** An owner asks someone with no account to sign; the returned link hash is that signer's. */
    private String requestFromAGuest() throws Exception {
        owner = "owner" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        guest = "guest" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        token = TestBackend.register(owner, "secret1", "Ann", "Lee");
        // The owner's token is Base64-encoded with the app's own helper before the backend client
        // is built, so the upload and the request are made as the owner.
        FilesService files = TestBackend.client(Base64EncodeUtils.encodeToken(token)).create(FilesService.class);
        // PDFBox writes a genuine one-page PDF, which the first test relies on when it expects the
        // viewer to report exactly one page.
        File pdf = File.createTempFile("offer", ".pdf");
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            doc.save(pdf);
        }
        HashMap<String, okhttp3.RequestBody> parts = new HashMap<>();
        parts.put("name", RemoteUtils.INSTANCE.createStringPart("offer.pdf"));
        FileDetails uploaded = files.uploadOriginalDocument(RemoteUtils.INSTANCE.createFileMultiPart("file", pdf), parts).blockingGet().body();
        // The guest is the request's single recipient. The uploaded file's id arrives as a string
        // and is parsed to a long for the request body.
        pendingId = files.createRequestSignature(new RsRequestBody("please sign", 0, Long.parseLong(uploaded.getId()),
                Collections.singletonList(new RecipientInfo(guest, "Gus", "Tee")), Collections.emptyList()))
                .blockingGet().body().getPending_file_id();
        HttpResponse link = ClientHttpRequest.getPostResponse(AppConfig.getInstance().getApiBaseUrl() + "v4/files/pending/" + pendingId + "/signing/url",
                Collections.singletonList(new org.apache.http.message.BasicNameValuePair("recipient_email", guest)),
                ZenviRelUtil.getHeader(token));
        String url = new com.google.gson.JsonParser().parse(EntityUtils.toString(link.getEntity())).getAsJsonObject().get("url").getAsString();
        // Keeps everything after the first "hash=" in the returned url, 5 being that marker's
        // length; a url ending "?hash=ab12" gives "ab12".
        return url.substring(url.indexOf("hash=") + 5);
    }

    /** The launcher with the link's hash kept, as the link leaves it; returns the home it starts, if any. */
    private Intent launchWithHash(String hash) throws Exception {
        FakeAndroidKeyStore.install();
        // A fixed ANDROID_ID gives the device a known id before the launcher is built.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "guest-device");
        // The hash is stored under GUEST_HASH before the activity is built, reproducing the state
        // the link leaves behind.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("GUEST_HASH", hash).apply();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = null;
        // Polls up to 60 times at 100 ms (about six seconds), since resolving the hash needs a
        // round trip to the backend.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
            // the walkthrough behind may move on to its sign-up page, or a signed-in user's plain home open, meanwhile
            if (next != null && !next.hasExtra("DOCUMENT_OBJECT")) {
                next = null;
            }
        }
        return next;
    }

    @Test
    public void aGuestsLinkOpensTheRequestInTheHome() throws Exception {
        String hash = requestFromAGuest();

        // the link's hash, kept by the launcher, starts the guest flow
        Intent next = launchWithHash(hash);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertNotNull("the guest flow did not open the home", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_guest", false));
        // The guest flag is checked both on the intent and in preferences, and the session user
        // must be the guest's address rather than the owner's.
        assertTrue(prefs.getBoolean("is_guest", false));
        assertEquals(guest, prefs.getString("SessionUser", ""));

        // the home opens the request in the viewer for a request to sign
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment nav = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment host = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        // The viewer is reached through the nav host's primary fragment and found by its
        // "document_viewer" tag; the cast requires it to be a BaseSignDocFragment.
        DocumentItem opened = ((BaseSignDocFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer")).getDocumentItem();
        assertTrue(opened instanceof PendingItem);
        assertEquals(pendingId, opened.getFileId());
        assertEquals("offer.pdf", opened.getFileName());
        assertEquals(owner, ((PendingItem) opened).getOwnerEmail());

        // the viewer downloads the request's document with the guest's token and shows its pages
        BaseSignDocFragment viewer = (BaseSignDocFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer");
        // The page count stays zero until the download finishes, so this waits up to 200 × 50 ms
        // (about ten seconds).
        for (int i = 0; i < 200 && viewer.getPageCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, viewer.getPageCount());
    }

    @Test
    public void aSignerSignedInOnTheirOwnAccountOpensTheirLink() throws Exception {
        String hash = requestFromAGuest();
        // The signer signs in on their own account first, so the launcher meets an existing
        // session instead of starting from a guest state.
        TestSession.waitFor(TestSession.signIn(guest, "Secret-123"), HomeActivity.class);

        Intent next = launchWithHash(hash);
        assertNotNull("the link did not open the request", next);
        assertEquals(pendingId, ((com.zalvetra.zenvirel.model.adapter.Document) next.getParcelableExtra("DOCUMENT_OBJECT")).getFileId());
    }

    @Test
    public void aLinkToACancelledRequestSaysSoAndOpensNothing() throws Exception {
        String hash = requestFromAGuest();
        // The owner cancels the pending request before the link is opened; the response itself is
        // not checked.
        ClientHttpRequest.getPostResponse(AppConfig.getInstance().getApiBaseUrl() + "v4/files/pending/" + pendingId + "/cancel",
                Collections.singletonList(new org.apache.http.message.BasicNameValuePair("message", "no longer needed")),
                ZenviRelUtil.getHeader(token));

        // launchWithHash returns null only after its full wait with no start carrying
        // DOCUMENT_OBJECT, so the toast is read after about six seconds.
        assertNull(launchWithHash(hash));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.signature_request_cancelled_by_initiator),
                ShadowToast.getTextOfLatestToast());
    }
}
