/*
 * Helpers that run a Robolectric HomeActivity side by side with a local backend. They sign a user
 * in, pump the main looper and any started IntentServices, find views by text, id or hint, open a
 * list row's info sheet, and call the backend over HTTP for tokens, uploads and requests. Backend
 * log lines, its e-mails among them, are captured by wrapping System.out, and the backend's stored
 * documents are read by reflection through the system class loader. The UI helpers lay views out
 * at a fixed size before searching, and idle() has to follow any action that posts work, because
 * neither the looper nor the services run on their own.
 */
package com.zalvetra.zenvirel.requests;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;

import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A signed-in user's home and the backend's data of that user, for the requests and templates jobs. */
public final class Requests {

    /**
     * A single client serves every direct backend call and upload; PASSWORD is used both for
     * sign-in and for the password grant, so accounts have to be created with it.
     */
    static final OkHttpClient HTTP = new OkHttpClient();
    static final String PASSWORD = "Secret-123";

    /** What the local backend has logged (its e-mails among it), from when this class was loaded. */
    private static final java.util.List<String> LOG = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    static {
        // Replaces System.out once, when the class loads, with a stream that copies tagged lines
        // into LOG and still prints every line; only println(String) is intercepted, so other
        // print overloads pass through uncaptured.
        System.setOut(new java.io.PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                // substring(16) drops exactly the 16 characters of the "[local backend] " prefix.
                if (line != null && line.startsWith("[local backend] ")) LOG.add(line.substring(16));
                super.println(line);
            }
        });
    }

    private Requests() {
    }

    /** The backend's log lines so far that contain the text. */
    public static java.util.List<String> logged(String text) {
        java.util.List<String> found = new java.util.ArrayList<>();
        // A synchronizedList must be locked by hand while it is iterated; without the lock, the
        // backend printing from another thread could raise ConcurrentModificationException.
        synchronized (LOG) {
            // The match is on a substring, so one text can match several lines; callers compare
            // the count, where a size of 1 means one matching e-mail.
            for (String line : LOG) if (line.contains(text)) found.add(line);
        }
        return found;
    }

    static String newEmail() {
        // Eight UUID characters after "u" give a fresh address on every call.
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
    }

    /** Signs the user in through the app's host and builds the home that the host starts. */
    static HomeActivity home(String email) throws Exception {
        // The intent that the sign-in leads to is built into a HomeActivity through setup(), which
        // takes it through create, start and resume.
        Intent start = TestSession.waitFor(TestSession.signIn(email, PASSWORD), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        idle(20);
        return home;
    }

    /** Test code makes the user a business subscriber (templates and their links are behind the plan). */
    public static void paid() {
        // commit() writes synchronously, so the plan is already stored when the next screen reads
        // the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREFS_ACCOUNT_TYPE", "business").putBoolean("PREFS_PAIDUSER_KEY", true).commit();
    }

    /** Runs the main looper, and the intent services that the app starts, as the device would. */
    public static void idle(int rounds) throws InterruptedException {
        // Each round sleeps 30 ms so that background threads can progress, drains the main looper,
        // then runs every queued service; 20 rounds wait at least 600 ms.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            // Robolectric records started services without running them. This loop pops each one,
            // creates it if it is an IntentService and calls its protected onHandleIntent by
            // reflection on this thread.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                try {
                    Class<?> type = Class.forName(service.getComponent().getClassName());
                    // Any other service is still popped from the queue, so it is dropped without
                    // running.
                    if (!android.app.IntentService.class.isAssignableFrom(type)) continue;
                    android.app.IntentService started = (android.app.IntentService) Robolectric.buildService(type.asSubclass(android.app.Service.class), service).create().get();
                    java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(started, service);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure fails the test at the service that could not be run.
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The list host of the home's bottom navigation entry, on the given tab. */
    static BaseDocumentListFragment list(HomeActivity home, int destination, int tab) throws InterruptedException {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(destination);
        idle(20);
        // The idle above lets navigation settle, so the primary fragment is the document host when
        // it is cast; any other fragment there throws ClassCastException.
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        BaseDocumentListFragment list = ((DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).getListFragment();
        list.selectTab(tab);
        idle(20);
        return list;
    }

    static Fragment page(BaseDocumentListFragment list, int tab) {
        // Pages are found by the tag "f" plus their position, the tag form that ViewPager2's
        // FragmentStateAdapter uses with default item ids; tab 1 gives "f1".
        return list.getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    /** The items of the given type that the lists under this fragment show (sections opened). */
    static <T> java.util.List<T> items(Fragment fragment, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (fragment instanceof com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment) {
            for (Object item : ((com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment) fragment).getDocuments()) {
                // Sections are flattened into their items, and any other entry counts as a
                // one-item list.
                java.util.List<?> inner = item instanceof app.documents.sort.ItemListSection
                        ? ((app.documents.sort.ItemListSection) item).getItems() : java.util.List.of(item);
                for (Object o : inner) if (type.isInstance(o)) found.add(type.cast(o));
            }
        }
        // isAdded() guards the recursion, because getChildFragmentManager throws on a fragment
        // that is not attached.
        if (fragment.isAdded()) for (Fragment child : fragment.getChildFragmentManager().getFragments()) found.addAll(items(child, type));
        return found;
    }

    /** Lays the screen out and taps the row that shows the given text (none for ""). */
    public static void tap(android.view.View root, String text) throws InterruptedException {
        idle(2);
        // The 1080×4000 layout makes lists bind rows that the search can reach; a row laid out
        // below 4000 px is not found.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        if (text.isEmpty()) return;
        android.view.View view = find(root, text);
        if (view == null) throw new AssertionError("no row " + text);
        while (!view.isClickable()) view = (android.view.View) view.getParent();
        view.performClick();
        idle(20);
    }

    /** Every text field under this view with the given id (or inside a contacts field of that id), in layout order. */
    public static java.util.List<android.widget.EditText> all(android.view.View view, int id) {
        java.util.List<android.widget.EditText> found = new java.util.ArrayList<>();
        // On an id match, the first EditText at or under that view is taken, so a composite
        // contacts widget yields its inner field, and its subtree is not searched further.
        if (view.getId() == id) {
            android.widget.EditText field = field(view);
            if (field != null) found.add(field);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(all(((android.view.ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** Every shown text field under this view with the given hint (its own or its text input layout's), in layout order. */
    public static java.util.List<android.widget.EditText> hinted(android.view.View view, String hint) {
        java.util.List<android.widget.EditText> found = new java.util.ArrayList<>();
        // Hidden subtrees are skipped, so indexes such as get(1) count only the visible rows.
        if (!view.isShown()) return found;
        // A layout's hint match adds its EditText and stops there, so the same field is never
        // counted twice through its own hint.
        if (view instanceof com.google.android.material.textfield.TextInputLayout
                && hint.equals(String.valueOf(((com.google.android.material.textfield.TextInputLayout) view).getHint()))) {
            found.add(((com.google.android.material.textfield.TextInputLayout) view).getEditText());
        } else if (view instanceof android.widget.EditText && hint.equals(String.valueOf(((android.widget.EditText) view).getHint()))) {
            found.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(hinted(((android.view.ViewGroup) view).getChildAt(i), hint));
        }
        return found;
    }

    private static android.widget.EditText field(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText field = field(((android.view.ViewGroup) view).getChildAt(i));
                if (field != null) return field;
            }
        }
        return null;
    }

    static android.view.View find(android.view.View view, String text) {
        // contentEquals compares with the view's CharSequence, so styled text matches by its
        // characters; the first match in depth-first order wins.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sends a request for two signers in order (as the older request screen does by default) and returns its id. */
    static long request(String token) throws Exception {
        // Each call uploads a fresh original, and is_ordered 1 asks for the two recipients to sign
        // in turn.
        long original = original(token, "Offer.pdf");
        return Long.parseLong(call("POST", "v4/files/pending", token, JsonParser.parseString(
                "{\"original_file_id\":" + original + ",\"message\":\"Please sign\",\"is_ordered\":1,\"recipients\":["
                        + "{\"email\":\"ann@example.org\",\"first_name\":\"Ann\",\"last_name\":\"Lee\"},"
                        + "{\"email\":\"bob@example.org\",\"first_name\":\"Bob\",\"last_name\":\"Roy\"}]}").getAsJsonObject())
                .get("pending_file_id").getAsString());
    }

    /**
     * "Send for signature" from the sheet of the Library's first original, the user set to a paid
     * plan: the host that shows the signers' screen.
     */
    public static Fragment sendForSignature(HomeActivity home) throws Exception {
        // paid() runs before the sheet is opened, so the plan is already stored when the sheet
        // builds its entries.
        paid();
        tap(sheet(home, R.id.library_host_dest, 0, com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem.class).getWindow().getDecorView(),
                home.getString(R.string.title_send_for_signature));
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The summary that the field editor started: Send, and the request reaches the backend; returns the summary. */
    public static com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity sendFromSummary(HomeActivity home) throws Exception {
        // This call consumes the recorded activity start; a second call without a new start
        // returns null, and reading .intent then throws NullPointerException.
        Intent summary = shadowOf(home).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity.class.getName(), summary.getComponent().getClassName());
        com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity review = Robolectric.buildActivity(
                com.zalvetra.zenvirel.rs_initiation.summary.SummaryActivity.class, summary).setup().get();
        idle(20);
        ((androidx.appcompat.widget.Toolbar) review.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        idle(80);
        return review;
    }

    /** The info sheet of the first item of that type in the given list, from its row's info button. */
    public static android.app.Dialog sheet(HomeActivity home, int destination, int tab, Class<?> type) throws Exception {
        BaseDocumentListFragment documents = list(home, destination, tab);
        // A forced reload makes rows created through the backend just before visible, and the 80
        // rounds wait for the reply.
        documents.fetchDocuments();
        idle(80);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        com.zalvetra.zenvirel.documents.HomeLists.tapInfo(row(page(documents, tab), type));
        idle(2);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static android.view.View row(Fragment fragment, Class<?> type) throws InterruptedException {
        // Only a fragment whose view holds document_list is searched directly; tap(rows, "") lays
        // the list out so that its children exist.
        if (fragment.getView() != null && fragment.getView().findViewById(R.id.document_list) != null) {
            androidx.recyclerview.widget.RecyclerView rows = fragment.getView().findViewById(R.id.document_list);
            tap(rows, "");
            java.util.List<?> documents = ((adapters.DocumentListAdapter) rows.getAdapter()).getDocuments();
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each bound child is mapped through its adapter position to its item, and the
                // first child whose item has the type wins; unbound rows are never checked.
                if (type.isInstance(documents.get(rows.getChildViewHolder(rows.getChildAt(i)).getBindingAdapterPosition()))) return rows.getChildAt(i);
            }
        }
        // With no match, the search goes depth-first into attached child fragments.
        if (fragment.isAdded()) for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            android.view.View row = row(child, type);
            if (row != null) return row;
        }
        return null;
    }

    /** A PDF uploaded as the user's original; returns its id. */
    static long original(String token, String name) throws Exception {
        return upload(token, name, "original", null);
    }

    /** A field of the backend's record of a document (the store is outside the test's sandbox). */
    @SuppressWarnings("unchecked")
    static Object stored(long id, String field) throws Exception {
        // Loading through the system class loader rather than Robolectric's sandbox reaches the
        // same static instance the running server uses; the test's own loader would give a
        // separate copy of the class.
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("localbackend.LocalBackend");
        java.lang.reflect.Field running = backend.getDeclaredField("running");
        running.setAccessible(true);
        java.lang.reflect.Field docs = backend.getDeclaredField("docs");
        docs.setAccessible(true);
        // running is a static field, hence get(null); an unknown id gives a null record, and the
        // next line then throws NullPointerException. The value returned is the backend's own
        // object, which is why callers parse its toString().
        Object doc = ((java.util.Map<Long, Object>) docs.get(running.get(null))).get(id);
        java.lang.reflect.Field value = doc.getClass().getDeclaredField(field);
        value.setAccessible(true);
        return value.get(doc);
    }

    /** The user's access token, from the tenant's password grant. */
    static String token(String email) throws Exception {
        JsonObject grant = new JsonObject();
        grant.addProperty("grant_type", "password");
        grant.addProperty("username", email);
        grant.addProperty("password", PASSWORD);
        // The grant itself is sent without a token.
        return call("POST", "oauth/token", null, grant).get("access_token").getAsString();
    }

    static JsonObject call(String method, String path, String token, JsonObject body) throws Exception {
        com.google.gson.JsonElement reply = send(method, path, token, body);
        // A reply that is not an object, such as an array, becomes an empty object, so a caller
        // reading a field gets null instead of a cast error.
        return reply.isJsonObject() ? reply.getAsJsonObject() : new JsonObject();
    }

    static com.google.gson.JsonElement send(String method, String path, String token, JsonObject body) throws Exception {
        // The base URL comes from the zenvirel.server property and must end in "/", because paths
        // are appended directly. OkHttp accepts a null body only for methods such as GET and
        // rejects POST or PATCH without one.
        Request.Builder request = new Request.Builder().url(System.getProperty("zenvirel.server") + path)
                .method(method, body == null ? null : RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            // Any non-2xx reply fails the test with the method, path, code and body; an empty 2xx
            // body becomes an empty object.
            if (!response.isSuccessful()) throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }
    }

    /** A template as the template editor saves it: a one-page PDF with the given roles (names). */
    static long template(String token, String name, String... roles) throws Exception {
        // Role i gets id i+1 and one required signature field with id 10+i on page 1, each 60
        // points below the last: two roles give fields at y 100 and 160.
        JsonObject metadata = JsonParser.parseString("{\"roles\":[],\"fields\":[]}").getAsJsonObject();
        for (int i = 0; i < roles.length; i++) {
            metadata.getAsJsonArray("roles").add(JsonParser.parseString(
                    "{\"id\":\"" + (i + 1) + "\",\"name\":\"" + roles[i] + "\",\"color\":\"rgba(74, 144, 226, 1)\"}"));
            metadata.getAsJsonArray("fields").add(JsonParser.parseString(
                    "{\"id\":\"" + (10 + i) + "\",\"type\":\"signature\",\"role_id\":\"" + (i + 1) + "\",\"required\":true,\"page\":1,\"x\":50,\"y\":" + (100 + 60 * i) + ",\"width\":120,\"height\":40}"));
        }
        return upload(token, name, "template", metadata);
    }

    /**
     * The order is fixed: creating the record returns the upload_url and the id, the PDF is then
     * PUT to that URL without an Authorization header, and the PATCH asks the backend to process
     * the upload.
     */
    private static long upload(String token, String name, String type, JsonObject metadata) throws Exception {
        JsonObject document = new JsonObject();
        document.addProperty("name", name);
        document.addProperty("type", type);
        if (metadata != null) document.add("metadata", metadata);
        JsonObject created = call("POST", "api/v1/documents", token, document);
        try (Response put = HTTP.newCall(new Request.Builder().url(created.get("upload_url").getAsString())
                .put(RequestBody.create(pdf(), MediaType.get("application/pdf"))).build()).execute()) {
            if (!put.isSuccessful()) throw new AssertionError("upload: " + put.code());
        }
        long id = created.get("id").getAsLong();
        call("PATCH", "api/v1/documents/" + id, token, JsonParser.parseString("{\"process_upload\":true}").getAsJsonObject());
        return id;
    }

    static byte[] pdf() throws Exception {
        // Builds a blank one-page PDF; new PDPage() uses PDFBox's default Letter size.
        try (org.apache.pdfbox.pdmodel.PDDocument document = new org.apache.pdfbox.pdmodel.PDDocument()) {
            document.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }
}
