package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.DeclineReasonActivity;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.signdoc.two_factor_auth.TwoFactorAuthenticationActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests that another account sends to a signed-in user, opened from the home's pending list
 * under the real application, against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SentToYouTest {

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Runs the main looper, and the list syncs that the screens start as the device would run them. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && FetchFilesService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FetchFilesService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /** The sender's call on the local backend; returns the reply's JSON (or null for none). */
    static JsonObject call(String token, String method, String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("zenvirel.server") + path)
                .header("Authorization", "Bearer " + token).method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            return text.isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** Another account sends the signer a request for signature (one signer); returns the sender's token and the request's id. */
    static String[] sendRequest(String signer, String name) throws Exception {
        return sendRequest(signer, name, null);
    }

    /** As above; the signer is also asked to attach a file under the given label (when not null). */
    static String[] sendRequest(String signer, String name, String attachmentLabel) throws Exception {
        return sendRequest(signer, name, attachmentLabel, "");
    }

    /** As above; the signer must also verify a one-time code of the given type (when not empty). */
    static String[] sendRequest(String signer, String name, String attachmentLabel, String verification) throws Exception {
        String sender = UUID.randomUUID() + "@example.com";
        return sendRequest(TestBackend.register(sender, "Sender-pass1", "Sam", "Sender"), "rs", new String[] {signer}, name, attachmentLabel, verification);
    }

    /** The request of the given type (rs, in_person) from the token's account to the signers, in order. */
    static String[] sendRequest(String token, String type, String[] signerEmails, String name, String attachmentLabel, String verification) throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            // an in-person request's document carries a signature field for each signer
            for (int i = 0; type.equals("in_person") && i < signerEmails.length; i++) {
                org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget field = new org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget();
                field.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(100, 100 + 150 * i, 200, 60));
                field.getCOSObject().setName("FT", "Sig");
                field.getCOSObject().setString("T", "signature-" + i);
                field.getCOSObject().setString("NM", "signature-" + i);
                field.getCOSObject().setString("V", java.util.Base64.getEncoder().encodeToString(("{\"se_marker_id\":\"signature-" + i + "\"}").getBytes()));
                org.apache.pdfbox.cos.COSDictionary data = new org.apache.pdfbox.cos.COSDictionary();
                data.setString("type", "signature");
                field.getCOSObject().setItem("CustomData", data);
                page.getAnnotations().add(field);
            }
            doc.save(pdf);
        }
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name)
                .addFormDataPart("file", name, RequestBody.create(pdf.toByteArray(), MediaType.get("application/pdf"))).build();
        long fileId = call(token, "POST", "v4/files/original", upload).get("id").getAsLong();
        JsonObject request = new JsonObject();
        JsonArray documents = new JsonArray();
        JsonObject document = new JsonObject();
        document.addProperty("file_id", fileId);
        documents.add(document);
        request.add("documents", documents);
        JsonArray signers = new JsonArray();
        for (String signer : signerEmails) {
        JsonObject one = new JsonObject();
        one.addProperty("email", signer);
        one.addProperty("name", "Sid Signer");
        one.addProperty("verification_type", verification);
        if (attachmentLabel != null) {
            JsonObject asked = new JsonObject();
            asked.addProperty("label", attachmentLabel);
            asked.addProperty("id", 1);
            asked.addProperty("required", 1);
            JsonArray files = new JsonArray();
            files.add(asked);
            JsonObject attachmentRequest = new JsonObject();
            attachmentRequest.add("attachments", files);
            one.add("attachment_request", attachmentRequest);
        }
        signers.add(one);
        }
        request.add("signers", signers);
        request.addProperty("state", type.equals("in_person") ? "draft" : "pending");
        request.addProperty("type", type);
        JsonObject created = call(token, "POST", "api/v1/transactions", RequestBody.create(request.toString(), MediaType.get("application/json")));
        if (type.equals("in_person")) {
            // who fills which field, as the request's field editor maps them; then the request is sent
            call(token, "PUT", "api/v1/documents/" + created.get("id").getAsString() + "/fields/map", RequestBody.create(
                    "{\"fields\":[{\"type\":\"signature\",\"signer_id\":1},{\"type\":\"signature\",\"signer_id\":2}]}", MediaType.get("application/json")));
            call(token, "POST", "api/v1/transactions/" + created.get("id").getAsString() + "/send", RequestBody.create("{}", MediaType.get("application/json")));
        }
        return new String[] {token, created.get("id").getAsString()};
    }

    /** Signs the signer in, opens the home's documents and taps the request's row; returns the viewer. */
    static Fragment openFromHome(String signer, String name) throws Exception {
        return openFromHome(signIn(signer), name);
    }

    static Intent signIn(String signer) throws Exception {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "signer-device");
        return TestSession.waitFor(TestSession.signIn(signer, "Signer-pass1"), HomeActivity.class);
    }

    public static Fragment openFromHome(Intent home, String name) throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        idle();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        DocumentHostFragment host = (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        host.getListFragment().fetchDocuments();
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 15 && row == null; i++) {
            idle();
            row = findRow(host.getChildFragmentManager(), name);
        }
        assertNotNull("no row for " + name, row);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.itemView.performClick();
        idle();
        return host.getChildFragmentManager().findFragmentByTag("document_viewer");
    }

    /** Taps Sign, places a signature (drawn on the Signature dialog's pad) and taps Finish. */
    static void signAndFinish(Fragment viewer) throws InterruptedException {
        signAndFinish(viewer, null);
    }

    /** As above; a text typed in the text editor (when not null) is placed too. */
    static void signAndFinish(Fragment viewer, String text) throws InterruptedException {
        viewer.requireView().findViewById(R.id.accept_button).performClick();
        idle();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        drawSignature(viewer);
        if (text != null) {
            SelfSignFromHomeTest.option(viewer, R.id.option_text);
            SelfSignFromHomeTest.typeText(viewer, text);
        }
        androidx.appcompat.widget.Toolbar toolbar = viewer.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_finish).getActionView().findViewById(R.id.iv_finish).performClick();
        idle();
    }

    static void confirmLatestDialog() throws InterruptedException {
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Draws a stroke on the Signature dialog's pad and accepts it. */
    static void drawSignature(Fragment viewer) throws InterruptedException {
        Fragment pad = viewer.getParentFragmentManager().findFragmentByTag("signature_dialog");
        android.view.View ink = pad.requireView().findViewById(R.id.signatureViewInk);
        if (ink.getVisibility() != android.view.View.VISIBLE) ink = pad.requireView().findViewById(R.id.signature_view);
        ink.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        ink.layout(0, 0, 400, 200);
        long t = android.os.SystemClock.uptimeMillis();
        float[][] points = {{50, 60}, {120, 90}, {180, 40}, {200, 100}};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < points.length; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, t + 20 * i, actions[i], points[i][0], points[i][1], 0);
            ink.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        pad.requireView().findViewById(R.id.buttonAccept).performClick();
        idle();
    }

    private static RecyclerView.ViewHolder findRow(FragmentManager fragments, String name) {
        for (Fragment f : fragments.getFragments()) {
            if (f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.document_list);
                if (list != null && list.getAdapter() instanceof adapters.DocumentListAdapter) {
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    adapters.DocumentListAdapter adapter = (adapters.DocumentListAdapter) list.getAdapter();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                        Object item = adapter.getDocuments().get(holder.getBindingAdapterPosition());
                        if (item instanceof PendingItem && name.equals(((PendingItem) item).getFileName())) return holder;
                    }
                }
            }
            RecyclerView.ViewHolder found = findRow(f.getChildFragmentManager(), name);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aRequestSentToYouIsDeclinedWithAReason() throws Exception {
        String signer = UUID.randomUUID() + "@example.com";
        String[] request = sendRequest(signer, "offer.pdf");
        Fragment viewer = openFromHome(signer, "offer.pdf");

        viewer.requireView().findViewById(R.id.decline_button).performClick();
        idle();
        Intent started = shadowOf(viewer.requireActivity()).getNextStartedActivity();
        DeclineReasonActivity reason = Robolectric.buildActivity(DeclineReasonActivity.class, started).setup().get();
        idle();
        ((android.widget.EditText) reason.findViewById(R.id.et_decline_reason)).setText("Wrong salary");
        ((androidx.appcompat.widget.Toolbar) reason.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_decline_request, 0);
        idle();

        JsonObject after = call(request[0], "GET", "api/v1/transactions/" + request[1], null);
        assertEquals("recipient_declined", after.get("state").getAsString());
        assertEquals("Wrong salary", after.getAsJsonArray("signers").get(0).getAsJsonObject().get("decline_message").getAsString());
    }

    @Test
    public void aRequestedAttachmentIsUploadedWhenFinalizing() throws Exception {
        String signer = UUID.randomUUID() + "@example.com";
        String[] request = sendRequest(signer, "contract.pdf", "ID card");
        Fragment viewer = openFromHome(signer, "contract.pdf");

        signAndFinish(viewer);
        androidx.fragment.app.DialogFragment attachments = (androidx.fragment.app.DialogFragment) viewer.getChildFragmentManager()
                .findFragmentByTag(app.attachments2.UploadAttachmentsFragment2.FACTORY.getTAG());
        RecyclerView slots = attachments.requireView().findViewById(R.id.rv_upload_attachments);
        slots.measure(0, 0);
        slots.layout(0, 0, 1080, 1920);
        android.view.View upload = null;
        for (int i = 0; i < slots.getChildCount() && upload == null; i++) upload = slots.getChildAt(i).findViewById(R.id.btn_upload_attachment);
        upload.performClick();
        idle();
        // the device's document picker answers with a file
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "id-card.pdf");
        java.nio.file.Files.write(picked.toPath(), "%PDF-1.4 id card".getBytes());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.import_sdcard).performClick();
        idle();
        android.app.Activity home = viewer.requireActivity();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        idle();
        idle();
        ((androidx.appcompat.widget.Toolbar) attachments.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finalise, 0);
        idle();
        confirmLatestDialog();

        JsonObject after = call(request[0], "GET", "api/v1/transactions/" + request[1] + "/attachments", null);
        JsonObject file = after.getAsJsonArray("attachments").get(0).getAsJsonObject().getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("id-card.pdf", file.get("filename").getAsString());
        assertEquals("finalized", call(request[0], "GET", "api/v1/transactions/" + request[1], null)
                .getAsJsonArray("signers").get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void aSignerAskedForAOneTimeCodeVerifiesItBeforeSigning() throws Exception {
        String signer = UUID.randomUUID() + "@example.com";
        String[] request = sendRequest(signer, "loan.pdf", null, "email");
        Fragment viewer = openFromHome(signer, "loan.pdf");

        android.app.Activity home = viewer.requireActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = verificationAsked(home);
        TwoFactorAuthenticationActivity verify = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class, asked.intent).setup().get();
        idle();
        verify.findViewById(R.id.tv_verify_send).performClick();
        idle();
        ((android.widget.EditText) verify.findViewById(R.id.et_verification_code)).setText(backendCode("otp:" + signer + ":" + request[1]));
        verify.findViewById(R.id.tv_confirm_code).performClick();
        idle();
        shadowOf(home).receiveResult(asked.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        idle();
        assertEquals(android.view.View.VISIBLE, viewer.requireView().findViewById(R.id.accept_decline_layout).getVisibility());
        signAndFinish(viewer);
        confirmLatestDialog();

        JsonObject mine = call(request[0], "GET", "api/v1/transactions/" + request[1], null).getAsJsonArray("signers").get(0).getAsJsonObject();
        assertEquals("succeeded", mine.getAsJsonObject("verification_data").get("status").getAsString());
        assertEquals("finalized", mine.get("state").getAsString());
    }

    /** The code verification that the viewer on the home started. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult verificationAsked(android.app.Activity home) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        while (asked != null && !TwoFactorAuthenticationActivity.class.getName().equals(asked.intent.getComponent().getClassName())) {
            asked = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(TwoFactorAuthenticationActivity.class.getName(), asked.intent.getComponent().getClassName());
        return asked;
    }

    @Test
    public void wrongOneTimeCodesAreRefusedAResendLocksItsLinkAMinuteAndTheThirdWrongCodeFailsTheVerification() throws Exception {
        String signer = UUID.randomUUID() + "@example.com";
        Intent signedIn = signIn(signer);
        String[] request = sendRequest(signer, "bill.pdf", null, "email");
        android.app.Activity home = openFromHome(signedIn, "bill.pdf").requireActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = verificationAsked(home);
        TwoFactorAuthenticationActivity verify = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class, asked.intent).setup().get();
        idle();
        verify.findViewById(R.id.tv_verify_send).performClick();
        idle();
        String wrong = backendCode("otp:" + signer + ":" + request[1]).equals("000000") ? "111111" : "000000";
        android.widget.EditText field = verify.findViewById(R.id.et_verification_code);
        field.setText(wrong);
        verify.findViewById(R.id.tv_confirm_code).performClick();
        idle();
        assertEquals("", field.getText().toString());
        assertEquals(false, verify.findViewById(R.id.tv_confirm_code).isEnabled());
        assertEquals("Invalid code. 2 attempts left.", ((android.widget.TextView) verify.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // the resend link asks the backend for a new code (which gives three tries again) and is locked for sixty seconds
        android.widget.TextView resend = verify.findViewById(R.id.tv_resend_code);
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            android.text.Spanned link = (android.text.Spanned) resend.getText();
            link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(resend);
            idle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertEquals(false, resend.isEnabled());
        clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
        idle();
        assertEquals(verify.getString(R.string.message_remaining_time, "60"), ((android.widget.TextView) verify.findViewById(R.id.tv_remaining_count)).getText().toString());
        clock.advanceTimeBy(58, java.util.concurrent.TimeUnit.SECONDS);
        idle();
        assertEquals(false, resend.isEnabled());
        clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
        idle();
        assertEquals(true, resend.isEnabled());

        for (int tries = 1; tries <= 3; tries++) {
            ((android.widget.EditText) verify.findViewById(R.id.et_verification_code)).setText(wrong);
            verify.findViewById(R.id.tv_confirm_code).performClick();
            idle();
            assertEquals(tries < 3 ? com.zalvetra.zenvirel.signdoc.two_factor_auth.ConfirmCodeFragment.class : app.verification.VerificationFailedFragment.class,
                    verify.getSupportFragmentManager().findFragmentById(R.id.text_initials_fragment).getClass());
        }
        // the failure names the document, on screen and in the mail to the sender (through the device's mail app)
        assertEquals("bill.pdf", ((android.widget.TextView) verify.findViewById(R.id.tv_file_name)).getText().toString());
        android.content.ComponentName mail = new android.content.ComponentName("com.example.mail", "com.example.mail.Compose");
        android.content.IntentFilter mailto = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(verify.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(verify.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        verify.findViewById(R.id.tv_sender_mail).performClick();
        Intent chooser = shadowOf(verify).getNextStartedActivity();
        assertEquals("<bill.pdf> Verification failed", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        // closed, the document is left unsigned; opened again from the home, the verification opens on its failure
        verify.findViewById(R.id.tv_close).performClick();
        shadowOf(home).receiveResult(asked.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        idle();
        TwoFactorAuthenticationActivity again = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class,
                verificationAsked(openFromHome(signedIn, "bill.pdf").requireActivity()).intent).setup().get();
        idle();
        assertEquals(app.verification.VerificationFailedFragment.class, again.getSupportFragmentManager().findFragmentById(R.id.text_initials_fragment).getClass());
    }

    /** A code the local backend (outside the test's sandbox) has sent, as it keeps it. */
    @SuppressWarnings("unchecked")
    static String backendCode(String key) throws Exception {
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("localbackend.LocalBackend");
        java.lang.reflect.Field running = backend.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field codes = backend.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((java.util.Map<String, String>) codes.get(running.get(null))).get(key);
    }

    /** The in-person signer signs their field and finishes (signInPersonToFinish), then confirms. */
    public static void signInPerson(Fragment editor, int field) throws Exception {
        signInPersonToFinish(editor, field);
        confirmLatestDialog();
    }

    /** The in-person signer taps their signature field, draws it on the capture screen, and taps Finish. */
    static void signInPersonToFinish(Fragment editor, int field) throws Exception {
        java.lang.reflect.Field engine = InPersonDocumentEditorFragment.class.getDeclaredField("editController");
        engine.setAccessible(true);
        java.util.List<app.sign.form.FormField> fields = new java.util.ArrayList<>();
        for (java.util.List<app.sign.form.FormField> page : ((app.sign.form.MarkerEngine) engine.get(editor)).getMarkersByPage().values()) fields.addAll(page);
        // the viewer hands the tap on the field's widget to the editor
        ((InPersonDocumentEditorFragment) editor).onInterceptAnnotationHandling(fields.get(field).getFirstAnnot(), null, null);
        android.app.Activity home = editor.requireActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        while (!com.zalvetra.zenvirel.SignatureActivity.class.getName().equals(capture.intent.getComponent().getClassName())) capture = shadowOf(home).getNextStartedActivityForResult();
        com.zalvetra.zenvirel.SignatureActivity pad = Robolectric.buildActivity(com.zalvetra.zenvirel.SignatureActivity.class, capture.intent).setup().get();
        idle();
        android.view.View ink = pad.findViewById(R.id.signature_draw_ink);
        // the signer picks red ink first
        pad.findViewById(R.id.signature_color_red).performClick();
        SelfSignFromHomeTest.draw(ink.getVisibility() == android.view.View.VISIBLE ? ink : pad.findViewById(R.id.signature_draw));
        pad.findViewById(R.id.signature_accept).performClick();
        idle();
        shadowOf(home).receiveResult(capture.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        idle();
        androidx.appcompat.widget.Toolbar toolbar = editor.requireView().findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_finish).getActionView().findViewById(R.id.iv_finish).performClick();
        idle();
    }

    /** The host's own token on the local backend, from its password log-in. */
    static String hostToken(String host) throws Exception {
        okhttp3.FormBody login = new okhttp3.FormBody.Builder().add("grant_type", "password").add("username", host).add("password", "Signer-pass1")
                .add("client_id", app.ui.AppConfig.getInstance().getClientId()).build();
        try (Response response = HTTP.newCall(new Request.Builder().url(app.ui.AppConfig.getInstance().getApiBaseUrl() + "oauth/token").post(login).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    @Test
    public void anInPersonSignerAskedForAOneTimeCodeSignsOnlyWithTheCodeTheBackendSent() throws Exception {
        String host = UUID.randomUUID() + "@example.com";
        Intent home = signIn(host);
        String token = hostToken(host);
        String[] request = sendRequest(token, "in_person", new String[] {"cleo@example.com"}, "bond.pdf", null, "email");
        Fragment editor = openFromHome(home, "bond.pdf");
        FragmentManager viewers = editor.getParentFragmentManager();
        editor.requireView().findViewById(R.id.tv_continue_with_signer).performClick();
        idle();
        Fragment signing = viewers.findFragmentByTag("document_viewer");
        signInPersonToFinish(signing, 0);

        // a wrong code is refused and the dialog stays; the code that the backend sent is taken
        android.view.View verify = signing.getChildFragmentManager().findFragmentByTag(verification.SignerVerificationFragment.tag()).requireView();
        ((android.widget.EditText) verify.findViewById(R.id.et_signer_verification_code)).setText("000000");
        verify.findViewById(R.id.btn_signer_verification_verify).performClick();
        idle();
        assertEquals(signing.getString(R.string.incorrect_verification_code_error),
                ((android.widget.TextView) verify.findViewById(R.id.tv_signer_verification_error)).getText().toString());
        ((android.widget.EditText) verify.findViewById(R.id.et_signer_verification_code)).setText(backendCode("otp:cleo@example.com:" + request[1]));
        verify.findViewById(R.id.btn_signer_verification_verify).performClick();
        idle();

        JsonObject cleo = call(token, "GET", "api/v1/transactions/" + request[1], null).getAsJsonArray("signers").get(0).getAsJsonObject();
        assertEquals("succeeded", cleo.getAsJsonObject("verification_data").get("status").getAsString());
        assertEquals("finalized", cleo.get("state").getAsString());
    }

    @Test
    public void anInPersonRequestIsSignedByEachSignerInTurnToTheEnd() throws Exception {
        String host = UUID.randomUUID() + "@example.com";
        Intent home = signIn(host);
        String token = hostToken(host);
        String[] request = sendRequest(token, "in_person", new String[] {"ann@example.com", "bob@example.com"}, "deed.pdf", null, "");
        Fragment editor = openFromHome(home, "deed.pdf");
        assertEquals(InPersonDocumentEditorFragment.class, editor.getClass());
        assertEquals(android.view.View.VISIBLE, editor.requireView().findViewById(R.id.select_signer_view).getVisibility());

        FragmentManager viewers = editor.getParentFragmentManager();
        editor.requireView().findViewById(R.id.tv_continue_with_signer).performClick();
        idle();

        Fragment signing = viewers.findFragmentByTag("document_viewer");
        PdfUiFragmentConfiguration configuration = signing.requireArguments().getParcelable("extra_pdf_ui_fragment_configuration");
        assertEquals(true, configuration.isInPersonSigning());
        assertEquals("ann@example.com", configuration.getInPersonRecipient().getEmail());
        signInPerson(signing, 0);
        Fragment handOver = viewers.findFragmentByTag("document_viewer");
        handOver.requireView().findViewById(R.id.tv_continue_with_signer).performClick();
        idle();
        configuration = viewers.findFragmentByTag("document_viewer").requireArguments().getParcelable("extra_pdf_ui_fragment_configuration");
        assertEquals("bob@example.com", configuration.getInPersonRecipient().getEmail());
        signInPerson(viewers.findFragmentByTag("document_viewer"), 1);

        JsonObject after = call(token, "GET", "api/v1/transactions/" + request[1], null);
        assertEquals("complete", after.get("state").getAsString());
        for (com.google.gson.JsonElement one : after.getAsJsonArray("signers")) assertEquals("finalized", one.getAsJsonObject().get("state").getAsString());
        // the signed copy holds both people's signatures
        String signed = call(token, "GET", "v4/files/signed", null).getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        try (Response pdf = HTTP.newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/files/signed/" + signed + "/download")
                .header("Authorization", "Bearer " + token).build()).execute(); PDDocument doc = org.apache.pdfbox.Loader.loadPDF(pdf.body().bytes())) {
            int images = 0;
            for (org.apache.pdfbox.cos.COSName name : doc.getPage(0).getResources().getXObjectNames()) images += doc.getPage(0).getResources().isImageXObject(name) ? 1 : 0;
            assertEquals(2, images);
        }
    }
}
