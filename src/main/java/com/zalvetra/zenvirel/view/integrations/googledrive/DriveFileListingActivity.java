/*
 * Browses Google Drive and imports one picked file. onCreate prepares storage, then either
 * connects a remembered account or starts sign-in, whose answer comes back through
 * onActivityResult. connect builds the Drive client and opens the root folder. Opening a folder
 * pushes its id on folderStack and loads its listing into files and the adapter in the same order;
 * back pops that stack. Picking a file starts a DriveFileDownloader whose status stream drives the
 * progress bar and, on completion, calls finishImport, which either returns the name to the caller
 * or hands the file to the home screen through UserHome's static fields.
 */
package com.zalvetra.zenvirel.view.integrations.googledrive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.documents.PdfStorage;
import app.drive.DriveServiceHelper;
import app.importdialog.ImportType;
import app.prefs.SecurePreferences;
import app.util.GoogleDriveAuth;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the signed-in user's Google Drive, folder by folder from the root, and imports the picked
 * file: Google Docs formats are exported as PDF, other supported files are fetched as they are.
 * An original goes to the app's storage and opens on the home screen; an attachment hands its file
 * name back to the caller ("FileName").
 */
public class DriveFileListingActivity extends AppCompatActivity {

    static final String ROOT_FOLDER_ID = "root";
    static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final String GOOGLE_APPS_MIME_PREFIX = "application/vnd.google-apps.";

    /** Set by DriveHelperBinder / the injector; built from the default preferences when absent. */
    public PdfStorage pdfStorage;

