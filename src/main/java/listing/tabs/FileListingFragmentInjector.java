/*
 * Sets DocumentListFragment dependencies field by field: the view model factory, presenter, secure
 * preferences, credentials manager and plain SharedPreferences. Method names do not always match
 * the field written: setUseCase sets viewModelFactory, setNavigator sets presenter and setTracker
 * sets securePreferences. Go by the assignment when wiring. None of them checks for null, and all
 * must run before the fragment reads the fields.
 */
package listing.tabs;

import android.content.SharedPreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;

import app.base.ViewModelFactory;
import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;

abstract public class FileListingFragmentInjector {

    public static void setUseCase(DocumentListFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void setNavigator(DocumentListFragment fragment, DocumentFilePresenter presenter) {
        fragment.presenter = presenter;
    }

    public static void setTracker(DocumentListFragment fragment, SecurePreferences securePreferences) {
        fragment.securePreferences = securePreferences;
    }

    public static void setCredentialsManager(DocumentListFragment fragment, BaseCredentialsManager credentialsManager) {
        fragment.credentialsManager = credentialsManager;
    }

    public static void setPreferences(DocumentListFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }

}
