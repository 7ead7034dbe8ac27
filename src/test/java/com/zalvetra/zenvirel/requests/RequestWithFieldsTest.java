package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonArray;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;

import app.ui.SignatureRequestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request with fields, from an original's info sheet ("Send for signature"): two signers in order
 * (once with an address that the signers step refuses) and a CC address, a signature field for each
 * signer in the field editor, the summary (the CC under its heading) and its send; the backend holds
 * the request with both signers, their fields and the CC as a viewer, and the second signer gets the
 * request once the first has signed. And a request with a text, a date and a signature field for one
 * signer and a CC, which that signer (another account), reminded once, opens, fills and finishes:
 * the CC gets only the signed copy, the completed copy shows their texts and signature at those
 * places, and opened again by that signer it has no fillable field.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestWithFieldsTest {

    @Test
    public void twoSignersGetTheirFieldsAndTheRequestIsSent() throws Exception {
        String email = Requests.newEmail(), ann = Requests.newEmail();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "request-device");
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.original(token, "Offer.pdf");
        Fragment host = Requests.sendForSignature(home);
        SignatureRequestFragment signers = (SignatureRequestFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer");
        View root = signers.requireView();
        root.findViewById(R.id.btn_rs_add_signer).performClick();
        Requests.tap(root, "");
        String[][] people = {{"Ann Lee", ann}, {"Bob Roy", "bob@"}};
        for (int i = 0; i < 2; i++) {
            Requests.hinted(root, home.getString(R.string.name)).get(i).setText(people[i][0]);
            Requests.hinted(root, home.getString(R.string.email)).get(i).setText(people[i][1]);
        }
        root.findViewById(R.id.btn_rs_continue).performClick();
        Requests.idle(20);
        assertTrue("an invalid address is refused", host.getChildFragmentManager().findFragmentByTag("document_viewer") == signers);

        Requests.tap(root, "");
        Requests.hinted(root, home.getString(R.string.email)).get(1).setText("bob@example.org");
        ((androidx.appcompat.widget.SwitchCompat) root.findViewById(R.id.sw_rs_signing_order)).setChecked(true);
        root.findViewById(R.id.btn_rs_add_cc).performClick();
        Requests.tap(root, "");
        Requests.all(root, R.id.act_cc_email).get(0).setText("ledger@example.net");
        root.findViewById(R.id.btn_rs_continue).performClick();
        View summary = placeAndSend(home, host, new int[] {R.id.option_signature}, new int[] {R.id.option_signature}).getWindow().getDecorView();
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) summary.findViewById(R.id.rv_recipients)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Requests.find(summary, "CC").getVisibility());
        assertTrue(Requests.find(summary.findViewById(R.id.rv_cc_list), "ledger@example.net") != null);

        JsonArray sent = Requests.send("GET", "api/v1/transactions/state/pending_on_others", token, null).getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, sent.size());
        long id = sent.get(0).getAsJsonObject().get("id").getAsLong();
        // The backend's store is read through its text (it lives outside the test's sandbox).
        JsonArray stored = com.google.gson.JsonParser.parseString(Requests.stored(id, "signers").toString()).getAsJsonArray();
        assertEquals(ann, stored.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("bob@example.org", stored.get(1).getAsJsonObject().get("email").getAsString());
        JsonArray fields = com.google.gson.JsonParser.parseString(Requests.stored(id, "fields").toString()).getAsJsonObject().getAsJsonArray("map");
        assertEquals(fields.toString(), 2, fields.size());
        JsonArray viewers = com.google.gson.JsonParser.parseString(Requests.stored(id, "viewers").toString()).getAsJsonArray();
        assertEquals("ledger@example.net", viewers.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("viewer", viewers.get(0).getAsJsonObject().get("role").getAsString());
        // A field for each signer: the editor numbers them by signing order (signer_order + 1).
        for (int i = 0; i < 2; i++) {
            assertEquals("signature", fields.get(i).getAsJsonObject().get("type").getAsString());
            assertEquals(stored.get(i).getAsJsonObject().get("signer_order").getAsLong() + 1, fields.get(i).getAsJsonObject().get("signer_id").getAsLong());
        }
        // in order, Bob gets the request once Ann has signed
        String toBob = "signature request 'Offer.pdf' from " + email + " to bob@example.org";
        assertEquals(0, Requests.logged(toBob).size());
        Requests.send("POST", "api/v1/transactions/" + id + "/sign", com.zalvetra.zenvirel.remote.TestBackend.register(ann, Requests.PASSWORD, "Ann", "Lee"), new com.google.gson.JsonObject());
        assertEquals(1, Requests.logged(toBob).size());
    }
    @Test
    public void aSignerFillsTheFieldsPlacedForThemAndTheCompletedCopyShowsThem() throws Exception {
        String email = Requests.newEmail(), signer = Requests.newEmail(), cc = Requests.newEmail();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "request-device");
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        Requests.original(token, "Lease.pdf");
        Fragment host = Requests.sendForSignature(home);
        View root = ((SignatureRequestFragment) host.getChildFragmentManager().findFragmentByTag("document_viewer")).requireView();
        Requests.tap(root, "");
        Requests.hinted(root, home.getString(R.string.name)).get(0).setText("Sid Signer");
        Requests.hinted(root, home.getString(R.string.email)).get(0).setText(signer);
        root.findViewById(R.id.btn_rs_add_cc).performClick();
        Requests.tap(root, "");
        Requests.all(root, R.id.act_cc_email).get(0).setText(cc);
        root.findViewById(R.id.btn_rs_continue).performClick();
        placeAndSend(home, host, new int[] {R.id.option_text, R.id.option_date, R.id.option_signature});
        // one reminder before they sign, from the request's info sheet: it reaches the signer (and not the CC, below)
        Requests.tap(Requests.sheet(home, R.id.document_host_dest, 0, PendingItem.class).getWindow().getDecorView(), home.getString(R.string.title_send_reminder));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Requests.idle(40);
        assertEquals(1, Requests.logged("reminder 1 for 'Lease.pdf' to " + signer).size());

        // the signer, on their own account with the signature they saved, opens it from Documents -> Pending -> Sign
        HomeActivity signerHome = Requests.home(signer);
        java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap ink = android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888);
        ink.eraseColor(android.graphics.Color.BLUE);
        ink.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, picture);
        try (okhttp3.Response saved = Requests.HTTP.newCall(new okhttp3.Request.Builder().url(System.getProperty("zenvirel.server") + "v4/drawing")
                .header("Authorization", "Bearer " + Requests.token(signer)).post(new okhttp3.FormBody.Builder().add("type", "signature")
                        .add("signature", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(picture.toByteArray())).build()).build()).execute()) {
            assertTrue(saved.isSuccessful());
        }
        Requests.tap(Requests.sheet(signerHome, R.id.document_host_dest, 0, PendingItem.class).getWindow().getDecorView(), signerHome.getString(R.string.sign));
        Requests.idle(40);
        NavHostFragment nav = (NavHostFragment) signerHome.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment viewer = nav.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("document_viewer");
        assertEquals(RequestSignatureWithFieldSignFragment.class, viewer.getClass());
        com.pdftron.pdf.PDFViewCtrl page = ((RequestSignatureWithFieldSignFragment) viewer).getPdfViewCtrl();
        page.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 600, 1000);
        // exactly the three fields placed for them, top to bottom: the text, the date (a text field too) and the signature
        java.util.List<com.pdftron.pdf.Field> fields = new java.util.ArrayList<>();
        for (com.pdftron.pdf.FieldIterator it = page.getDoc().getFieldIterator(); it.hasNext(); ) fields.add(it.next());
        java.util.List<Integer> types = new java.util.ArrayList<>();
        for (com.pdftron.pdf.Field field : fields) types.add(field.getType());
        assertEquals(java.util.List.of(com.pdftron.pdf.Field.e_text, com.pdftron.pdf.Field.e_text, com.pdftron.pdf.Field.e_signature), types);
        // they fill the two text fields as the engine's form filling does: a tap on the field, then the text
        com.pdftron.pdf.tools.ToolManager tools = ((RequestSignatureWithFieldSignFragment) viewer).getToolManager();
        String[] typed = {"Unit 7", "2024/05/01"};
        for (int i = 0; i < 2; i++) {
            com.pdftron.pdf.Rect r = fields.get(i).getUpdateRect();
            com.pdftron.pdf.tools.FormFill fill = (com.pdftron.pdf.tools.FormFill) tools.createTool(com.pdftron.pdf.tools.ToolManager.ToolMode.FORM_FILL, tools.getTool());
            tools.setTool(fill);
            double[] at = page.convPagePtToScreenPt((r.getX1() + r.getX2()) / 2, (r.getY1() + r.getY2()) / 2, 1);
            fill.onSingleTapConfirmed(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, (float) at[0], (float) at[1], 0));
            fill.addSuggestionText(typed[i]);
        }
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Requests.idle(80);

        // the sender's completed copy: the typed texts and the signer's picture, each in its field's rectangle
        String signed = Requests.send("GET", "v4/files/signed", token, null).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        // the request completed with its signer's signing; the CC got no request or reminder, only the signed copy
        assertEquals(java.util.List.of("signed copy " + signed + " of 'Lease.pdf' to " + cc + " (cc)"), Requests.logged(cc));
        java.util.Map<String, float[]> drawn = new java.util.HashMap<>();
        try (okhttp3.Response pdf = Requests.HTTP.newCall(new okhttp3.Request.Builder().url(System.getProperty("zenvirel.server") + "v4/files/signed/" + signed + "/download")
                .header("Authorization", "Bearer " + token).build()).execute(); org.apache.pdfbox.pdmodel.PDDocument copy = org.apache.pdfbox.Loader.loadPDF(pdf.body().bytes())) {
            new org.apache.pdfbox.text.PDFTextStripper() {
                @Override
                protected void processTextPosition(org.apache.pdfbox.text.TextPosition text) {
                    float x = text.getTextMatrix().getTranslateX(), y = text.getTextMatrix().getTranslateY();
                    String line = drawn.keySet().stream().filter(k -> drawn.get(k)[1] == y).findFirst().orElse("");
                    drawn.put(line + text.getUnicode(), line.isEmpty() ? new float[] {x, y} : drawn.remove(line));
                }
            }.getText(copy);
            new org.apache.pdfbox.contentstream.PDFStreamEngine() {
                {
                    addOperator(new org.apache.pdfbox.contentstream.operator.state.Concatenate(this));
                    addOperator(new org.apache.pdfbox.contentstream.operator.state.Save(this));
                    addOperator(new org.apache.pdfbox.contentstream.operator.state.Restore(this));
                }

                @Override
                protected void processOperator(org.apache.pdfbox.contentstream.operator.Operator operator, java.util.List<org.apache.pdfbox.cos.COSBase> operands) throws java.io.IOException {
                    org.apache.pdfbox.util.Matrix m = getGraphicsState().getCurrentTransformationMatrix();
                    if (operator.getName().equals("Do")) drawn.put("picture", new float[] {m.getTranslateX(), m.getTranslateY(), m.getScalingFactorX(), m.getScalingFactorY()});
                    super.processOperator(operator, operands);
                }
            }.processPage(copy.getPage(0));
        }
        for (int i = 0; i < 3; i++) {
            com.pdftron.pdf.Rect r = fields.get(i).getUpdateRect();
            float[] at = drawn.get(i < 2 ? typed[i] : "picture");
            assertTrue(drawn.keySet() + java.util.Arrays.toString(at) + " in " + r, at != null && at[0] > r.getX1() - 1 && at[0] < r.getX2() && at[1] > r.getY1() - 1 && at[1] < r.getY2());
        }
        // the picture fills the signature field
        assertEquals(fields.get(2).getUpdateRect().getWidth(), drawn.get("picture")[2], 0.5);
        assertEquals(fields.get(2).getUpdateRect().getHeight(), drawn.get("picture")[3], 0.5);

        // opened again by the signer from Documents -> Signed, it has no fillable field over what they drew
        com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment completed = Requests.list(signerHome, R.id.document_host_dest, 1);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        Requests.tap(Requests.page(completed, 1).requireView(), "Lease.pdf");
        Requests.idle(40);
        Fragment again = nav.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("document_viewer");
        assertFalse("the signer's copy has form fields", ((com.zalvetra.zenvirel.signdoc.SignedSignFragment) again).getPdfViewCtrl().getDoc().getFieldIterator().hasNext());
    }

    /**
     * In the field editor that follows the signers step, places the given fields of the Assign sheet
     * for each signer in turn (the document scrolled up 150 points after each field, so that they
     * stand one above the other), finishes and sends from the summary; returns the summary.
     */
    static com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity placeAndSend(HomeActivity home, Fragment host, int[]... options) throws Exception {
        RequestSignatureCreatorFragment[] editor = new RequestSignatureCreatorFragment[1];
        java.lang.reflect.Field recipients = RequestSignatureCreatorFragment.class.getDeclaredField("recipients");
        recipients.setAccessible(true);
        for (int i = 0; i < 300 && (editor[0] == null || recipients.get(editor[0]) == null); i++) {
            Requests.idle(1);
            Fragment f = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            editor[0] = f instanceof RequestSignatureCreatorFragment ? (RequestSignatureCreatorFragment) f : null;
        }
        java.util.List<?> signers = (java.util.List<?>) recipients.get(editor[0]);
        View page = editor[0].getPdfViewCtrl();
        page.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 600, 1000);
        page.scrollTo(0, -150);
        for (int i = 0; i < options.length; i++) {
            RequestSignatureCreatorFragment.setSelectedSigner(editor[0], (com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse) signers.get(i));
            for (int option : options[i]) {
                View sheet = editor[0].requireView().findViewById(R.id.field_option_bottom_sheet);
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).setState(
                        com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
                Requests.idle(20);
                sheet.findViewById(option).performClick();
                Requests.idle(20);
                page.scrollBy(0, 150);
            }
        }
        editor[0].onFinish();
        Requests.idle(40);
        return Requests.sendFromSummary(home);
    }
}
