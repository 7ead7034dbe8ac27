/*
 * Browses one Dropbox folder with the token stored under ACCESS_TOKEN and imports a chosen file
 * into the app. refresh lists the folder on a worker thread, builds a TreeListItem array and swaps
 * it into items on the UI thread, where MyArrayAdapter reads it. Tapping a folder starts a new
 * instance of this activity with that folder's path in the folder_path extra, so back returns to
 * the parent listing. Tapping a supported file downloads it on another worker thread through the
 * mDbxClient that refresh created. The file is then copied into a temp folder, UserHome's static
 * import fields are set, and the zenvirel.home screen opens.
 */
package com.zalvetra.zenvirel.dropbox;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.customfonts.RobotoRegular;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderErrorException;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.zalvetra.zenvirel.DividerItemDecoration;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that displays a tree list with the filesystem
 */
public class DropboxImport extends AppCompatActivity {
    /**
     * Extra key naming the folder a new instance lists; when it is absent, the root is listed.
     */
    final static private String REQUESTED_FILE_PATH = "folder_path";
    /**
     * The empty string lists the Dropbox root. The value is set once in onCreate and reused by
     * every refresh.
     */
    private String folderPath;
    private boolean isFromDashboard;
    private String accessToken;
    /**
     * Replaced as a whole and only on the UI thread. It starts as an empty array, so the adapter
     * reports no rows before the first listing arrives.
     */
    private TreeListItem[] items;
    private MyArrayAdapter adapter;
    /**
     * Assigned on each refresh thread before listing. A file row exists only after a listing has
     * succeeded, so by the time a file can be tapped the client has been set.
     */
    private DbxClientV2 mDbxClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree);
        RobotoRegular headerText = (RobotoRegular) findViewById(R.id.document_header_text);
        headerText.setText(getString(R.string.add_from_dropbox));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = prefs.getString("ACCESS_TOKEN", null);
        // If user is not logged in, close this screen.
        if (accessToken == null) {
            // User is not logged in.
            Toast.makeText(getApplicationContext(),getString(R.string.message_not_logged_in),Toast.LENGTH_SHORT).show();
            finish();
            // The return keeps the rest of onCreate from running without a token, since finish
            // does not end the method.
            return;
        }
        // Init folder path as root.
        folderPath = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(REQUESTED_FILE_PATH)) {
            folderPath = extras.getString(REQUESTED_FILE_PATH);
        }
        // If navigated from the dashboard.
        if (extras != null) {
            // Passed on to each child instance and to the home screen intent.
            isFromDashboard = extras.getBoolean("import_doc_from_dashboard", false);
        }
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.rv_file);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Set before the adapter is attached, because getItemCount reads items.length.
        items = new TreeListItem[0];
        adapter = new MyArrayAdapter();
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the results have a list to land in.
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        MenuItem item = menu.add(getString(R.string.refresh));
        item.setIcon(android.R.drawable.ic_popup_sync);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem arg0) {
                // Show the progress bar while refreshing.
                ((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                // refresh hides the bar again on success and on error.
                refresh();
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Refreshes the list
     */
    private void refresh() {
        // Network calls run off the main thread, and every UI change goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new client is made on each refresh and kept in the field for later downloads.
                try {
                    // Create Dropbox client
                    mDbxClient = DropBoxClient.getClient(accessToken);
                    // Get files and folder metadata from the current Dropbox directory
                    ListFolderResult result = mDbxClient.files().listFolder(folderPath);
                    // One slot per entry, and both branches below fill exactly one slot and
                    // advance i, so a completed loop fills every slot.
                    final TreeListItem[] newItems = new TreeListItem[result.getEntries().size()];
                    int i = 0;
                    for (Metadata metadata : result.getEntries()) {
                        if (metadata instanceof FolderMetadata) {
                            FolderMetadata folderMetadata = (FolderMetadata) metadata;
                            TreeListItem itemat = new TreeListItem();
                            itemat.name = folderMetadata.getName();
                            itemat.type = TreeListItem.TYPE_DIR;
                            itemat.parentPath = folderMetadata.getParentSharedFolderId();
                            // The lower-cased path becomes a child instance's folder_path or the
                            // path passed to download.
                            itemat.path = folderMetadata.getPathLower();
                            itemat.modified = "";
                            itemat.rev = null;
                            newItems[i] = itemat;
                            i++;
                        } else {// Files
                            FileMetadata fileMetadata = (FileMetadata) metadata;
                            TreeListItem itemat = new TreeListItem();
                            itemat.name = fileMetadata.getName();
                            itemat.type = TreeListItem.TYPE_FILE;
                            itemat.parentPath = fileMetadata.getParentSharedFolderId();
                            itemat.path = fileMetadata.getPathLower();
                            itemat.modified = "";
                            // The revision is passed to download so the fetched content is the
                            // version that was listed; folders keep null.
                            itemat.rev = fileMetadata.getRev();
                            newItems[i] = itemat;
                            i++;
                        }
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Because the swap happens on the UI thread, the adapter never sees a
                            // half-filled array.
                            items = newItems;
                            adapter.notifyDataSetChanged();
                            // Hide the progress bar after refreshing.
                            ((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.GONE);
                        }
                    });
                } catch (ListFolderErrorException e) {
                    e.printStackTrace();
                    showListingError();
                } catch (DbxException e) {
                    e.printStackTrace();
                    showListingError();
                } catch (Exception e) {
                    e.printStackTrace();
                    showListingError();
                }
            }
        }).start();
    }

    /**
     * Called from the worker thread, so it posts its UI work.
     */
    private void showListingError() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.GONE);
                Toast.makeText(DropboxImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the failed import mixpanel event.
     *
     * @param fileType the file type
     */
    private void fireMixpanelFailedImportEvent(String fileType) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("error_type",
                "3rd_party_failure");
        properties.put("error_source",
                "Dropbox");
        // The error type and source are fixed; only the file extension varies.
        properties.put("file_type", fileType);
        MixpanelEventLog.logEvent(this, "FILE_IMPORT_ERROR", properties);
    }

    protected void onListItemClick(final int position) {
        if (items[position].type == TreeListItem.TYPE_DIR) {
            // Each subfolder gets its own instance on the back stack.
            Intent intent = new Intent(this, DropboxImport.class);
            intent.putExtra(REQUESTED_FILE_PATH, items[position].path);
            intent.putExtra("import_doc_from_dashboard", isFromDashboard);
            startActivity(intent);
        } else {
            if (ZenviRelUtil.isFileTypeSupportedForImport(items[position].name)) {
                Log.i("ZenviRelLog", "File type to import is supported: " +
                        items[position].name);
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(this);
                String username = sharedPreferences.getString("SessionUser", "");
                // Files go under a folder named after the SessionUser preference inside the app's
                // private files directory, then into its Original_documents subfolder.
                File zenvirelDir = new File(getFilesDir(), username);
                if (!zenvirelDir.exists()) {
                    zenvirelDir.mkdirs();
                }
                final File originalDocument = new File(zenvirelDir, "Original_documents");
                if (!originalDocument.exists()) {
                    originalDocument.mkdir();
                }
                String fileToSignPath = originalDocument.getAbsolutePath() + "/"
                        + items[position].name;
                final File file = new File(fileToSignPath);
                // The download is written here first, and the rename below moves it to file.
                final File partFile = new File(fileToSignPath + ".part");
                // The extension goes into the failure event, and filebase plus .pdf names the
                // cached copy checked for below.
                final String fileExtension = ZenviRelUtil.getFileExtension(items[position].name);
                final String filebase = ZenviRelUtil
                        .removeFileExtension(items[position].name);
                // Check if cached version is available, if yes copy that
                // document to temp folder.
                final String cachedFileName = filebase + ".pdf";
                String cachedFilePath = originalDocument.getAbsolutePath() + "/"
                        + cachedFileName;
                File cachedFile = new File(cachedFilePath);
                // Open progress dialog while the document downloads
                final ProgressDialog progressDialog = new ProgressDialog(DropboxImport.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(100);
                // Back does not close the dialog. The Cancel button dismisses it, and the
                // download thread then neither imports the file nor opens the home screen.
                progressDialog.setCancelable(false);
                // A one-element array lets the Cancel listener set a flag that the download
                // callback reads; both run on the UI thread.
                final boolean[] cancelled = new boolean[1];
                progressDialog.setMessage(getString(R.string.downloading) + items[position].name);
                progressDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        cancelled[0] = true;
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();
                File copyFile = new File(originalDocument.getAbsolutePath() + "/"
                        + items[position].name);
                try {
                    if (FileUtils.isFileExist(cachedFile)) {
                        File tempFolder = new File(originalDocument, "temp");
                        if (!tempFolder.exists()) {
                            tempFolder.mkdir();
                        }
                        String tempFilePath = tempFolder.getAbsolutePath() + "/"
                                + items[position].name;
                        File tempFile = new File(tempFilePath);
                        FileUtils.copyFile(copyFile, tempFile);
                    } else {
                        FileUtils.copyFile(copyFile, file);
                    }
                } catch (IOException e1) {
                    // A failed copy is only logged, and the download still starts.
                    e1.printStackTrace();
                }

                // The download runs off the main thread, and the dialog stays up until one of the
                // callbacks below dismisses it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileOutputStream stream = null;
                        try {
                            // The download goes to a side file and replaces any existing file of
                            // that name only once it is complete.
                            stream = new FileOutputStream(partFile);
                            // Download the file.
                            mDbxClient.files().download(
                                    items[position].path, items[position].rev)
                                    .download(stream);
                            // Closed before the rename so every byte is on disk; the finally block
                            // closes it again, which FileOutputStream permits.
                            stream.close();
                            if (!partFile.renameTo(file)) {
                                // Thrown so that the catch below deletes the part file and shows
                                // the error.
                                throw new IOException("Could not store " + file.getName());
                            }

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Cancel may already have dismissed the dialog.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    if (cancelled[0]) {
                                        // A cancelled download still leaves the finished file in
                                        // Original_documents; only the import and the navigation
                                        // are skipped.
                                        return;
                                    }
                                    // Copy the downloaded document to the temp folder.

                                    File tempFolder = new File(originalDocument, "temp");
                                    if (!tempFolder.exists()) {
                                        tempFolder.mkdir();
                                    }
                                    String tempFilePath = tempFolder.getAbsolutePath() + "/"
                                            + items[position].name;
                                    File tempFile = new File(tempFilePath);
                                    // A failed copy to temp is only logged, and the import still
                                    // goes ahead.
                                    try {
                                        FileUtils.copyFile(file, tempFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Open home select document screen.
                                    Intent openHomeSelectDocument = new Intent(
                                            "zenvirel.home");
                                    // Set the import file flag.
                                    UserHome.isFileImportNeeded = true;
                                    // These statics and the extras below are all set before
                                    // startActivity, so the home screen has them when it starts.
                                    UserHome.importFileName = items[position].name;
                                    UserHome.importFileFrom = "dropbox";
                                    UserHome.importFileSource = "inapp_import";
                                    // If the home activity is already in the task, every activity
                                    // above it is finished, including the stack of folder
                                    // listings.
                                    openHomeSelectDocument
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    openHomeSelectDocument.putExtra("DocImport", true);
                                    openHomeSelectDocument.putExtra(
                                            "import_doc_from_dashboard", isFromDashboard);
                                    openHomeSelectDocument.putExtra("FileOpen",
                                            items[position].name);
                                    startActivity(openHomeSelectDocument);
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            // Removes any partial download; an existing file under the final name
                            // is left as it was.
                            partFile.delete();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    fireMixpanelFailedImportEvent(fileExtension);
                                    Toast.makeText(DropboxImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                                }
                            });

                            e.printStackTrace();
                        } finally {
                            // Null when the FileOutputStream constructor itself threw.
                            if (stream != null) {
                                try {
                                    stream.flush();
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();

            } else {
                Log.i("ZenviRelLog", "File type to import is not supported: " +
                        items[position].name);
                Toast.makeText(getApplicationContext(),"File format is not yet supported.",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * We use this class to represent each row of the list.
     * This is how we get the directory structure.
     */
    private class TreeListItem {
        /**
         * A plain row holder; folders and files differ only in type and in rev.
         */
        public String name, parentPath;
        public int type;
        /**
         * Compared against type to choose both the row's icon and what a tap on the row does.
         */
        public static final int TYPE_DIR = 2;
        public static final int TYPE_FILE = 1;
        public String path, modified;
        public String rev;// for files only
    }

    /**
     * An adapter that binds the list items to their rows
     */
    private class MyArrayAdapter extends RecyclerView.Adapter<MyArrayAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.box_document_list, parent, false);
            DropboxImport.MyArrayAdapter.ViewHolder viewHolder = new DropboxImport.MyArrayAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row reads items at bind time, so a swapped array appears after
            // notifyDataSetChanged.
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView fileName;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.doc_type_icon);
                fileName = (TextView) itemView.findViewById(R.id.doc_filename);
            }

            public void bind(final int position) {
                // The listener is replaced on every bind, so a recycled row opens the entry now
                // shown at its position.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onListItemClick(position);
                    }
                });

                // Folders get the folder icon, and every other type gets the document icon.
                if (items[position].type == TreeListItem.TYPE_DIR) {
                    icon.setImageResource(R.drawable.folder_blue);
                } else {
                    icon.setImageResource(R.drawable.doc_icon);
                }
                fileName.setText(items[position].name);
            }
        }
    }
}
