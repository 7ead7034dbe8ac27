/*
 * Uploads one local file, named and located by intent extras, into a folder called SignEasy-Backup
 * at the Box root, and creates that folder when the root listing has none. onCreate reads the
 * extras and starts authentication. onAuthCreated shows a progress dialog that cannot be cancelled
 * and runs the upload on a worker thread, because Box requests block in send. The worker returns
 * to the UI thread to show a success or failure toast and finish the activity. The uploaded name
 * gets a timestamp before its extension.
 */
package com.zalvetra.zenvirel.box;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.requests.BoxRequestsFile;
import com.zalvetra.zenvirel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BoxExportActivity extends BoxBaseActivity {

    public static String EXTRA_FILE_NAME = "FILE_NAME";
    public static String EXTRA_FILE_PATH = "FILE_PATH";

    private String mFileName = "";
    private String mFilePath = "";
    /**
     * Set by startFileUpload on the upload thread and read there again to build the success
     * message.
     */
    private String fileNameWithTimestamp;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent, both fields keep their empty-string defaults.
        if (getIntent()!=null){
            mFileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
            mFilePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        }
        initBoxSession();
    }

    @Override
    public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
        // super runs first, so mFolderApi and mFileApi exist before the upload thread uses them.
        super.onAuthCreated(info);
        startUploadTask();
    }

    private void startUploadTask(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(BoxExportActivity.this,android.R.style.Theme_DeviceDefault_Light_Dialog);
                progressDialog.setMessage(getString(R.string.box_uploading)+mFileName);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });

        Thread uploadThread = new Thread(){
            @Override
            public void run() {
                String message;
                BoxFile uploadedBoxFile = null;
                boolean checkForBackupFolder = false;
                try {
                    // Lists the root folder, whose id is "0", and uploads into each folder named
                    // SignEasy-Backup. If several folders match, uploadedBoxFile keeps the last
                    // result, and an exception ends the loop.
                    BoxIteratorItems boxIteratorItems = mFolderApi.getItemsRequest("0").send();
                    for(BoxItem item : boxIteratorItems){
                        if(item instanceof BoxFolder && item.getName()!=null &&
                                item.getName().equals("SignEasy-Backup")){
                            // The flag is set before the upload is tried, so a failed upload into
                            // an existing folder does not lead to a new folder being created.
                            checkForBackupFolder = true;
                            uploadedBoxFile = startFileUpload(item.getId());
                        }
                    }
                } catch (BoxException | FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Reached only when the listing failed or found no matching folder. The folder is
                // then created at the root and the file is uploaded into it.
                if(!checkForBackupFolder){
                    try {
                        BoxFolder boxFolder = mFolderApi.getCreateRequest("0","SignEasy-Backup").send(); //0 is id for root folder
                        if(boxFolder!=null){
                            uploadedBoxFile = startFileUpload(boxFolder.getId());
                        }
                    } catch (BoxException | FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // uploadedBoxFile stays null when every attempt threw, and that selects the
                // failure message.
                if(uploadedBoxFile!=null){
                    message = String.format(BoxExportActivity.this.getString(R.string.box_upload_done),fileNameWithTimestamp);
                }else {
                    message = BoxExportActivity.this.getString(R.string.box_upload_failed);
                }
                final String finalMessage = message;
                // The dialog, toast and finish calls must run on the UI thread, so they are posted
                // back from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog!=null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(BoxExportActivity.this,finalMessage,Toast.LENGTH_LONG).show();
                        BoxExportActivity.this.finish();
                    }
                });
            }
        };
        uploadThread.start();
    }

    /**
     * Opens the file at mFilePath and sends it to folderId under the timestamped name. The stream
     * is closed in finally whether or not send succeeds. A missing file throws
     * FileNotFoundException before any request is built.
     */
    private BoxFile startFileUpload(String folderId) throws FileNotFoundException, BoxException {
        File fileToUpload = new File(mFilePath);
        fileNameWithTimestamp = getFileNameWithTimestamp(mFileName);
        FileInputStream fis = new FileInputStream(fileToUpload);
        BoxFile uploadedBoxFile;
        try {
            BoxRequestsFile.UploadFile request = mFileApi.getUploadRequest(fis, fileNameWithTimestamp, folderId);

            uploadedBoxFile = request.send();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uploadedBoxFile;
    }

    private String getFileNameWithTimestamp(String filename){
        // The lookahead splits only at the last dot. For "report.v2.pdf" the parts are "report.v2"
        // and "pdf", which gives "report.v2_dd-MM-yyyy_HH-mm.pdf". The name needs at least one
        // dot, because fileNameInfo[1] is read.
        String[] fileNameInfo = filename.split("\\.(?=[^.]*$)");
        filename =  fileNameInfo[0] + "_" + getCurrentTimeStamp();
        return filename+"."+ fileNameInfo[1];
    }

    public String getCurrentTimeStamp() {
        // The pattern resolves only to the minute, so two uploads of the same file within one
        // minute get the same name.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
        Date now = new Date();
        return sdfDate.format(now);
    }

    @Override
    public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
        super.onAuthFailure(info, ex);
        // No upload can happen without a session, so the activity reports the error and closes.
        Toast.makeText(this, "Error authenticating Box.", Toast.LENGTH_SHORT).show();
        this.finish();
    }
}
