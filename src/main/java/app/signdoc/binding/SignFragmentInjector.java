/*
 * Static setters that each store one shared dependency in a public field of BaseSignDocFragment,
 * so they work on any fragment PdfFragmentFactory returns. These dependencies include credentials,
 * preferences, file helpers, view models, Gson and the database. Each setter assigns exactly one
 * field, with no check, and a repeated call replaces the earlier value. Setters do not depend on
 * one another, so their order does not matter.
 */
package app.signdoc.binding;

import android.content.SharedPreferences;

import app.documents.DocumentFileManager;
import app.documents.ImageStorage;
import app.documents.PdfStorage;
import app.document.viewmodel.DocumentViewModel;
import app.document.viewmodel.FileRenameViewModel;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.purchase2.PurchaseViewModel;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.google.gson.Gson;

public abstract class SignFragmentInjector {

    public static void setCredentialsManager(BaseSignDocFragment fragment, BaseCredentialsManager manager) {
        fragment.credentialsManager = manager;
    }

    public static void setSessionStore(BaseSignDocFragment fragment, SecurePreferences encryptedPrefs) {
        fragment.encryptedSharedPreferenceManager = encryptedPrefs;
    }

    /**
     * The method name does not describe the target, here or in several setters below; go by the
     * parameter and the field. setTokenStore, for example, fills fileHelper with a
     * DocumentFileManager.
     */
    public static void setTokenStore(BaseSignDocFragment fragment, DocumentFileManager fileHelper) {
        fragment.fileHelper = fileHelper;
    }

    public static void setRequestQueue(BaseSignDocFragment fragment, FileRenameViewModel viewModel) {
        fragment.fileOperationViewModel = viewModel;
    }

    public static void setGson(BaseSignDocFragment fragment, Gson gson) {
        fragment.gson = gson;
    }

    public static void setApiClient(BaseSignDocFragment fragment, ImageStorage imageFileHelper) {
        fragment.imageFileHelper = imageFileHelper;
    }

    public static void setAuthService(BaseSignDocFragment fragment, NudgeStateStore nudgeManager) {
        fragment.nudgeManager = nudgeManager;
    }

    public static void setConfigStore(BaseSignDocFragment fragment, DocumentViewModel viewModel) {
        fragment.originalDocumentsViewModel = viewModel;
    }

    /**
     * setSyncManager stores a PdfStorage in originalFileHelper.
     */
    public static void setSyncManager(BaseSignDocFragment fragment, PdfStorage originalFileHelper) {
        fragment.originalFileHelper = originalFileHelper;
    }

    public static void setImportItem(BaseSignDocFragment fragment, PurchaseViewModel viewModel) {
        fragment.purchaseViewModel = viewModel;
    }

    public static void setPreferences(BaseSignDocFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }

    public static void setDatabase(BaseSignDocFragment fragment, SignEasyDatabase signEasyDatabase) {
        fragment.signEasyDatabase = signEasyDatabase;
    }
}
