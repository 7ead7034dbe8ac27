/*
 * Acts as the application for home-screen tests: every Android injection request goes to inject,
 * which fills the fragment's fields by hand. The static database, session and originals are set by
 * a test before the activity starts, and inject reads them each time it runs. View models come
 * from factory, which builds a fresh ViewModelFactory for each injection. The listing sources
 * inside those view models are dynamic proxies that answer any call with a copy of a fixed
 * document list. The recent and template lists are empty, and the originals list is whatever the
 * test put in originals.
 */
package com.zalvetra.zenvirel.documents;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.UserDocuments_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.OriginalFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.TemplateFragment_MembersInjector;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.zalvetra.zenvirel.view.dashboard.DashBoardFragment_MembersInjector;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.attachment.DocumentsCountUseCase;
import app.base.ViewModelFactory;
import app.documents.DocumentFileManager;
import app.documents.ImageStorage;
import app.documents.PdfStorage;
import app.documents.list.OriginalListViewModel;
import app.documents.list.RecentListViewModel;
import app.documents.list.TemplateListViewModel;
import app.listing.mapper.FileListingMapper;
import app.lists.OriginalListLoader;
import app.lists.RecentListLoader;
import app.lists.TemplateListLoader;
import app.prefs.SecurePreferences;
import app.purchase.data.MediaApi;
import app.purchase.data.ShareApi;
import app.purchase.data.SyncApi;
import app.signdoc.binding.SignFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Flowable;
import io.reactivex.Single;
import listing.tabs.OriginalFragment;
import listing.tabs.TemplateFragment;
import viewmodel.count.DocumentCountViewModel;

/**
 * Test application for the home screen (HomeActivity with its navigation graph): fills the
 * dashboard, the document hosts, the lists and the viewers through their own injectors, as the
 * app's component does. The listings answer with the documents set here (none by default).
 */
public class HomeTestApp extends ZenviRelApplication implements HasAndroidInjector {
    /**
     * Static so a test can set the values before HomeActivity is built; each test's tearDown
     * resets them.
     */
    static SignEasyDatabase database;
    /**
     * Left null until session() creates it on first use.
     */
    static SecurePreferences session;
    /**
     * Read each time a ShareApi listing is built, so the list set in a test's setUp is the one the
     * originals tab receives.
     */
    static List<Object> originals = new ArrayList<>();

    @Override
    public AndroidInjector<Object> androidInjector() {
        // The boolean from inject is dropped, so an instance that matches no branch is left as it
        // is.
        return instance -> inject(instance, this);
    }

    /** Fills a home-screen fragment; returns false for other instances. */
    public static boolean inject(Object instance, Context context) {
        // These are the default shared preferences, the same store the test writes its version
        // code into.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the first matching branch runs, so a class that matches two of these types gets the
        // fields of the earlier branch.
        if (instance instanceof DashBoardFragment) {
            DashBoardFragment_MembersInjector.injectViewModelFactory((DashBoardFragment) instance, factory(context, prefs));
            DashBoardFragment_MembersInjector.injectSharedPref((DashBoardFragment) instance, prefs);
        } else if (instance instanceof DocumentHostFragment) {
            DocumentHostFragment_MembersInjector.injectPreferences((DocumentHostFragment) instance, prefs);
            DocumentHostFragment_MembersInjector.injectViewModelFactory((DocumentHostFragment) instance, factory(context, prefs));
        } else if (instance instanceof BaseDocumentListFragment) {
            UserDocuments_MembersInjector.injectSharedPref((BaseDocumentListFragment) instance, prefs);
            UserDocuments_MembersInjector.injectSession((BaseDocumentListFragment) instance, session(context));
        } else if (instance instanceof DocumentListFragment) {
            DocumentListFragment_MembersInjector.injectPreferences((DocumentListFragment) instance, prefs);
            DocumentListFragment_MembersInjector.injectSecurePreferences((DocumentListFragment) instance, session(context));
            // Originals and templates each get a view model factory; any other
            // DocumentListFragment subclass gets only the two preference stores.
            if (instance instanceof OriginalFragment) {
                OriginalFragment_MembersInjector.injectViewModelFactory((OriginalFragment) instance, factory(context, prefs));
            } else if (instance instanceof TemplateFragment) {
                TemplateFragment_MembersInjector.injectViewModelFactory((TemplateFragment) instance, factory(context, prefs));
            }
        } else if (instance instanceof BaseSignDocFragment) {
            // A sign fragment gets the static database, the shared session, and file-manager and
            // storage objects created anew for this injection, all bound to the same session.
            BaseSignDocFragment fragment = (BaseSignDocFragment) instance;
            SignFragmentInjector.setDatabase(fragment, database);
            SignFragmentInjector.setSessionStore(fragment, session(context));
            SignFragmentInjector.setPreferences(fragment, prefs);
            SignFragmentInjector.setTokenStore(fragment, new DocumentFileManager(context, session(context)));
            SignFragmentInjector.setSyncManager(fragment, new PdfStorage(context, session(context)));
            SignFragmentInjector.setApiClient(fragment, new ImageStorage(context, session(context)));
            SignFragmentInjector.setGson(fragment, new Gson());
        } else {
            return false;
        }
        return true;
    }

    /**
     * Creates the session once and returns the cached one after that, until a test sets the field
     * back to null.
     */
    static SecurePreferences session(Context context) {
        if (session == null) {
            try {
                // The key store is installed first, so a call made before the test's own setUp
                // step still builds.
                FakeAndroidKeyStore.install();
                // The backing file is "home_test", opened with mode 0 (Context.MODE_PRIVATE); any
                // checked failure is rethrown as IllegalStateException.
                session = new SecurePreferences(context, context.getSharedPreferences("home_test", 0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return session;
    }

    /** Every call of a listing source answers with the given documents. */
    @SuppressWarnings("unchecked")
    static <T> T listing(Class<T> type, List<?> documents) {
        // The proxy implements the interface and ignores the method and its arguments. Each call
        // returns a new ArrayList copied from documents at that moment. Changes made to the source
        // list later show on the next call but not in results already handed out.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> Single.just(new ArrayList<>(documents)));
    }

    /**
     * A new Gson, mapper and provider map are built on each call; each provider creates a new view
     * model whenever it is asked.
     */
    static ViewModelFactory factory(Context context, SharedPreferences prefs) {
        Gson gson = new Gson();
        FileListingMapper mapper = new FileListingMapper(context, prefs, session(context));
        Map<Class<?>, Provider<?>> models = new HashMap<>();
        // The count view model always sees a single DocumentsCount of zeros.
        models.put(DocumentCountViewModel.class, (Provider<DocumentCountViewModel>) () -> new DocumentCountViewModel(gson,
                new DocumentsCountUseCase(() -> Flowable.just(new DocumentsCount(new PendingDocumentsCount(0, 0, 0), 0)))));
        // Recent and template listings always come back empty.
        models.put(RecentListViewModel.class, (Provider<RecentListViewModel>) () -> new RecentListViewModel(gson,
                new RecentListLoader(listing(SyncApi.class, Collections.emptyList())), mapper));
        // The originals listing wraps the static originals field as it stands when this provider
        // runs.
        models.put(OriginalListViewModel.class, (Provider<OriginalListViewModel>) () -> new OriginalListViewModel(gson,
                new OriginalListLoader(listing(ShareApi.class, originals)), mapper));
        models.put(TemplateListViewModel.class, (Provider<TemplateListViewModel>) () -> new TemplateListViewModel(gson,
                new TemplateListLoader(listing(MediaApi.class, Collections.emptyList())), mapper));
        return new ViewModelFactory(models);
    }
}
