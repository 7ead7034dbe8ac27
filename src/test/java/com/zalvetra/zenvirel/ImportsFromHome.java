package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;

import java.io.File;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import listing.tabs.OriginalFragment;

/**
 * What the importer tests share: a signed-in user on this device, a cloud folder's documents, and
 * the hand-off of an imported file from an importer (its "zenvirel.home" intent) through UserHome
 * to the home, which opens it in the original's viewer; the viewer sends it to the backend, and the
 * Library's Originals tab lists it.
 */
public final class ImportsFromHome {

    private ImportsFromHome() {
    }

    public static final String PASSWORD = "Secret-12345";

    /** A new user of the local backend, signed in through the app's own sign-in; returns the e-mail. */
    public static String signedIn(String prefix) throws Exception {
        String email = prefix + "-" + UUID.randomUUID() + "@example.org";
        // the home that the sign-in starts; each test opens it as the user reaches its importer
        Shadows.shadowOf(TestSession.signIn(email, PASSWORD)).getNextStartedActivity();
        // the device's own id, which a device always has
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "import-device");
        return email;
    }

    /** A one-page PDF. */
    public static File pdf(File file) throws Exception {
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(file);
        }
        return file;
    }

    /** An earlier copy (three bytes) of the user's original of that name, stored on the device. */
    public static File storedOriginal(String email, String name) throws Exception {
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), email + "/Original_documents/" + name);
        stored.getParentFile().mkdirs();
        java.nio.file.Files.write(stored.toPath(), new byte[] {7, 7, 7});
        return stored;
    }

    /** Runs the lists' sync that the app started, as the device would. */
    private static void runListSync() {
        Intent service;
        while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (FetchFilesService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(FetchFilesService.class, service).create().handleIntent();
            }
        }
    }

    /** Runs the screen that the activity started for a result, as the device would, and hands its answer back; returns its request code. */
    public static int answer(android.app.Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        android.app.Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), started.intent).setup().get();
        Shadows.shadowOf(from).receiveResult(started.intent, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        return started.requestCode;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Follows an importer's hand-off into the viewer and checks that it opened the file, kept
     * among the user's originals, as one still to be sent to the server; then that the viewer sent
     * it and the Originals tab lists it.
     */
    public static OriginalSignFragment openInViewer(Intent fromImporter, String email, String fileName) throws Exception {
        assertEquals(fileName, fromImporter.getStringExtra("FileOpen"));
        UserHome userHome = Robolectric.buildActivity(UserHome.class, fromImporter).setup().get();
        Intent toHome = Shadows.shadowOf(userHome).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Fragment nav = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment documents = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        OriginalSignFragment viewer = (OriginalSignFragment) documents.getChildFragmentManager().findFragmentByTag("document_viewer");
        assertEquals(fileName, viewer.getDocumentItem().getFileName());
        long length = new File(home.getFilesDir(), email + "/OriginalDocuments/" + fileName).length();
        assertTrue(length > 0);
        assertTrue(!viewer.requireArguments().getBoolean("FileUploaded", true));

        // The viewer sends it: the backend holds it among the account's originals.
        waitFor(() -> String.valueOf(viewer.getFileId()).matches("[1-9][0-9]*"));
        JsonObject held = JsonParser.parseString(HomeLists.call(HomeLists.tokenFor(email, PASSWORD), "GET",
                "v4/files/original/" + viewer.getFileId(), null)).getAsJsonObject();
        assertEquals(fileName, held.get("name").getAsString());
        assertEquals(String.valueOf(length), held.get("size").getAsString());

        // The Library's Originals tab lists it after its refresh.
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.library_host_dest);
        ShadowLooper.idleMainLooper();
        DocumentHostFragment library = (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        library.getListFragment().refreshData();
        waitFor(() -> {
            runListSync();
            for (Fragment tab : library.getListFragment().getChildFragmentManager().getFragments()) {
                if (tab instanceof OriginalFragment && tab.getView() != null) {
                    for (Object item : ((adapters.DocumentListAdapter) ((RecyclerView) tab.requireView().findViewById(R.id.document_list)).getAdapter()).getDocuments()) {
                        if (item instanceof DocumentItem && fileName.equals(((DocumentItem) item).getFileName())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return viewer;
    }
}
