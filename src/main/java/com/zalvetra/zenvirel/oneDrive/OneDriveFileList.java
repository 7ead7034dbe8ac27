/*
 * Activity that browses a OneDrive folder and imports one picked file into the app's per-user
 * document folder. onCreate picks the folder id and either lists it at once or signs in first,
 * with a successful sign-in then listing it. refresh asks the drive for that item with its
 * children expanded, and the callback swaps the shared items list that the adapter reads. Tapping
 * a folder or pressing back changes mItemId and refreshes. Tapping a supported file runs a
 * background download and then opens the home screen, passing the import through UserHome's static
 * fields and intent extras.
 */
package com.zalvetra.zenvirel.oneDrive;

import app.documents.PdfStorage;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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

import com.crashlytics.android.Crashlytics;
import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.DividerItemDecoration;
import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.util.FileUtils;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.zalvetra.zenvirel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneDriveFileList extends AppCompatActivity {

    private MyArrayAdapter adapter;
    private List<Item> items;
    private Item mItem;
    private String mItemId;
    private boolean isFromDashboard;
    /**
     * The app's file store, handed over by OneDriveFileList_MembersInjector or
     * OneDriveListenerBinder.setCallback; both write this one field.
     */
    public PdfStorage pdfStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onedrive_file_list);
        RobotoRegular textView = (RobotoRegular) findViewById(R.id.toolabr_header_text);
        textView.setText(getString(R.string.onedrive_title));
        // The drive root is the default folder. An item_id extra, as passed for a subfolder,
        // overrides it.
        mItemId = "root";
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("item_id")){
            mItemId = bundle.getString("item_id");
        }
        if(bundle != null){
            // The dashboard flag defaults to false and is only forwarded to the home screen after
            // a successful import.
            isFromDashboard = bundle.getBoolean("import_doc_from_dashboard", false);
        }
        RecyclerView mListView = (RecyclerView) findViewById(R.id.recyclerView);
        mListView.addItemDecoration(new DividerItemDecoration(this, 1));
        mListView.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<Item>();
        adapter = new MyArrayAdapter();
        mListView.setAdapter(adapter);
        // With a session already recorded, the folder is listed directly. Otherwise the listing
        // waits for the sign-in callback.
        if(OneDriveHelper.getInstance().hasSession()) {
            refresh();
        } else {
            authenticateOneDrive();
        }
    }

    void authenticateOneDrive(){
        // On success, the callback lists the folder and records the session as linked. On failure,
        // it closes the screen and records that there is no session.
        DefaultCallback defaultCallback = new DefaultCallback<Void>(this) {
            @Override
            public void success(Void result) {
                refresh();
                OneDriveHelper.getInstance().sendAnalyticsCloudLinkingEvent(getBaseContext(), "onedrive");
                OneDriveHelper.getInstance().saveSessionInfo(OneDriveFileList.this, true);
                OneDriveHelper.getInstance().setHasSession(true);
            }

            @Override
            public void failure(ClientException ex) {
                finish();
                OneDriveHelper.getInstance().saveSessionInfo(OneDriveFileList.this, false);
                OneDriveHelper.getInstance().setHasSession(false);
            }
        };
        // The catch branch runs only when getOneDriveClient throws UnsupportedOperationException.
        // Only then is a client created with the sign-in callback above. When a client already
        // exists, the method returns without listing anything.
        try {
            OneDriveHelper.getInstance().getOneDriveClient();
            return;
        } catch (UnsupportedOperationException e) {
            OneDriveHelper.getInstance().createOneDriveClient(this, defaultCallback, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        MenuItem refreshMenu = menu.add(getString(R.string.refresh));
        refreshMenu.setIcon(android.R.drawable.ic_popup_sync);
        refreshMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The spinner is shown here because refresh is asynchronous and the item callback
                // hides it again.
                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                refresh();
                // Returning false leaves the click unconsumed, so normal menu handling still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each refresh builds a new callback. Success and failure both hide the spinner, but only
     * success replaces mItem and the list.
     */
    private ICallback<Item> getItemCallback(){
        return new DefaultCallback<Item>(this){
            @Override
            public void success(Item result) {
                mItem = result;
                // A new list replaces the field rather than being filled in place. The adapter
                // reads the items field on every call, so it sees the new contents after
                // notifyDataSetChanged. Only the page of children returned with this response is
                // shown.
                items = new ArrayList<>();
                for(Item le : result.children.getCurrentPage()){
                    items.add(le);
                }
                adapter.notifyDataSetChanged();
                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(ClientException ex) {
                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.onedrive_connect_error), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * The match is case-insensitive, so "PDF" and "pdf" are treated alike. The extension comes
     * from getFileExtension, which has no leading dot.
     */
    boolean isSupportedFileType(String param) {
        boolean ret = false;
        for (String extension : ZenviRelConstant.SUPPORTED_FILE_EXTENSIONS) {
            if (param.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return ret;
    }

    private void refresh(){
        try {
            ProgressBar progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            IOneDriveClient oneDriveClient = OneDriveHelper.getInstance().getOneDriveClient();
            ICallback<Item> callback = getItemCallback();
            // mItem is cleared while the request is in flight. A back press during loading
            // therefore leaves the activity instead of moving to a parent folder.
            mItem = null;
            String id = "root";
            if (!mItemId.equals("root")) {
                id = mItemId;
            }
            // Children are expanded so that one request returns the folder together with its
            // entries.
            oneDriveClient.getDrive().getItems(id)
                    .buildRequest()
                    .expand(OneDriveHelper.getInstance().getExpansionOptions(oneDriveClient))
                    .get(callback);
        } catch (Exception ex) {
            // Any failure here, including having no client, is logged to Crashlytics, shown as a
            // toast and closes the screen.
            ex.printStackTrace();
            Crashlytics.logException(ex);
            String msg = getString(R.string.onedrive_connect_error);
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Only the text after the last dot is used, so "Report.v2.PDF" gives "PDF". A name without a
     * dot gives null, and a name ending in a dot gives an empty string.
     */
    public String getFileExtension(String documentName){
        if(documentName != null && documentName.contains(".")){
            return documentName.substring(documentName.lastIndexOf(".")+1);
        }
        return null;
    }

    /**
     * Both paths are made canonical before comparing parents, which resolves "..". For example,
     * with a fileName of "../x.pdf", the parent becomes userDir rather than Original_documents, so
     * the check fails.
     */
    private static boolean isDirectChild(File directory, File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(directory.getCanonicalFile());
    }

    /**
     * Records a FILE_IMPORT_ERROR analytics event tagged with onedrive as the source and the given
     * file type.
     */
    private void fireMixpanelFailedImportEvent(String fileExtension){
        Map<String, Object> eventPros = new HashMap<String, Object>();
        eventPros.put("error_type", "3rd_party_failure");
        eventPros.put("error_source", "onedrive");
        eventPros.put("file_type", fileExtension);
        MixpanelEventLog.logEvent(this, "FILE_IMPORT_ERROR", eventPros);
    }

    /**
     * Positions past the end are ignored. mItemId is updated only for folders, so a later refresh
     * still lists the current folder.
     */
    protected void onListItemClick(int position) {
        if(items.size() > position){
            if (items.get(position).folder == null){
                String documentName = items.get(position).name;
                String fileExtension = getFileExtension(documentName);
                // A null extension, meaning no dot in the name, is rejected before the list
                // lookup.
                if(fileExtension == null || !isSupportedFileType(fileExtension)) {
                    Log.i("ZenviRelLog",
                            "File type to import is not supported: " + documentName);
                    String msg = "File format is not yet supported.";
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                } else {
                    downloadFile(items.get(position));
                }
            } else {
                mItemId = items.get(position).id;
                refresh();
            }
        }
    }

    /**
     * The AsyncTask writes to the file system and the network off the UI thread. It reports a
     * Boolean that onPostExecute turns into either a hand-off to the home screen or an error
     * toast.
     */
    private void downloadFile(final Item item) {
        final String fileName = item.name;
        new AsyncTask<Void, Integer, Boolean>() {
            ProgressDialog mProgressDownload;
            // Holds the server's Content-Length. This is -1 when the length is unknown, and in
            // that case no progress is published.
            int progressMax = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                mProgressDownload = new ProgressDialog(OneDriveFileList.this);
                mProgressDownload.setMessage(getString(R.string.box_downloading) + fileName);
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
            protected Boolean doInBackground(Void... params) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        OneDriveFileList.this
                );
                // Documents are stored per signed-in user under the app's private files directory.
                // With no SessionUser value, the user directory is the files directory itself.
                String userId = sharedPreferences.getString("SessionUser", "");
                File userDir = new File(getFilesDir(), userId);
                if (!userDir.exists()) {
                    // mkdirs creates any missing parents. The subfolder below needs only mkdir
                    // because userDir exists by then.
                    userDir.mkdirs();
                }

                File destinationDirectory = new File(userDir, "Original_documents");
                if(!destinationDirectory.exists()){
                    destinationDirectory.mkdir();
                }

                File dp = new File(destinationDirectory.getAbsolutePath() + "/" + fileName);
                File dp1 = new File(destinationDirectory.getAbsolutePath() + "/" + fileName);
                File dp2 = new File(destinationDirectory.getAbsolutePath() + "/" + fileName);
                try {
                    // The remote name is joined onto a local path, so this check keeps the target
                    // directly inside Original_documents. Otherwise the import is abandoned and
                    // reported.
                    if (!isDirectChild(destinationDirectory, dp)) {
                        fireMixpanelFailedImportEvent(getFileExtension(fileName));
                        return false;
                    }
                    // When a file with this name already exists, it is first copied into temp/; the
                    // picked file is downloaded either way.
                    if (FileUtils.isFileExist(dp1)) {
                        File destinationDirectory1 = new File(destinationDirectory, "temp");
                        if (!destinationDirectory1.exists()) {
                            destinationDirectory1.mkdir();
                        }
                        File dp5 = new File(destinationDirectory1.getAbsolutePath() + "/" + fileName);
                        // The same containment check is applied to the copy placed in temp.
                        if (!isDirectChild(destinationDirectory1, dp5)) {
                            fireMixpanelFailedImportEvent(getFileExtension(fileName));
                            return false;
                        }
                        FileUtils.copyFile(dp2, dp5);
                    } else {

                        FileUtils.copyFile(dp2, dp);
                    }
                    // The download goes to a side file and replaces any file of that name only
                    // once it is complete.
                    File part = new File(dp.getAbsolutePath() + ".part");
                    // download returns null on success and an error message otherwise.
                    String downloadError = download(item, part);
                    // Because of the short-circuit, the rename is tried only after a download
                    // without error. A failed rename becomes the error "Could not store" plus the
                    // file name.
                    final String error = downloadError == null && !part.renameTo(dp)
                            ? "Could not store " + fileName : downloadError;
                    if (error != null) {
                        part.delete();
                        // An earlier non-empty file with this name is kept, while an empty file
                        // left at the target is removed.
                        if (dp.length() == 0) {
                            dp.delete();
                        }
                        // The toast has to be posted to the UI thread because doInBackground runs
                        // on a worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OneDriveFileList.this, "Message :" + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return false;
                    }
                } catch (IOException e) {
                    fireMixpanelFailedImportEvent(".pdf");
                    e.printStackTrace();
                    return false;
                }

                return true;
            }

            // Streams the item's content from its pre-authenticated download URL into the given
            // file in 4 KB chunks. Any exception becomes its toString text as the returned error.
            String download(Item item, File file) {
                OutputStream os = null;
                InputStream is = null;
                HttpURLConnection connection = null;
                try {
                    // The download URL is read from the item's raw JSON, not from a typed field.
                    String downloadUri = item.getRawObject().get("@content.downloadUrl").getAsString();
                    URL url = new URL(downloadUri);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    // Any status other than 200 is returned as text, such as "Server returned HTTP
                    // 404 Not Found", before any file is opened.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                        return "Server returned HTTP " + connection.getResponseCode()
                                + " " + connection.getResponseMessage();
                    } else {
                        progressMax = connection.getContentLength();
                    }

                    is = connection.getInputStream();
                    os = new FileOutputStream(file);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = is.read(data)) != -1) {
                        // The cancel check runs once per chunk, and a cancelled task returns null.
                        if (isCancelled()) {
                            is.close();
                            return null;
                        }
                        total += count;
                        // publishing the progress....
                        if (progressMax > 0) {
                            // total is a long, so total * 100 cannot overflow for large files. For
                            // example, 2,048 of 8,192 bytes gives progress 25.
                            publishProgress((int) (total * 100 / progressMax));
                        }
                        os.write(data, 0, count);
                    }
                } catch (Exception e) {
                    return e.toString();
                } finally {
                    // The streams are closed, with close errors ignored, and the connection is
                    // disconnected on every path, including early returns and exceptions.
                    try {
                        if (os != null)
                            os.close();
                        if (is != null)
                            is.close();
                    } catch (IOException ignored) {
                    }
                    if (connection != null)
                        connection.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The dialog is dismissed before the result is acted on, so it does not outlive
                // the finished activity.
                if (mProgressDownload != null && mProgressDownload.isShowing()) {
                    mProgressDownload.dismiss();
                }

                if (result) {
                    Intent intent = new Intent("zenvirel.home");

                    // The import details go through UserHome's static fields and are also sent as
                    // extras. The home screen has to see both when it starts.
                    UserHome.isFileImportNeeded = true;
                    UserHome.importFileName = fileName;
                    UserHome.importFileFrom = "onedrive";
                    UserHome.importFileSource = "inapp_import";

                    // CLEAR_TOP returns to an existing home screen instead of stacking another
                    // one, and this screen then finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("DocImport", true);
                    intent.putExtra("import_doc_from_dashboard", isFromDashboard);
                    intent.putExtra("FileOpen", fileName);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(OneDriveFileList.this, "Something went wrong.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // Back moves up to the listed item's parent folder while a parent id is known. Otherwise
        // it falls back to the default behaviour.
        if(mItem != null && mItem.parentReference != null && mItem.parentReference.id != null){
            mItemId = mItem.parentReference.id;
            refresh();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapter over the activity's items field. It reads the field directly, so it sees whatever
     * list the latest refresh set.
     */
    private class MyArrayAdapter extends RecyclerView.Adapter<MyArrayAdapter.ViewHolder> {

        @Override
        public MyArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onedrive_file,
                    parent, false);
            return new MyArrayAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyArrayAdapter.ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView fileName;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.imgIcon);
                fileName = (TextView) itemView.findViewById(R.id.txtFileName);
            }

            public void bind(final int pos) {

                // The listener captures the bind-time position. onListItemClick checks it against
                // the current list size, which covers a tap that arrives after the list has
                // shrunk.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemClick(pos);
                    }
                });
                // Only entries with a folder facet count as folders, and everything else gets the
                // file icon. This matches how onListItemClick tells folders from files.
                if (items.get(pos).folder != null) {
                    icon.setImageResource(R.drawable.ic_folder);
                } else {
                    icon.setImageResource(R.drawable.ic_file);
                }
                fileName.setText(items.get(pos).name);
            }
        }
    }
}
