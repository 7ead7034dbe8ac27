/*
 * Lets the user browse Box folders and import one picked file into a per-user Original_documents
 * directory, then hands that file to the home screen. onCreate sets up the list and starts
 * authentication, and onAuthCreated loads the root listing on a worker thread. Tapping a folder
 * loads it, and tapping anything else starts a download task. mStackFolders records the folder ids
 * from the root to the folder on screen, and onBackPressed uses it to walk back up. Network calls
 * run off the UI thread, and changes to the adapter and stack are posted back to it.
 */
package com.zalvetra.zenvirel.box;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.requests.BoxRequestsFile;
import com.zalvetra.zenvirel.DividerItemDecoration;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.R;

import app.documents.PdfStorage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class BoxFilesActivity extends BoxBaseActivity implements BoxItemAdapter.BoxItemClickListener {

    private RecyclerView mListView;
    private BoxItemAdapter mAdapter;
    /**
     * Holds folder ids with the root "0" at the bottom and the folder on screen at the top. It is
     * changed only in code that runs on the UI thread.
     */
    private Stack<String> mStackFolders;
    /**
     * Passed through unchanged to the home intent after a successful import.
     */
    private boolean isFromDashboard;
    /** The app's file store, written by BoxFilesActivity_MembersInjector. */
    public PdfStorage originalFileHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_files);
        // The status bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        mStackFolders = new Stack<>();
        mListView = getListView();
        mListView.addItemDecoration(new DividerItemDecoration(this, 1));
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BoxItemAdapter(this);
        mListView.setAdapter(mAdapter);

        if (getIntent() != null) {
            isFromDashboard = getIntent().getBooleanExtra("import_doc_from_dashboard", false);
        }

        initBoxSession();
    }

    @Override
    protected void initBoxSession() {
        mAdapter.clear();
        super.initBoxSession();
    }

    @Override
    public void onListItemClick(int position) {

        BoxItem item = mAdapter.getItem(position);

        // Folders are browsed into, and every other item is treated as a file to download.
        if (item instanceof BoxFolder) {
            loadFolderWithId(item.getId());
        } else {
            downloadFile(item.getId(), item.getName());
        }
    }

    private RecyclerView getListView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    /**
     * Clear adapter
     */
    private void clearAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.clear();
            }
        });
    }

    /**
     * Load root folder after authentication
     */
    private void loadRootFolder() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // "0" is pushed only after its items are shown, so the stack holds the root
                    // only once the root has loaded.
                    final BoxIteratorItems folderItems = mFolderApi.getItemsRequest("0").send();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addAll(folderItems);
                            mStackFolders.push("0");
                        }
                    });

                } catch (BoxException e) {
                    e.printStackTrace();
                    // On failure the stack is left unchanged, so back closes the activity.
                    showLoadError();
                }
            }
        }.start();
    }

    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BoxFilesActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * BackPress behaviour
     */
    @Override
    public void onBackPressed() {
        // An empty stack means the root never loaded, so back simply closes the activity.
        if (mStackFolders == null || mStackFolders.isEmpty()) {
            super.onBackPressed();
            return;
        }

        // Loads the parent while both ids stay; loadFolderWithId drops the folder on screen once
        // the parent has loaded. At the root the stack empties and the activity closes.
        if (mStackFolders.size() > 1) {
            loadFolderWithId(mStackFolders.get(mStackFolders.size() - 2));
        } else {
            mStackFolders.pop();
            super.onBackPressed();
        }
    }

    /**
     * Loads the items of folderId, then on the UI thread replaces the list and updates the stack.
     * The stack ends at folderId: popping until folderId is gone and then pushing it turns [0, A,
     * B] with folderId A into [0] and then [0, A]. A new child id is simply pushed. On failure the
     * stack is unchanged.
     */
    private void loadFolderWithId(final String folderId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final BoxIteratorItems folderItems = mFolderApi.getItemsRequest(folderId).send();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.clear();
                            mAdapter.addAll(folderItems);
                            mAdapter.notifyDataSetChanged();
                            while (mStackFolders.contains(folderId)) {
                                mStackFolders.pop();
                            }
                            mStackFolders.push(folderId);
                        }
                    });

                } catch (BoxException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        }.start();
    }

    /**
     * Downloads the Box file into Original_documents under its Box name and shows a horizontal
     * progress dialog. On success it opens the home screen with the import details.
     */
    private void downloadFile(final String boxFileId, final String fileName) {
        new AsyncTask<Void, Integer, Boolean>() {

            ProgressDialog mProgressDownload;
            // Stays zero until a posted runnable stores the total size. Until that runnable runs,
            // several callbacks may each post one, and each of them sets the same maximum.
            private int progressMax = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDownload = new ProgressDialog(BoxFilesActivity.this);
                mProgressDownload.setMessage(BoxFilesActivity.this.getString(R.string.box_downloading) + fileName);
                mProgressDownload.setCancelable(false);
                mProgressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDownload.show();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                mProgressDownload.setProgress(values[0]);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {

                // Files go under getFilesDir() in a subdirectory named by the SessionUser
                // preference, then into Original_documents inside it.
                final String globalUserId = PreferenceManager.getDefaultSharedPreferences(BoxFilesActivity.this).getString("SessionUser", "");
                File documentsDirectory = new File(getFilesDir(), globalUserId);
                if (!documentsDirectory.exists())
                    documentsDirectory.mkdirs();
                File originalDocumentsDir = new File(documentsDirectory, "Original_documents");
                if (!originalDocumentsDir.exists()) {
                    originalDocumentsDir.mkdir();
                }
                // filePath, fileOutPath, fileTesting and fileTest all name the same file.
                final String filePath = originalDocumentsDir.getAbsolutePath() + "/" + fileName;
                File outFile = new File(filePath);
                File partFile = new File(filePath + ".part");
                final String fileOutPath = originalDocumentsDir.getAbsolutePath() + "/" + fileName;


                File fileTesting = new File(originalDocumentsDir.getAbsolutePath() + "/" + fileName);

                File fileTest = new File(fileOutPath);
                boolean downloadStarted = false;

                try {
                    // Rejects a Box name that resolves outside Original_documents, such as one
                    // containing "../", before anything is written.
                    if (!isInsideDirectory(originalDocumentsDir, fileTest)) {
                        return false;
                    }
                    // When a file of that name already exists, it is copied into temp; the picked
                    // file is downloaded either way.
                    if (FileUtils.isFileExist(fileTest)) {
                        File directory = new File(originalDocumentsDir, "temp");
                        if (!directory.exists())
                            directory.mkdir();
                        String renamedFilePath = directory.getAbsolutePath() + "/" + fileName;
                        File renamedFile = new File(renamedFilePath);
                        // The same containment check applies to the copy placed in temp.
                        if (!isInsideDirectory(directory, renamedFile)) {
                            return false;
                        }

                        FileUtils.copyFile(fileTesting, renamedFile);
                    } else {
                        // An empty file of that name is copied over itself; a missing one is
                        // left for the download to write.
                        if (fileTesting.exists()) {
                            FileUtils.copyFile(fileTesting, outFile);
                        }
                    }
                    // From here on, a failure deletes the .part file.
                    downloadStarted = true;
                    // The download goes to a side file and replaces any file of that name only
                    // once it is complete.
                    BoxRequestsFile.DownloadFile downloadFile = mFileApi.getDownloadRequest(partFile, boxFileId);

                    downloadFile.setProgressListener(new ProgressListener() {
                        @Override
                        public void onProgressChanged(final long progressBytes, final long totalSize) {
                            // update UI
                            if (progressMax == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressMax = (int) totalSize;
                                        mProgressDownload.setMax(progressMax);
                                    }
                                });
                            }
                            // publishProgress passes the byte count to onProgressUpdate, which
                            // runs on the UI thread.
                            publishProgress((int) progressBytes);
                        }
                    });

                    downloadFile.send();
                    // renameTo returns false rather than throwing, so the failure is turned into
                    // an IOException to reach the cleanup below.
                    if (!partFile.renameTo(outFile)) {
                        throw new IOException("Could not store " + outFile.getName());
                    }


                } catch (IOException | BoxException e) {
                    // The event always records ".pdf" as the file type, whatever the file's name.
                    fireMixpanelFailedImportEvent(".pdf");
                    e.printStackTrace();
                    // Before downloadStarted is set, no .part file has been requested, so there is
                    // nothing to delete.
                    if (downloadStarted) {
                        partFile.delete();
                    }
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (mProgressDownload != null && mProgressDownload.isShowing()) {
                    mProgressDownload.dismiss();
                }
                if (success) {
                    // The import details travel both in static fields of UserHome and in intent
                    // extras. CLEAR_TOP removes the activities above an existing home activity in
                    // the task.
                    Intent homeIntent = new Intent("zenvirel.home");
                    UserHome.isFileImportNeeded = true;
                    UserHome.importFileName = fileName;
                    UserHome.importFileFrom = "box";
                    UserHome.importFileSource = "inapp_import";
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeIntent.putExtra("DocImport", true);
                    homeIntent.putExtra("import_doc_from_dashboard", isFromDashboard);
                    homeIntent.putExtra("FileOpen", fileName);
                    startActivity(homeIntent);
                    finish();
                } else {
                    Toast.makeText(BoxFilesActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Canonical paths resolve "..", "." and symlinks. The trailing separator stops a sibling such
     * as Original_documents2 from passing as inside Original_documents. The directory itself fails
     * the test, so a file must lie strictly within it.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String basePath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    private void fireMixpanelFailedImportEvent(String fileType) {
        Map<String, Object> map = new HashMap<>();
        map.put("error_type", "3rd_party_failure");
        map.put("error_source", "Box");
        map.put("file_type", fileType);
        MixpanelEventLog.logEvent(BoxFilesActivity.this, "FILE_IMPORT_ERROR", map);
    }

    /**
     * Load root
     */
    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        // super builds the APIs that loadRootFolder needs, so it must run first.
        super.onAuthCreated(info);
        loadRootFolder();
    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        super.onAuthFailure(info, ex);

        // Listed items are cleared only when the failure comes with an exception; the activity
        // closes either way.
        if (ex != null) {
            clearAdapter();
        }
        finish();
    }

    @Override
    public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        // The list is cleared before the base class starts a new authentication.
        clearAdapter();
        super.onLoggedOut(info, ex);
    }
}
