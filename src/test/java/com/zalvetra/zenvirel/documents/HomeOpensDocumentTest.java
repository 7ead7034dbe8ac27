/*
 * Drives the home screen end to end under Robolectric with the in-memory database, listing answers
 * and file set up before each test. setUp fills HomeTestApp's static fields: the session, the
 * database and the originals list. It also writes a two-page PDF where the viewer reads it. The
 * test starts HomeActivity and switches to the Library tab. It then taps the first document row
 * and checks the viewer fragment that the host adds. tearDown clears the same static fields and
 * the Rx hook, so each test starts from an empty application state.
 */
package com.zalvetra.zenvirel.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import listing.tabs.OriginalFragment;

/**
 * The home screen as the app starts it (dashboard first): the Library tab of the bottom navigation
 * shows the user's originals, and tapping one opens, over the list, the viewer that
 * PdfFragmentFactory picks for an original (OriginalSignFragment), with the list hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class HomeOpensDocumentTest {

    /**
     * The signed-in email; it also names the per-user folder under the files directory that holds
     * the PDF.
     */
    private static final String USER = "home@example.com";

    private HomeTestApp app;

    @Before
    public void setUp() throws Exception {
        // Work scheduled on Rx's io scheduler runs right away on the calling thread, so list loads
        // finish inside the looper idles below; RxJavaPlugins.reset() in tearDown undoes it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The cast holds because @Config makes HomeTestApp the running application.
        app = (HomeTestApp) org.robolectric.RuntimeEnvironment.getApplication();
        // The fake key store has to be in place before the session is created; session() installs
        // it again before it builds one.
        FakeAndroidKeyStore.install();
        // session(app) creates and caches the SecurePreferences the injected fragments receive, so
        // the email set here is the one they see.
        HomeTestApp.session(app).setUserEmail(USER);
        // An install already on this version: the lists send no app-version update to the server.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("APP_VERSION_CODE_SHARED_PREFERENCES", 140600000).apply();
        // An in-memory database lives only as long as this test; main-thread queries are allowed
        // because the test and the fragments run on Robolectric's main looper.
        HomeTestApp.database = Room.inMemoryDatabaseBuilder(app, SignEasyDatabase.class).allowMainThreadQueries().build();
        // The cached row carries the same id "41" and file name as the listing entry below, so the
        // viewer finds the tapped document in the database.
        HomeTestApp.database.originalDocumentDao().insert(
                new app.entity.OriginalEntity(1, "41", "lease.pdf", "0", "1", "1", "1024", "0", "1", USER));
        // HomeTestApp's ShareApi listing answers with this list, so the originals tab shows
        // exactly one document.
        HomeTestApp.originals = new ArrayList<>(Collections.singletonList(
                new OriginalDocument(1L, "41", "lease.pdf", "0", "1700000000", "1700000100", "1024", "2")));
        File dir = new File(app.getFilesDir(), USER + "/OriginalDocuments");
        dir.mkdirs();
        // Two blank pages are added, which is where the page count of 2 asserted at the end comes
        // from.
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(new File(dir, "lease.pdf"));
        }
    }

    @After
    public void tearDown() {
        // The static fields are reset so a following test starts with no session and no originals.
        HomeTestApp.database.close();
        HomeTestApp.session = null;
        HomeTestApp.originals = new ArrayList<>();
        RxJavaPlugins.reset();
    }

    @Test
    public void anOriginalTappedInTheLibraryOpensInTheOriginalViewer() {
        // setup() takes the activity through create, start and resume; the idle then runs the
        // navigation posted to the main looper.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The start destination of the navigation graph is the dashboard.
        assertTrue(nav.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DashBoardFragment);

        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.library_host_dest);
        // Selecting the tab only posts the navigation; idling carries it out so the primary
        // fragment becomes the library host.
        shadowOf(Looper.getMainLooper()).idle();
        DocumentHostFragment host = (DocumentHostFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(host.isLibrary());
        OriginalFragment originalsTab = null;
        // The tabs are children of the host's list fragment; the loop keeps the last
        // OriginalFragment it meets.
        for (Fragment tab : host.getListFragment().getChildFragmentManager().getFragments()) {
            if (tab instanceof OriginalFragment) {
                originalsTab = (OriginalFragment) tab;
            }
        }
        assertNotNull(originalsTab);
        RecyclerView list = originalsTab.requireView().findViewById(R.id.document_list);
        // The list lays out no children until it is measured and laid out; the 1080 by 1920 frame
        // gives the rows room, so getChildCount is no longer 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        adapters.DocumentListAdapter adapter = (adapters.DocumentListAdapter) list.getAdapter();
        RecyclerView.ViewHolder row = null;
        // The loop stops at the first visible row whose adapter entry is a DocumentItem, passing
        // over entries of any other type.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (adapter.getDocuments().get(holder.getBindingAdapterPosition()) instanceof com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem) {
                row = holder;
            }
        }
        assertNotNull(row);

        // Robolectric's clock is moved two seconds ahead before the tap; the same step comes
        // before each tap in EmailFromListTest.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The host adds the viewer to its own child fragment manager under the tag
        // "document_viewer".
        Fragment viewer = host.getChildFragmentManager().findFragmentByTag("document_viewer");
        assertEquals(OriginalSignFragment.class, viewer.getClass());
        assertEquals("lease.pdf", ((OriginalSignFragment) viewer).getDocumentItem().getFileName());
        // A count of 2 shows the viewer opened the two-page file written in setUp.
        assertEquals(2, ((OriginalSignFragment) viewer).getPageCount());
        assertTrue(host.isViewerOpen());
        // While the viewer is open, the host hides its list container.
        assertEquals(View.GONE, host.requireView().findViewById(R.id.document_host_list).getVisibility());
    }
}