    /**
     * Ids of the opened folders, with root at the bottom and the shown folder on top; after
     * opening root, then A, then B it holds [root, A, B].
     */
    private final Stack<String> folderStack = new Stack<>();
    /**
     * Files of the shown folder, in the same order as the adapter's names, so a list position
     * indexes this list directly.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progressBar;
    private TextView emptyView;
    private Drive driveService;
    private DriveServiceHelper driveServiceHelper;
    private ImportType importType = ImportType.IMPORT_ORIGINAL_DOCUMENT;
    private boolean importFromDashboard;
    /**
     * The one running download; it is replaced on each new pick and disposed in onDestroy.
     */
    private Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_file_listing);
        Intent intent = getIntent();
        importFromDashboard = intent.getBooleanExtra("import_doc_from_dashboard", false);
        String typeName = intent.getStringExtra("import_doc_type");
        if (typeName != null) {
            importType = ImportType.valueOf(typeName);
        }
        // Built here only when nothing set the field before onCreate.
        if (pdfStorage == null) {
            try {
                pdfStorage = new PdfStorage(this,
                        new SecurePreferences(this, PreferenceManager.getDefaultSharedPreferences(this)));
            } catch (GeneralSecurityException | IOException e) {
                // Without the app's storage no file can be imported.
                Toast.makeText(this, R.string.doc_download_error_message, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.drive_empty_view);
        ListView listView = findViewById(R.id.drive_file_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onFilePicked(files.get(position)));

        GoogleSignInAccount account = GoogleDriveAuth.INSTANCE.getLastAccount(this);
        // A remembered account is used only if it still holds the read-only Drive scope; otherwise
        // sign-in starts and its answer arrives in onActivityResult.
        if (account != null && GoogleDriveAuth.INSTANCE.hasPermissions(this, GoogleDriveAuth.INSTANCE.getReadonlyScope())) {
            connect(account);
        } else {
            GoogleDriveAuth.INSTANCE.requestSignIn(this, GoogleDriveAuth.INSTANCE.getReadonlyScope());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Drive sign-in answer is handled here.
        if (requestCode != GoogleDriveAuth.RC_SIGN_IN) {
            return;
        }
        GoogleSignInAccount account = GoogleDriveAuth.INSTANCE.getLastAccount(this);
        // Connecting needs both a success code and a stored account.
        if (resultCode == Activity.RESULT_OK && account != null) {
            connect(account);
        } else {
            // Without a Drive account there is nothing to list.
            Toast.makeText(this, R.string.drive_sign_in_failed, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void connect(GoogleSignInAccount account) {
        // The client signs its requests with a read-only credential for this account. It is kept
        // for downloads, while the helper built from it does the listing.
        driveService = DriveServiceHelper.build(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                GoogleDriveAuth.INSTANCE.buildCredential(this, GoogleDriveAuth.INSTANCE.getReadonlyScope(), account))
                .setApplicationName(getString(R.string.app_name)));
        driveServiceHelper = new DriveServiceHelper(driveService);
        openFolder(ROOT_FOLDER_ID);
    }

    private void openFolder(String folderId) {
        // The id is pushed before loading, so the top of the stack already names the folder the
        // list is about to show.
        folderStack.push(folderId);
        loadFolder(folderId);
    }

    private void loadFolder(String folderId) {
        progressBar.setVisibility(View.VISIBLE);
        // Both listeners are registered with this activity, so they run on the main thread and are
        // dropped once the activity stops.
        driveServiceHelper.queryFiles(folderId)
                .addOnSuccessListener(this, this::showFiles)
                .addOnFailureListener(this, error -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.drive_list_error, Toast.LENGTH_LONG).show();
                });
    }

    private void showFiles(FileList fileList) {
        progressBar.setVisibility(View.GONE);
        files.clear();
        // A null list, or a list with null files, gives an empty folder and shows the empty view.
        if (fileList != null && fileList.getFiles() != null) {
            files.addAll(fileList.getFiles());
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Folders get a trailing slash, so "Invoices" shows as "Invoices/".
            names.add(isFolder(file) ? file.getName() + "/" : file.getName());
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static boolean isFolder(File file) {
        // A null MIME type does not count as a folder.
        return FOLDER_MIME_TYPE.equals(file.getMimeType());
    }

    /** Google Docs formats (other than folders) have no bytes of their own and are exported as PDF. */
    static boolean isGoogleDoc(File file) {
        String mimeType = file.getMimeType();
        // For example, "application/vnd.google-apps.document" gives true, while the folder type,
        // "application/pdf" and a null type give false.
        return mimeType != null && mimeType.startsWith(GOOGLE_APPS_MIME_PREFIX) && !FOLDER_MIME_TYPE.equals(mimeType);
    }

    /** The name the import is stored under: exported Google Docs get a ".pdf" ending. */
    static String importFileName(File file) {
        // A Google Doc named "Budget" is stored as "Budget.pdf", while "scan.pdf" keeps its name.
        return isGoogleDoc(file) ? file.getName() + ".pdf" : file.getName();
    }

    private void onFilePicked(File file) {
        if (isFolder(file)) {
            openFolder(file.getId());
            return;
        }
        final String fileName = importFileName(file);
        // The check runs on the final name, so an exported Google Doc is judged by its ".pdf"
        // ending.
        if (!ZenviRelUtil.isFileTypeSupportedForImport(fileName)) {
            Toast.makeText(this, R.string.import_file_type_not_supported, Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Disposing the earlier download first keeps two downloads from both moving the progress
        // bar and finishing the import.
        if (download != null) {
            download.dispose();
        }
        // The download runs on the I/O scheduler and reports on the main thread. Each status moves
        // the progress bar, and the completed one ends the import.
        download = new DriveFileDownloader(this, file, driveService, fileName, isGoogleDoc(file), pdfStorage)
                .downloadDoc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    progressBar.setProgress(status.progress);
                    if (status.isDownloadComplete) {
                        // The name reported by the downloader is passed on, not the picked one.
                        finishImport(status.destinationFileName);
                    }
                }, error -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.doc_download_error_message, Toast.LENGTH_LONG).show();
                });
    }

    private void finishImport(String fileName) {
        progressBar.setVisibility(View.GONE);
        if (importType == ImportType.UPLOAD_ATTACHMENT) {
            // Attachments hand the file name back to the caller instead of opening the home screen.
            Intent data = new Intent();
            data.putExtra("FileName", fileName);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        try {
            // The stored private copy is also placed in the temp directory; a failed copy is only
            // logged, and the home screen still opens.
            pdfStorage.copyToTempDirectory(fileName, pdfStorage.getPrivateFile(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The home screen reads these before it opens the imported file.
        UserHome.isFileImportNeeded = true;
        UserHome.importFileName = fileName;
        UserHome.importFileSource = "google_drive";
        UserHome.importFileFrom = "inapp_import";
        Intent intent = new Intent(this, UserHome.class);
        // With CLEAR_TOP, a home screen already in the task is brought back and the screens above
        // it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("DocImport", true);
        intent.putExtra("import_doc_from_dashboard", importFromDashboard);
        intent.putExtra("FileOpen", fileName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder up until the root is reached.
        if (folderStack.size() > 1 && driveServiceHelper != null) {
            folderStack.pop();
            // For [root, A, B], B is popped and A is loaded again; nothing is pushed, because A is
            // already on top.
            loadFolder(folderStack.peek());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed so that a running download no longer calls back into this finished screen.
        if (download != null) {
            download.dispose();
        }
        super.onDestroy();
    }
}
