package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.requests.Requests;

import app.ui.AppConfig;
import app.ui.SignatureRequestFragment;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A request sent without fields from an original's info sheet ("Send for signature", Skip on the
 * no-fields question), its summary showing the expiry from the remote configuration, to two
 * signers, each of whom signs it from Documents' pending list with a drawn signature and a typed
 * text in their Default formatting (Bold), still selected at Finish: both signers end finalized,
 * and the backend's completed copy holds both pictures and both texts in Helvetica-Bold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestWithoutFieldsSignersTest {

    @Test
    public void eachSignersPictureAndTextReachTheCompletedCopy() throws Exception {
        String sender = "sender-" + UUID.randomUUID() + "@example.com";
        String[] signers = {"ann-" + UUID.randomUUID() + "@example.com", "bob-" + UUID.randomUUID() + "@example.com"};
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "sender-device");
        // the request expiry switched on in the remote configuration, which the sign-up screen loads
        Map<String, Object> expiry = new java.util.HashMap<>(Map.of("enable", true, "expiresInDays", 30, "nudgeUserBeforeDays", 3));
        DatabaseReference config = FirebaseDatabase.getInstance().getReference(AppConfig.getInstance().getEnvironment() + "/android/config");
        config.setValue(new java.util.HashMap<>(Map.of("requestSignatureExpiry", expiry)));
        try {
            FakeAndroidKeyStore.install();
            Robolectric.buildActivity(LoginRegisterActivity.class).setup().get().findViewById(R.id.tv_sign_up).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            config.setValue(null);
        }
        Intent start = TestSession.waitFor(TestSession.signIn(sender, "Secret-123"), HomeActivity.class);
        String token = SelfSignFromHomeTest.uploadOriginal(sender, "Secret-123", "Lease.pdf").substring("Bearer ".length());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        Requests.idle(20);
        Fragment host = Requests.sendForSignature(home);
        View root = ((SignatureRequestFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer")).requireView();
        root.findViewById(R.id.btn_rs_add_signer).performClick();
        Requests.tap(root, "");
        for (int i = 0; i < 2; i++) {
            Requests.hinted(root, home.getString(R.string.name)).get(i).setText(i == 0 ? "Ann Lee" : "Bob Roy");
            Requests.hinted(root, home.getString(R.string.email)).get(i).setText(signers[i]);
        }
        root.findViewById(R.id.btn_rs_continue).performClick();
        // Finish is in the editor's toolbar, which shows once the document and its signers are loaded
        until("the editor's toolbar", () -> {
            Fragment editor = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            return editor instanceof RequestSignatureCreatorFragment && editor.getView() != null
                    && ((RequestSignatureCreatorFragment) editor).getMToolbar().getVisibility() == View.VISIBLE;
        });
        // no field is placed: the editor asks, and Skip goes on to the summary
        ((RequestSignatureCreatorFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer")).onFinish();
        until("the editor's question", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Requests.idle(20);
        TextView expires = Requests.sendFromSummary(home).findViewById(R.id.tv_expiry_subtitle);
        assertEquals("Expires in 30 days", expires.getText().toString());
        // sent in one go (the signers step's order off): each signer is e-mailed the request once
        for (String signer : signers) assertEquals(signer, 1, Requests.logged("signature request 'Lease.pdf' from " + sender + " to " + signer).size());

        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            // the signer's Default formatting: Bold text
            Intent signerHome = SentToYouTest.signIn(signers[i]);
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.formatting_text_format_key), app.getString(R.string.formatting_text_format_bold)).commit();
            Fragment viewer = SentToYouTest.openFromHome(signerHome, "Lease.pdf");
            assertEquals(RequestSignatureWithoutFieldSignFragment.class, viewer.getClass());
            SentToYouTest.signAndFinish(viewer, "Typed by " + (i == 0 ? "Ann" : "Bob"));
            // the sheet and the text's edit (selected, its quick menu open) close before the annotations are sent
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, viewer.requireView().findViewById(R.id.annotation_option_bottom_sheet).getVisibility());
            assertNull(((RequestSignatureWithoutFieldSignFragment) viewer).getToolManager().getSelectedAnnot());
            SentToYouTest.idle();
        }

        for (com.google.gson.JsonElement one : SentToYouTest.call(token, "GET", "api/v1/transactions/state/completed", null)
                .getAsJsonArray("files").get(0).getAsJsonObject().getAsJsonArray("signers")) {
            assertEquals("finalized", one.getAsJsonObject().get("state").getAsString());
        }
        JsonObject signed = SentToYouTest.call(token, "GET", "v4/files/signed", null).getAsJsonArray("files").get(0).getAsJsonObject();
        try (Response pdf = new okhttp3.OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/files/signed/"
                + signed.get("id").getAsString() + "/download").header("Authorization", "Bearer " + token).build()).execute()) {
            byte[] copy = pdf.body().bytes();
            try (PDDocument doc = org.apache.pdfbox.Loader.loadPDF(copy)) {
                PDResources resources = doc.getPage(0).getResources();
                int images = 0;
                for (COSName name : resources.getXObjectNames()) images += resources.isImageXObject(name) ? 1 : 0;
                assertEquals("each signer's signature picture", 2, images);
            }
            Map<String, String> texts = SelfSignFromHomeTest.textByFont(copy);
            String bold = texts.getOrDefault("Helvetica-Bold", "");
            assertTrue(texts.toString(), bold.contains("Typed by Ann") && bold.contains("Typed by Bob"));
        }
    }

    /** Idles as Requests.idle does until the condition holds; fails with what it waited for at its limit. */
    private static void until(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Requests.idle(1);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
