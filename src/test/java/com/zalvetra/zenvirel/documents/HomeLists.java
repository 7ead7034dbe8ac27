package com.zalvetra.zenvirel.documents;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A signed-in user's home under the real application, on the documents tab of the bottom
 * navigation, with the user's data put on the local backend through its HTTP API. The services
 * that the app starts (the lists' sync, the contacts' reload) are run as the device would run them.
 */
public final class HomeLists {

    public static final String PASSWORD = "Secret-12345";
    private static final OkHttpClient HTTP = new OkHttpClient();

    public final String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
    public final String token;
    public HomeActivity home;

    public HomeLists() throws Exception {
        Intent start = TestSession.waitFor(TestSession.signIn(email, PASSWORD), HomeActivity.class);
        token = tokenFor(email, PASSWORD);
        // the device's own id, which a device always has
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.document_host_dest);
        idle();
    }

    public static String tokenFor(String email, String password) throws Exception {
        return JsonParser.parseString(send(new Request.Builder().url(server() + "v4/token")
                .header("Authorization", Credentials.basic(email, password)).post(RequestBody.create(new byte[0])).build()))
                .getAsJsonObject().get("access_token").getAsString();
    }

    public static String server() {
        return System.getProperty("zenvirel.server");
    }

    /** Calls the backend with the given token ("Bearer"); returns the answer's body. */
    public static String send(Request request) throws Exception {
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(request.method() + " " + request.url() + ": " + response.code());
            }
            return response.body().string();
        }
    }

    public static String call(String token, String method, String path, RequestBody body) throws Exception {
        return send(new Request.Builder().url(server() + path).header("Authorization", "Bearer " + token).method(method, body).build());
    }

    /** Uploads a one-page PDF as a file of the kind (original, signed, draft); returns its id. */
    public static long upload(String token, String kind, String name) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (org.apache.pdfbox.pdmodel.PDDocument document = new org.apache.pdfbox.pdmodel.PDDocument()) {
            document.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            document.save(bytes);
        }
        RequestBody pdf = RequestBody.create(bytes.toByteArray(), MediaType.get("application/pdf"));
        return JsonParser.parseString(call(token, "POST", "v4/files/" + kind, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("file", name, pdf).build())).getAsJsonObject().get("id").getAsLong();
    }

    /** A document that the user signed alone (a completed transaction); returns its id. */
    public static long signed(String token, String name) throws Exception {
        long original = upload(token, "original", name);
        long id = JsonParser.parseString(call(token, "POST", "api/v1/transactions", RequestBody.create("{\"type\":\"self\",\"name\":\"" + name
                + "\",\"documents\":[{\"file_id\":" + original + "}]}", MediaType.get("application/json")))).getAsJsonObject().get("id").getAsLong();
        call(token, "POST", "api/v1/transactions/" + id + "/sign", RequestBody.create("{}", MediaType.get("application/json")));
        return id;
    }

    /** The owner asks the signer to sign a new original of that name. */
    public static void request(String ownerToken, String name, String signer) throws Exception {
        long original = upload(ownerToken, "original", name);
        call(ownerToken, "POST", "v4/files/pending", RequestBody.create("{\"original_file_id\":" + original
                + ",\"recipients\":[{\"email\":\"" + signer + "\",\"first_name\":\"Sam\",\"last_name\":\"Signer\"}]}", MediaType.get("application/json")));
    }

    /** A field of the running backend, which lives outside the test's sandbox. */
    public static Object backendField(String name) throws Exception {
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("localbackend.LocalBackend");
        java.lang.reflect.Field running = backend.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field field = backend.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(running.get(null));
    }

    /** The e-mails that the backend has sent for this run, as JSON text. */
    public static List<String> outbox() throws Exception {
        List<String> sent = new java.util.ArrayList<>();
        for (Object mail : (List<?>) backendField("outbox")) sent.add(mail.toString());
        return sent;
    }

    public DocumentHostFragment host() {
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public BaseDocumentListFragment lists() {
        return host().getListFragment();
    }

    /** Shows the tab and pulls it to refresh, as the user does; returns the named document's row. */
    public RecyclerView.ViewHolder refresh(int tab, String name) throws Exception {
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        lists().selectTab(tab);
        idle();
        lists().refreshData();
        until(() -> find(list(tab), name) != null);
        return find(list(tab), name);
    }

    public RecyclerView list(int tab) {
        Fragment page = lists().getChildFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView list = page.requireView().findViewById(R.id.document_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row of the named document in the list, or null. */
    public static RecyclerView.ViewHolder find(RecyclerView list, String name) {
        List<?> items = ((adapters.DocumentListAdapter) list.getAdapter()).getDocuments();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            Object item = items.get(holder.getBindingAdapterPosition());
            if (item instanceof DocumentItem && name.equals(((DocumentItem) item).getFileName())) {
                return holder;
            }
        }
        return null;
    }

    /** Taps the row's info button and, in the info sheet that opens, the row that shows the text. */
    public void tapInSheet(RecyclerView.ViewHolder row, String text) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        tapInfo(row.itemView);
        idle();
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 4000);
        View view = withText(sheet, text);
        if (view == null) throw new AssertionError("no row " + text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Taps the row's info button, which the user sees (shown, with a size). */
    public static void tapInfo(View row) {
        View info = row.findViewById(R.id.info_icon);
        if (!info.isShown() || info.getWidth() == 0 || info.getHeight() == 0) throw new AssertionError("no info button to tap");
        info.performClick();
    }

    public static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper and the services that the app started. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(home != null ? home.getApplication() : org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent() != null && service.getComponent().getClassName().equals(com.zalvetra.zenvirel.file_service.FetchFilesService.class.getName())) {
                Robolectric.buildIntentService(com.zalvetra.zenvirel.file_service.FetchFilesService.class, service).create().handleIntent();
                shadowOf(Looper.getMainLooper()).idle();
            } else if (service.getComponent() != null && service.getComponent().getClassName().equals(ContactsSyncService.class.getName())) {
                Robolectric.buildService(ContactsSyncService.class, service).create().startCommand(0, 1);
            }
        }
    }

    /** Idles until the condition holds (10 s at most). */
    public void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }
}
