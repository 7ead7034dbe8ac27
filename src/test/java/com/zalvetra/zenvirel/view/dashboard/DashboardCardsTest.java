/*
 * Starts the real HomeActivity under a test application whose injector gives DashBoardFragment a
 * hand-built view model factory and the default preferences, then reads the dashboard's views. The
 * factory's fakes fix the counts: pending groups 1, 2 and 3, and drafts 4. The recent list comes
 * from the static recentDocuments, which a test may replace before showing the dashboard and
 * tearDown resets. Each showDashboard call routes io work to the trampoline so the streams finish
 * at once. It then builds a new home activity, idles the main looper and returns the navigation
 * host's primary fragment.
 */
package com.zalvetra.zenvirel.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.attachment.DocumentsCountUseCase;
import app.base.ViewModelFactory;
import app.documents.list.RecentListViewModel;
import app.lists.RecentListLoader;
import app.listing.mapper.FileListingMapper;
import app.prefs.SecurePreferences;
import app.purchase.data.SyncApi;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import viewmodel.count.DocumentCountViewModel;

/**
 * The dashboard (dashboard/DashBoardFragment) on the home screen, filled through its member
 * injector: the pending card adds up the three pending groups, the drafts card shows the drafts,
 * the account card reads the plan, the coach mark shows on the first start only, the recent list
 * or its empty view shows, and a tapped recent document goes to the home screen as DOCUMENT_OBJECT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DashboardCardsTest.DashboardTestApp.class)
public class DashboardCardsTest {

    /**
     * Static because the application's injector and the SyncApi fake read it, not the test
     * instance; it is read at each sync call, so replacing it before showDashboard changes what
     * that dashboard lists.
     */
    static List<Object> recentDocuments = new ArrayList<>();

    public static class DashboardTestApp extends ZenviRelApplication implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> {
                if (instance instanceof DashBoardFragment) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    // The generated members injector sets the fragment's view model factory and
                    // preferences directly.
                    DashBoardFragment_MembersInjector.injectViewModelFactory((DashBoardFragment) instance, factory(this, prefs));
                    DashBoardFragment_MembersInjector.injectSharedPref((DashBoardFragment) instance, prefs);
                }
            };
        }
    }

    /**
     * Builds a factory with one provider per view model class; each request makes a new view model
     * from fixed fakes.
     */
    static ViewModelFactory factory(Context context, SharedPreferences prefs) {
        Gson gson = new Gson();
        SecurePreferences securePreferences;
        try {
            // The fake keystore is installed before SecurePreferences is created; any checked
            // failure is rethrown unchecked so the injector lambda can propagate it.
            FakeAndroidKeyStore.install();
            securePreferences = new SecurePreferences(context, prefs);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SyncApi recent = new SyncApi() {
            @Override
            public Single syncRange(long docId, long page) {
                // Both sync calls ignore their arguments and return the current static list.
                return Single.just(recentDocuments);
            }

            @Override
            public Single syncAll() {
                return Single.just(recentDocuments);
            }
        };
        Map<Class<?>, Provider<?>> models = new HashMap<>();
        // Pending counts 1 + 2 + 3 give the 6 on the pending card; the 4 is the drafts count.
        models.put(DocumentCountViewModel.class, (Provider<DocumentCountViewModel>) () -> new DocumentCountViewModel(gson,
                new DocumentsCountUseCase(() -> Flowable.just(new DocumentsCount(new PendingDocumentsCount(1, 2, 3), 4)))));
        models.put(RecentListViewModel.class, (Provider<RecentListViewModel>) () -> new RecentListViewModel(gson,
                new RecentListLoader(recent), new FileListingMapper(context, prefs, securePreferences)));
        // The factory looks up a provider by the requested view model class.
        return new ViewModelFactory(models);
    }

    @After
    public void tearDown() {
        // Removes the trampoline handler that showDashboard or a test installed, so other tests
        // get the normal io scheduler.
        RxJavaPlugins.reset();
        // A new list, because a test may have replaced the shared one.
        recentDocuments = new ArrayList<>();
    }

    private HomeActivity home;

    private DashBoardFragment showDashboard() {
        // The trampoline runs io work on the calling thread, so counts and list are in place once
        // the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The theme is set on the activity before setup runs onCreate and inflates the views.
        controller.get().setTheme(R.style.AppTheme);
        home = controller.setup().get();
        // Idling lets posted work, such as navigation and view model results, finish before the
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dashboard is the start destination of the home screen's navigation graph.
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (DashBoardFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String count(View root, int cardId) {
        // Every card holds a number_of_documents view, so the card is found first to pick the
        // right one.
        return ((TextView) root.findViewById(cardId).findViewById(R.id.number_of_documents)).getText().toString();
    }

    @Test
    public void cardsShowTheCountsAndThePlanAndTheCoachMarkShowsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // PROUSER 0 and 3 credits make a basic account with 3 documents left.
        prefs.edit().putInt("PREFS_PROUSER_KEY", 0).putInt("PREFS_CREDITS_KEY", 3).apply();

        View root = showDashboard().requireView();

        assertEquals("6", count(root, R.id.card_pending_info));
        assertEquals("4", count(root, R.id.card_drafts_info));
        assertEquals(context.getString(R.string.basic_account), ((TextView) root.findViewById(R.id.tv_upgrade)).getText().toString());
        assertEquals(context.getString(R.string.dashboard_documents_left, 3), ((TextView) root.findViewById(R.id.tv_account_info)).getText().toString());
        // A basic account has no templates cell.
        assertEquals(View.GONE, root.findViewById(R.id.cell_templates).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.coach_mark_dashboard).getVisibility());
        // The first start shows the coach mark and saves is_tutorial_shown.
        assertTrue(prefs.getBoolean("is_tutorial_shown", false));

        View second = showDashboard().requireView();
        // A second home activity reads the saved flag, so its coach mark stays hidden.
        assertEquals(View.GONE, second.findViewById(R.id.coach_mark_dashboard).getVisibility());
    }

    @Test
    public void aCoachMarkShowingWhenTheHomeIsRecreatedStaysShown() {
        // Repeats showDashboard's setup but keeps the controller, which recreate needs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Turning the device while the first-run coach mark shows rebuilds the home screen.
        home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        View root = nav.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        // The recreated dashboard still shows the coach mark, although the first start has already
        // saved the flag.
        assertEquals(View.VISIBLE, root.findViewById(R.id.coach_mark_dashboard).getVisibility());
    }

    @Test
    public void recentDocumentsShowAndATapOpensTheDocumentOnTheHomeScreen() {
        View empty = showDashboard().requireView();
        // The empty list shows the empty view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view_recent_document).getVisibility());

        // A single document is supplied before the second dashboard, so exactly one row is
        // expected.
        recentDocuments = new ArrayList<>(Collections.singletonList(new TemplateDocument(3L, "t-3", "NDA.pdf", "1",
                "1700000000", "1700000100", "1.0", "2", false, true, false, false, null, "Please sign", false,
                Collections.emptyList())));
        View root = showDashboard().requireView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, root.findViewById(R.id.empty_view_recent_document).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // Row 0 is created and bound directly through the adapter instead of through layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        bind(list.getAdapter(), row);
        row.itemView.performClick();
        // The tap starts HomeActivity again, carrying the row's DocumentItem under
        // DOCUMENT_OBJECT.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        DocumentItem opened = started.getParcelableExtra("DOCUMENT_OBJECT");
        // "t-3" was given to the template above, so the item carries that id.
        assertEquals("t-3", opened.getDocumentId());
        // The default is true, so reading false shows the extra is present and set to false.
        assertFalse(started.getBooleanExtra("open_doc_from_search", true));
    }

    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        // The raw adapter type is why the unchecked warning is suppressed; this binds row 0
        // through the adapter's own binding.
        adapter.bindViewHolder(holder, 0);
    }
}
