/*
 * Holds static helpers that several request and signing tests reuse, plus two self-signing tests.
 * Backend calls go over OkHttp to the base URL in the system property "zenvirel.server": a token
 * from email and password, then creation, upload and processing of a two-page original. waitUntil
 * is the common wait: it idles Robolectric's main looper and runs any services the app queued
 * until a condition holds. openFromLibrary builds the home screen, switches to the Library, taps
 * the first document row and waits for the viewer to hold a document. The tests then place fields
 * through the annotation sheet and its dialogs, finish, wait for the local signed row, and compare
 * the saved copy and the backend copy with what was placed.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pdftron.pdf.tools.QuickMenuItem;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import listing.tabs.OriginalFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signing a document yourself under the real application, signed in: an original from the
 * Library opens in the original viewer; signature, initials (drawn in the signature pad), date,
 * text (typed in the text editor), checkbox and name are placed, the signature is copied to all
 * pages; Finish sends the fields, the signed copy lands in the Signed list and on the backend
 * (its text and date written in the Default formatting's Bold and date format), and Back closes the signed copy's viewer. An image field comes from the saved images screen,
 * where a picture from the device's picker is added and picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfSignFromHomeTest {

    /**
     * A single client is shared by every call, so its connection pool is reused.
     */
    static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * A path starting with "http" is used as given, such as the upload_url the backend returns;
     * any other path is appended to the server base. The token is the complete Authorization value
     * ("Bearer …" or "Basic …"), and null sends no header. A non-2xx status fails the test;
     * otherwise the body comes back as a string.
     */
    static String call(String method, String path, String token, RequestBody body) throws Exception {
        String url = path.startsWith("http") ? path : System.getProperty("zenvirel.server") + path;
        Request.Builder request = new Request.Builder().url(url).method(method, body);
        if (token != null) {
            request.header("Authorization", token);
        }
        // try-with-resources closes the response after the body is read, which frees its
        // connection.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            assertTrue(method + " " + path + ": " + response.code(), response.isSuccessful());
            return response.body().string();
        }
    }

    /**
     * Wraps the text as a request body with content type application/json.
     */
    static RequestBody json(String text) {
        return RequestBody.create(text, MediaType.get("application/json"));
    }

    /** The user's bearer token, and a two-page original uploaded as that user. */
    static String uploadOriginal(String email, String password, String name) throws Exception {
        // HTTP Basic credentials: the Base64 encoding of "email:password", using the platform's
        // default charset for the bytes.
        String basic = "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes());
        // Exchanges the Basic credentials for an access token through an empty JSON POST, then
        // prefixes it with "Bearer " to make a complete header.
        String token = "Bearer " + JsonParser.parseString(call("POST", "v4/token", basic, json("{}")))
                .getAsJsonObject().get("access_token").getAsString();
        // The created record supplies the id and upload_url that the next two calls use.
        JsonObject created = JsonParser.parseString(call("POST", "api/v1/documents", token,
                json("{\"name\":\"" + name + "\"}"))).getAsJsonObject();
        // Two blank pages are built in memory; the tests later expect exactly 2 pages.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // The upload to upload_url carries no Authorization header because the token argument is
        // null.
        call("PUT", created.get("upload_url").getAsString(), null, RequestBody.create(pdf.toByteArray(), MediaType.get("application/pdf")));
        // Steps run in order: create, PUT the bytes, then PATCH process_upload so the backend
        // takes the uploaded file in.
        call("PATCH", "api/v1/documents/" + created.get("id").getAsString(), token, json("{\"process_upload\":true}"));
        // The caller receives the full "Bearer …" header; callers that need the bare token strip
        // that prefix themselves.
        return token;
    }

    /**
     * Waits up to 20 s of wall-clock time. The condition is checked first, so one that already
     * holds returns at once. Otherwise each round idles the main looper, runs queued services and
     * sleeps 20 ms, and an AssertionError carrying the text `what` is thrown at the deadline.
     */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what);
            }
            ShadowLooper.idleMainLooper();
            runStartedServices();
            Thread.sleep(20);
        }
    }

    /** Runs the services that the app started, as the device would. */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        // getNextStartedService removes each queued intent; the loop drains the queue, including
        // services that are started while earlier ones run.
        while ((intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> service = Class.forName(intent.getComponent().getClassName());
                // An IntentService has its handleIntent run on this thread; any other service gets
                // one startCommand (flags 0, start id 1). Each service is destroyed afterwards.
                if (android.app.IntentService.class.isAssignableFrom(service)) {
                    Robolectric.buildIntentService((Class<android.app.IntentService>) service, intent).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService((Class<android.app.Service>) service, intent).create().startCommand(0, 1).destroy();
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lays the pad out at exactly 600 × 300, then sends one stroke: down at (50, 60), moves to
     * (150, 120) and (250, 80), and up at (350, 200), with event times 0, 20, 40 and 60 ms after
     * t.
     */
    public static void draw(View pad) {
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{50, 60}, {150, 120}, {250, 80}, {350, 200}};
        for (int i = 0; i < points.length; i++) {
            // i = 0 gives DOWN, i = 3 (the last point) gives UP, and the points between give MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20L, action, points[i][0], points[i][1], 0);
            pad.dispatchTouchEvent(event);
            // Each event is returned to the pool after dispatch.
            event.recycle();
        }
    }

    /** Opens the home from the sign-in and the Library's first original in its viewer. */
    static OriginalSignFragment openFromLibrary(Intent homeIntent) throws Exception {
        // The device's id, which the emulator lacks.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.library_host_dest);
        ShadowLooper.idleMainLooper();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        DocumentHostFragment host = (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        // Asks the list to load again so the uploaded original shows up.
        host.getListFragment().refreshData();
        // One-element arrays let the lambdas below hand results out, since captured locals must be
        // effectively final.
        OriginalFragment[] tab = new OriginalFragment[1];
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Holds until an OriginalFragment child has a view and its list has a bound document row.
        waitUntil("the Library shows the original", () -> {
            for (Fragment f : host.getListFragment().getChildFragmentManager().getFragments()) {
                if (f instanceof OriginalFragment) {
                    tab[0] = (OriginalFragment) f;
                }
            }
            if (tab[0] == null || tab[0].getView() == null) {
                return false;
            }
            row[0] = rowOf(tab[0].requireView().findViewById(R.id.document_list));
            return row[0] != null;
        });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row[0].itemView.performClick();
        OriginalSignFragment[] viewer = new OriginalSignFragment[1];
        // The viewer counts as open only once its PDF view control holds a document, not merely
        // when the fragment exists.
        waitUntil("the original opens in its viewer", () -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            viewer[0] = f instanceof OriginalSignFragment ? (OriginalSignFragment) f : null;
            return viewer[0] != null && viewer[0].getPdfViewCtrl() != null && viewer[0].getPdfViewCtrl().getDoc() != null;
        });
        return viewer[0];
    }

    /**
     * Measures and lays the list out at 1080 × 1920 so children are created, then returns the
     * first visible holder whose bound item is a DocumentItem. Holders with position -1 and other
     * item types are skipped, and the result is null when there is no adapter or no match.
     */
    static RecyclerView.ViewHolder rowOf(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        adapters.DocumentListAdapter adapter = (adapters.DocumentListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && adapter.getDocuments().get(position) instanceof com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem) {
                return holder;
            }
        }
        return null;
    }

    /** Taps an option of the viewer's annotation sheet. */
    static void option(Fragment viewer, int id) {
        // Expands the bottom sheet and idles one second of looper time so the expansion settles
        // before the option is tapped; the second idle lets the tap's effects run.
        View sheet = viewer.requireView().findViewById(R.id.annotation_option_bottom_sheet);
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).setState(
                com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        sheet.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Types the text in the text editor that the viewer opened, and taps Done. */
    static void typeText(Fragment viewer, String text) {
        // The editor dialog lives in the viewer's parent fragment manager under the tag
        // "text_dialog"; Done is triggered through its toolbar menu.
        app.ui.TextAnnotationFragment editor = (app.ui.TextAnnotationFragment)
                viewer.getParentFragmentManager().findFragmentByTag("text_dialog");
        ((EditText) editor.getDialog().findViewById(R.id.text_input)).setText(text);
        ((androidx.appcompat.widget.Toolbar) editor.getDialog().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_text_done, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The PDF's text by the name of the font it is drawn in, in the order drawn. */
    static java.util.Map<String, String> textByFont(byte[] bytes) throws java.io.IOException {
        // Each glyph's text is appended under its font's name, in the order the stripper reports
        // it. For example, "Ab" drawn in Helvetica-Bold and "1" in Helvetica give
        // {Helvetica-Bold=Ab, Helvetica=1}.
        java.util.Map<String, String> texts = new java.util.HashMap<>();
        try (PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(bytes)) {
            // getText drives processTextPosition for every glyph; the string it returns is not
            // used.
            new org.apache.pdfbox.text.PDFTextStripper() {
                @Override
                protected void processTextPosition(org.apache.pdfbox.text.TextPosition text) {
                    texts.merge(text.getFont().getName(), text.getUnicode(), String::concat);
                }
            }.getText(pdf);
        }
        return texts;
    }

    static void drawInSignaturePad(OriginalSignFragment viewer) {
        // Idles first so the pad dialog opened by the preceding option is attached; the pad is
        // looked up by the tag "signature_dialog".
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment pad = (androidx.fragment.app.DialogFragment)
                viewer.getParentFragmentManager().findFragmentByTag("signature_dialog");
        draw(pad.getDialog().findViewById(R.id.signature_view));
        pad.getDialog().findViewById(R.id.buttonAccept).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOriginalSignedYourselfEndsInTheSignedListAndOnTheBackend() throws Exception {
        String email = "self-" + UUID.randomUUID() + "@example.com";
        String password = "Secret-123";
        Intent homeIntent = TestSession.waitFor(TestSession.signIn(email, password), HomeActivity.class);
        String token = uploadOriginal(email, password, "lease.pdf");

        // Default formatting: the new account's date format, which the Account tab loads, and Bold text
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Opens the Account tab so the new account's date format is loaded before signing.
        settings.PlanRowAfterSignInTest.accountTab(homeIntent);
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.formatting_text_format_key), app.getString(R.string.formatting_text_format_bold)).commit();
        OriginalSignFragment viewer = openFromLibrary(homeIntent);
        // Two pages, as uploadOriginal creates them.
        assertEquals(2, viewer.getPageCount());

        viewer.requireView().findViewById(R.id.sign_action_launch).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_sign_document).performClick();
        ShadowLooper.idleMainLooper();

        option(viewer, R.id.option_signature);
        drawInSignaturePad(viewer);
        // quickMenu is a private field declared on SignatureAnnotationHandler, so it is read by
        // reflection from the viewer's edit controller.
        java.lang.reflect.Field menuField = annotation.signing.SignatureAnnotationHandler.class.getDeclaredField("quickMenu");
        menuField.setAccessible(true);
        com.pdftron.pdf.tools.QuickMenu menu = (com.pdftron.pdf.tools.QuickMenu) menuField.get(viewer.getEditController());
        QuickMenuItem copy = null;
        // Looks for the apply-to-all-fields item; if several matched, the last one would be kept.
        for (QuickMenuItem item : menu.getMenuItems()) {
            if (item.getItemId() == R.id.qm_apply_to_all_fields) {
                copy = item;
            }
        }
        assertNotNull("copy to all pages is offered for a signature", copy);
        menu.click(copy);
        ShadowLooper.idleMainLooper();
        // In the dialog that follows, adding the copy to all pages is chosen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_to_all_pages).performClick();
        ShadowLooper.idleMainLooper();

        option(viewer, R.id.option_initial);
        drawInSignaturePad(viewer);
        option(viewer, R.id.option_date);
        option(viewer, R.id.option_checkbox);
        option(viewer, R.id.option_name);
        option(viewer, R.id.option_text);
        typeText(viewer, "Apartment 4B");

        // Pages here are numbered from 1. Page 1 holds 6 annotations (signature, initials, date,
        // checkbox, name, text), and page 2 holds only the copied signature.
        assertEquals(6, viewer.getPdfViewCtrl().getDoc().getPage(1).getNumAnnots());
        assertEquals("the signature is copied to page 2", 1, viewer.getPdfViewCtrl().getDoc().getPage(2).getNumAnnots());
        // The host is captured before finishing because the viewer in it is replaced by the signed
        // copy's viewer.
        DocumentHostFragment host = (DocumentHostFragment) viewer.getParentFragment();
        viewer.onFinish();
        ShadowLooper.idleMainLooper();
        // A new user's free signature (the courtesy notice), then the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the local store's signed rows for this user, run on the io scheduler and read with
        // blockingGet.
        waitUntil("the signed copy is stored", () -> !((java.util.List<?>) viewer.getSignEasyDatabase().signedDao()
                .fetchByUser(email).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()).isEmpty());

        // The signed copy opens in its viewer from the saved file; Back closes it.
        SignedSignFragment[] signedViewer = new SignedSignFragment[1];
        // The signed viewer takes the same "document_viewer" tag in the host that the original
        // viewer had.
        waitUntil("the signed copy opens", () -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            signedViewer[0] = f instanceof SignedSignFragment ? (SignedSignFragment) f : null;
            return signedViewer[0] != null && signedViewer[0].getPdfViewCtrl() != null && signedViewer[0].getPdfViewCtrl().getDoc() != null;
        });
        // The saved file is opened with PDFBox and must still have both pages.
        java.io.File saved = signedViewer[0].getFileHelper().getDocumentFile("1", signedViewer[0].getFileId(), signedViewer[0].getFileName());
        try (PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(saved)) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        // Back is sent through the activity's back dispatcher, which the host is expected to
        // handle by closing the viewer.
        host.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(!host.isViewerOpen());

        // The backend's signed list must hold exactly one file, this signing.
        JsonArray signed = JsonParser.parseString(call("GET", "v4/files/signed", token, null))
                .getAsJsonObject().getAsJsonArray("files");
        assertEquals(1, signed.size());
        // The completed transaction's id is what the xfdf endpoint is queried with.
        JsonObject transaction = JsonParser.parseString(call("GET", "api/v1/transactions/state/completed", token, null))
                .getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
        String xfdf = call("GET", "api/v1/documents/" + transaction.get("id").getAsString() + "/xfdf", token, null);
        assertTrue(xfdf, xfdf.contains("Apartment 4B"));
        // The downloaded copy from the backend is checked with PDFBox and textByFont, separately
        // from the local file.
        byte[] copyOnBackend = HTTP.newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/files/signed/"
                + signed.get(0).getAsJsonObject().get("id").getAsString() + "/download").header("Authorization", token).build())
                .execute().body().bytes();
        try (PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(copyOnBackend)) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        // the typed text and the date stand on the signed copy in the formatting chosen
        java.util.Map<String, String> texts = textByFont(copyOnBackend);
        assertTrue(texts.toString(), texts.getOrDefault("Helvetica-Bold", "").contains("Apartment 4B"));
        // Today's date in MM/dd/yyyy is searched across all fonts, not only Bold.
        assertTrue(texts.toString(), texts.toString().contains(new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date())));

        // The courtesy signing spent the credits: with the user's details read again after it,
        // signing yourself once more offers the upgrade instead.
        OriginalSignFragment again = openFromLibrary(homeIntent);
        // Clears the queue so that the next started activity is the one this tap opens.
        shadowOf(again.requireActivity()).clearNextStartedActivities();
        again.requireView().findViewById(R.id.sign_action_launch).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_sign_document).performClick();
        ShadowLooper.idleMainLooper();
        // The upgrade screen must be the activity started, instead of the signing options.
        assertEquals(com.zalvetra.zenvirel.iab.IAPActivity.class.getName(),
                shadowOf(again.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anImageAddedOnTheSavedImagesScreenIsPlacedAndSigned() throws Exception {
        String email = "image-" + UUID.randomUUID() + "@example.com";
        Intent homeIntent = TestSession.waitFor(TestSession.signIn(email, "Secret-123"), HomeActivity.class);
        String token = uploadOriginal(email, "Secret-123", "permit.pdf");
        OriginalSignFragment viewer = openFromLibrary(homeIntent);
        viewer.requireView().findViewById(R.id.sign_action_launch).performClick();
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_sign_document).performClick();
        ShadowLooper.idleMainLooper();
        option(viewer, R.id.option_signature);
        drawInSignaturePad(viewer);

        option(viewer, R.id.option_image);
        android.app.Activity home = viewer.requireActivity();
        // The image option starts the saved images screen for a result, and the test builds that
        // activity from the intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(com.zalvetra.zenvirel.ImageGridActivity.class.getName(), opened.intent.getComponent().getClassName());
        com.zalvetra.zenvirel.ImageGridActivity grid = Robolectric.buildActivity(com.zalvetra.zenvirel.ImageGridActivity.class, opened.intent).setup().get();
        grid.findViewById(R.id.btn_add_image).performClick();
        // the device's picker answers with a picture
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        // Registering the URI with the shadow content resolver lets the grid read the PNG bytes.
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(grid.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        // Answers the grid's picker request with RESULT_OK and the URI as its data.
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        android.widget.GridView images = grid.findViewById(R.id.image_grid);
        assertEquals(1, images.getAdapter().getCount());
        // Tapping the only image picks it and finishes the grid with a result.
        images.performItemClick(null, 0, 0);
        assertTrue(grid.isFinishing());
        // Forwards the grid's result code and data to the home activity as the answer to the
        // viewer's request.
        shadowOf(home).receiveResult(opened.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Page 1 holds two annotations, the signature and the image.
        assertEquals(2, viewer.getPdfViewCtrl().getDoc().getPage(1).getNumAnnots());
        DocumentHostFragment host = (DocumentHostFragment) viewer.getParentFragment();

        viewer.onFinish();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the signed copy is stored", () -> !((java.util.List<?>) viewer.getSignEasyDatabase().signedDao()
                .fetchByUser(email).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()).isEmpty());
        JsonObject transaction = JsonParser.parseString(call("GET", "api/v1/transactions/state/completed", token, null))
                .getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject();
        String xfdf = call("GET", "api/v1/documents/" + transaction.get("id").getAsString() + "/xfdf", token, null);
        // the picked 40 x 20 picture, as a PNG
        assertTrue(xfdf, xfdf.contains("iVBORw0KGgoAAAANSUhEUgAAACgAAAAU"));
        SignedSignFragment[] signed = new SignedSignFragment[1];
        waitUntil("the signed copy opens", () -> {
            Fragment f = host.getChildFragmentManager().findFragmentByTag("document_viewer");
            signed[0] = f instanceof SignedSignFragment && ((SignedSignFragment) f).getPdfViewCtrl() != null ? (SignedSignFragment) f : null;
            return signed[0] != null && signed[0].getPdfViewCtrl().getDoc() != null;
        });
        // PDFBox pages start at 0, so page 0 is the first page. The picture counts as drawn if any
        // image XObject there is 40 wide.
        java.io.File saved = signed[0].getFileHelper().getDocumentFile("1", signed[0].getFileId(), signed[0].getFileName());
        boolean drawn = false;
        try (PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(saved)) {
            org.apache.pdfbox.pdmodel.PDResources resources = pdf.getPage(0).getResources();
            for (org.apache.pdfbox.cos.COSName name : resources.getXObjectNames()) {
                org.apache.pdfbox.pdmodel.graphics.PDXObject image = resources.getXObject(name);
                // |= keeps the flag true once any XObject matches.
                drawn |= image instanceof org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject
                        && ((org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject) image).getWidth() == 40;
            }
        }
        assertTrue("the picture is drawn on the signed page", drawn);
    }
}
