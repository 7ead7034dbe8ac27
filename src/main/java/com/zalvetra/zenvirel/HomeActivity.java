package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.model.ModelConverter;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import app.documents.PdfStorage;
import app.importdialog.ImportType;
import app.importdialog.ImportTypeKt;
import app.prefs.SecurePreferences;
import app.settings.contacts.ContactsIntegrationFragment;
import app.ui.FileImportHandler;
import app.ui.BottomNavSetup;
import app.util.SnackbarUtils;
import app.util.ZenviRelUtils;
import dagger.android.AndroidInjection;
import documents.FileTypeDestinations;
import purchase.plan.PlanKey;
import push.token.PushTokenViewModel;

/**
 * The app's home for a signed-in user: the launcher, login, registration and e-mail verification
 * land here, and so does a guest from a signing link. A bottom navigation switches between the
 * dashboard, the documents, the library and the account (navigation graph nav_home). An intent
 * carrying a document (DOCUMENT_OBJECT, e.g. from search) opens it in the host of its type, and so
 * does a file imported into the app (DocImport, FileOpen).
 */
public class HomeActivity extends BaseActivityWithDrawer {

    /** Set by the application component's HomeActivity entry. */
    public PushTokenViewModel pushTokenViewModel;
    private BottomNavigationView bottomNavigation;
    private NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        // Choosing a tab leaves any open document, so the bar is shown again.
        BottomNavSetup.setupNavController(bottomNavigation, navController,
                (item, controller) -> setBottomBarVisibility(View.VISIBLE));
        setupDrawer(this);
        if (savedInstanceState == null) {
            openDocumentFromIntent(getIntent());
        }
        registerPushToken();
    }

    /**
     * The push token that FCM handed in (SignEasyMessageService) goes to the server (v4/device)
     * when the home opens, as the earlier home's token view model sent it.
     */
    private void registerPushToken() {
        try {
            SecurePreferences secure = new SecurePreferences(this, PreferenceManager.getDefaultSharedPreferences(this));
            String token = secure.getPushToken();
            if (!token.isEmpty()) {
                AndroidInjection.inject(this);
                pushTokenViewModel.registerPushToken(new PushMsgTokenRequest(secure.getInstanceId(), "android",
                        Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, ZenviRelUtils.getAppVersionName(this), token));
            }
        } catch (GeneralSecurityException | IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openDocumentFromIntent(intent);
    }

    /**
     * A document in the extras opens in the documents or library host, by its type; a push opens
     * the plans, the referral page or the tab of its document.
     */
    private void openDocumentFromIntent(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return;
        }
        String screen = extras.getString("screen");
        if ("purchase_plans".equals(screen)) {
            // A plans push: the plans open as the dashboard's account card opens them, on the
            // plan that the push names (extra_detail).
            navController.navigate(R.id.action_dashboard_to_linking_nav, extras);
            return;
        }
        if ("referral_screen".equals(screen)) {
            startActivity(new Intent(this, ReferSignEasyActivity.class));
            return;
        }
        String docType = pushedDocType(extras.getString("extra_detail"));
        if (docType.equalsIgnoreCase("pending") || docType.equalsIgnoreCase("signed")) {
            // A push about a request or a signed document opens that tab, as the dashboard's cards do.
            extras.putString("go_to_tab", docType.equalsIgnoreCase("pending") ? "tab_pending" : "tab_signed");
            navController.navigate(R.id.action_dashboard_easy_to_esign_tabs, extras);
            return;
        }
        String importedName = extras.getString("FileOpen");
        if (extras.getBoolean("DocImport", false) && importedName != null && !extras.containsKey("DOCUMENT_OBJECT")) {
            // A file imported or shared into the app (UserHome hands it on) is in the originals'
            // folder but not on the server yet: the viewer uploads it first, then opens it.
            keepInOriginals(importedName);
            extras.putParcelable("DOCUMENT_OBJECT", new OriginalItem(0L, "", importedName, "0", "", "", "", "", "", "",
                    importedName, R.drawable.ic_original, 2));
            extras.putBoolean("FileUploaded", false);
        }
        if (!extras.containsKey("DOCUMENT_OBJECT")) {
            return;
        }
        Parcelable document = extras.getParcelable("DOCUMENT_OBJECT");
        if (document == null) {
            return;
        }
        DocumentItem item;
        if (document instanceof PendingDocument) {
            // The launcher's guest flow hands on the adapter model of a request to sign, which
            // stands on the server.
            item = ModelConverter.convertToPendingItem(this, (PendingDocument) document);
            extras.putParcelable("DOCUMENT_OBJECT", item);
            extras.putBoolean("FileUploaded", true);
        } else {
            item = (DocumentItem) document;
        }
        navController.navigate(FileTypeDestinations.INSTANCE.destinationForFileType(item.getType()), extras);
    }

    /** The doc_type of a document push's extra_detail (a JSON object), or "". */
    private static String pushedDocType(String extraDetail) {
        try {
            return new JSONObject(extraDetail).optString("doc_type", "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /**
     * The older importers keep a file in the user's Original_documents folder; the viewer takes it
     * from the originals folder of the app's storage, so it is moved there.
     */
    private void keepInOriginals(String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        File older = new File(getFilesDir(), preferences.getString("SessionUser", "") + "/Original_documents/" + name);
        try {
            File current = new PdfStorage(this, new SecurePreferences(this, preferences)).getPrivateFile(name);
            if (!current.exists() && older.exists()) {
                older.renameTo(current);
            }
        } catch (GeneralSecurityException | IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows or hides the bottom navigation, e.g. while a list is in selection mode.
     */
    public void setBottomBarVisibility(int visibility) {
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(visibility);
        }
    }

    /** The dashboard hides the bottom navigation while its coach mark shows. */
    public void showBottomNav(int visibility) {
        setBottomBarVisibility(visibility);
    }

    /**
     * The viewer gave the screen back: bar and drawer return.
     */
    public void onDocumentViewerClosed() {
        setBottomBarVisibility(View.VISIBLE);
        setDrawerEnabled(true);
    }

    /**
     * Result of an in-person or template signing flow: on success (RESULT_OK, or 1101 from the
     * request screen) the visible list reloads and the outcome is shown; a cancelled flow shows
     * nothing.
     */
    public void handleResult(int resultCode, boolean isInPerson, Intent data) {
        if (resultCode != Activity.RESULT_OK && resultCode != 1101) {
            return;
        }
        DocumentHostFragment host = currentDocumentHost();
        if (host != null) {
            host.refreshCurrentTab();
        }
        SnackbarUtils.show(findViewById(R.id.nav_host_fragment),
                getString(isInPerson ? R.string.in_person_signing_completed : R.string.request_signature_sent), 0);
    }

    public void handleResultForRequestSignature(int resultCode, boolean isInPerson) {
        handleResult(resultCode, isInPerson, null);
    }

    /**
     * The edit-signers dialog has handed the edited signers to the request service: the user is
     * told that the signers are updated and will get the request again.
     */
    public void onPendingSignersEdited() {
        SnackbarUtils.show(findViewById(R.id.nav_host_fragment), getString(R.string.rs_signers_updated), 0);
    }

    private DocumentHostFragment currentDocumentHost() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host == null) {
            return null;
        }
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return current instanceof DocumentHostFragment ? (DocumentHostFragment) current : null;
    }

    /**
     * A file picked for a signer's requested attachment (FileImportHandler with
     * ImportType.UPLOAD_ATTACHMENT) goes to the open attachments dialog as its picker result:
     * request 11112, RESULT_OK, the file name under "FileName". The dialog (tag
     * "UploadAttachmentsFragment") is a child of the open viewer, so child managers are searched too.
     */
    public void uploadAttachment(String fileName) {
        androidx.fragment.app.Fragment dialog = findFragmentByTag(getSupportFragmentManager(), "UploadAttachmentsFragment");
        if (dialog != null) {
            dialog.onActivityResult(11112, Activity.RESULT_OK, new Intent().putExtra("FileName", fileName));
        }
    }

    /**
     * The import menu starts its pickers from this activity: a file picked from the device (191,
     * 194 for a signer's requested attachment) or a scan (195) is taken in by FileImportHandler.
     * The template request (1100) and request summary (1108) flows report their outcome here.
     * The settings' contacts page asks for the contacts permission (891) and the Google (892) and
     * Outlook (893) sign-ins through this activity; their answers go back to it, as
     * ContactsIntegrationActivity hands them on. The Cloud page's Google Drive sign-in (890) is
     * handed on to that page the same way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                && (requestCode == 191 || requestCode == 194 || requestCode == 195)) {
            try {
                new FileImportHandler(this, new PdfStorage(this, new SecurePreferences(this, PreferenceManager.getDefaultSharedPreferences(this))),
                        false, data.getData(), "FileImportFromSdCard",
                        requestCode == 194 ? ImportType.UPLOAD_ATTACHMENT : ImportType.IMPORT_ORIGINAL_DOCUMENT,
                        message -> {
                            SnackbarUtils.show(findViewById(R.id.nav_host_fragment), String.valueOf(message), 0);
                            return kotlin.Unit.INSTANCE;
                        });
            } catch (GeneralSecurityException | IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The import menu's Dropbox sign-in (101) came back linked: its file list opens now.
            Intent dropboxFiles = new Intent(this, com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport.class);
            dropboxFiles.putExtra("import_doc_from_dashboard", true);
            dropboxFiles.putExtra("import_doc_type", ImportType.IMPORT_ORIGINAL_DOCUMENT.name());
            ImportTypeKt.startImportDefault(ImportType.IMPORT_ORIGINAL_DOCUMENT, this, dropboxFiles, 0, 4, null);
        }
        if (requestCode == 1100) {
            // The template request and in-person flows (InPersonTemplateReqActivity) end here.
            handleResult(resultCode, data != null && data.getBooleanExtra("EXTRA_IS_IN_PERSON_REQUEST", false), data);
        } else if (requestCode == 1108 && resultCode == 1109) {
            // The request was sent from its summary: the field editor closes and the lists reload.
            DocumentHostFragment host = currentDocumentHost();
            if (host != null) {
                host.showDocumentList(true, false);
            }
            handleResultForRequestSignature(Activity.RESULT_OK, false);
        }
        ContactsIntegrationFragment page = requestCode == 892 || requestCode == 893 ? contactsPage() : null;
        if (page != null) {
            page.dispatchContactIntent(requestCode == 892 ? ContactType.GOOGLE : ContactType.OUTLOOK, data);
        }
        androidx.fragment.app.Fragment cloudPage = requestCode == 890 ? findFragmentByTag(getSupportFragmentManager(), PlanKey.CLOUD_INTEGRATION.name()) : null;
        if (cloudPage != null) {
            cloudPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactsIntegrationFragment page = requestCode == 891 ? contactsPage() : null;
        if (page != null) {
            page.onPermissionResult(grantResults);
        }
    }

    /** The settings' contacts page, opened by the settings home under its row's key. */
    private ContactsIntegrationFragment contactsPage() {
        androidx.fragment.app.Fragment page = findFragmentByTag(getSupportFragmentManager(), PlanKey.CONTACTS_INTEGRATION.name());
        return page instanceof ContactsIntegrationFragment ? (ContactsIntegrationFragment) page : null;
    }

    private static androidx.fragment.app.Fragment findFragmentByTag(androidx.fragment.app.FragmentManager manager, String tag) {
        androidx.fragment.app.Fragment found = manager.findFragmentByTag(tag);
        if (found != null) {
            return found;
        }
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded()) {
                found = findFragmentByTag(fragment.getChildFragmentManager(), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The document list (documents or library pager) that is showing, looked up through the
     * attached fragments and their children; null when no list is attached. Screens opened over
     * the lists (rename/re-import) report and refresh through it.
     */
    public com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment getDocumentListFragment() {
        return findDocumentList(getSupportFragmentManager());
    }

    private static com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment findDocumentList(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.isHidden()) {
                continue;
            }
            if (fragment instanceof com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment) {
                return (com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment) fragment;
            }
            com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment found = findDocumentList(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
