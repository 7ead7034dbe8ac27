/*
 * Lets the user pick a Drive file, downloads it, and hands it to the home screen for import. The
 * first onConnOK opens the picker under request 3, and its result stores the DriveId. The
 * reconnect on resume calls onConnOK again, this time fetching metadata. metadataCallback derives
 * the name, MIME type and extension, then open sends Google-native files to GoogleDocDownloader
 * for a PDF export and other files to DriveFile.open. Both paths end in onFileCopyCompletion,
 * which fills UserHome's static import fields and starts "zenvirel.home", or in onFileCopyFail. A
 * recoverable auth error launches consent as request 4, and approval retries the export.
 */
package com.zalvetra.zenvirel.googledrive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserHome;
import app.util.MimeTypeUtils;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.OpenFileActivityBuilder;

import java.io.IOException;
import java.io.InputStream;

public class PickFileWithOpenerActivity extends BaseGoogleDriveActivity implements
        FileCopyCompletionListener, GoogleDocDownloader.AuthExceptionListener, GoogleDocDownloader.DownloadProgressListener  {

    /**
     * Set from the picker result and read by onConnOK. openDoc clears it after starting the read.
     */
    private DriveId mSelectedFileDriveId;
    private String mFileName;
    private String mFileExtension;
    private String mFileMimeType;
    private ProgressDialog mProgressDialog;
    /**
     * Read from the launching intent and passed on to the home screen in onFileCopyCompletion.
     */
    private boolean isFromDashboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromDashboard = bundle.getBoolean("import_doc_from_dashboard", false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 3 and 4 are handled here without calling super, and every other code goes to
        // the base class, which handles 2 and 1234.
        switch (requestCode) {
            case 3:
                handleRequestCodeOpener(requestCode, resultCode, data);
                break;
            case 4:
                handleRequestCodeAuthorization(resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void handleRequestCodeAuthorization(int resultCode) {
        if (resultCode == RESULT_OK) {
            openGoogleDoc();
        } else {
            onFileCopyFail();
        }
    }

    private void handleRequestCodeOpener(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data stores a selection, and cancelling the picker closes the
        // activity.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                mSelectedFileDriveId = data.getParcelableExtra(
                        OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * isGoogleDoc reads mFileMimeType, so open is only meaningful after metadataCallback has
     * filled it.
     */
    private void open() {
        if (isGoogleDoc()) {
            openGoogleDoc();
        } else {
            openDoc();
        }
    }

    /**
     * Exports by resource id. For Google files mFileName has no extension, because the downloader
     * adds ".pdf" itself.
     */
    private void openGoogleDoc(){
        showProgress();

        GoogleDocDownloader docDownloader = new GoogleDocDownloader(
                getApplicationContext(),
                mSelectedFileDriveId.getResourceId(),
                mFileName
        );
        docDownloader.setFileCopyCompletionListener(this);
        docDownloader.setAuthExceptionListener(this);
        docDownloader.setDownloadProgressChangeListener(this);
        docDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void openDoc(){
        showProgress();
        DriveFile.DownloadProgressListener progressListener = new DriveFile.DownloadProgressListener() {
            @Override
            public void onProgress(long bytesDownloaded, long bytesExpected) {
                // Update progress dialog with the latest progress.
                if (bytesExpected > 0) {
                    // For example, 3 MB of 12 MB downloaded gives 3*100/12 = 25.
                    int progress = (int)(bytesDownloaded*100/bytesExpected);
                    mProgressDialog.setProgress(progress);
                }
            }
        };
        DriveFile file = mSelectedFileDriveId.asDriveFile();
        file.open(GoogleDriveAndroidApi.getGoogleApiClient(),DriveFile.MODE_READ_ONLY,progressListener)
                .setResultCallback(driveContentsCallback);
        // Cleared as soon as the read starts so a later onConnOK opens the picker instead of
        // reading the same file again.
        mSelectedFileDriveId = null;
    }

    /**
     * Sets mFileMimeType first because isGoogleDoc, used to choose the name and extension, reads
     * it.
     */
    private final ResultCallback<DriveResource.MetadataResult> metadataCallback =
            new ResultCallback<DriveResource.MetadataResult>() {
                @Override
                public void onResult(DriveResource.MetadataResult result) {
                    if (!result.getStatus().isSuccess()) {
                        showMessage("Problem while trying to fetch filename");
                        return;
                    }

                    Metadata metadata = result.getMetadata();

                    // if google doc file, don't have extension, so get the mime type first
                    mFileMimeType = metadata.getMimeType();

                    // add the file extension, if it is not google doc.
                    String title = toLocalFileName(metadata.getTitle());
                    // For example, a Google document titled "a/b" becomes "a_b" with no extension.
                    // A non-Google file's cleaned title goes through MimeTypeUtils.appendExtension
                    // with its MIME type.
                    mFileName = isGoogleDoc() ? title : MimeTypeUtils.appendExtension(title, mFileMimeType);
                    mFileExtension = metadata.getFileExtension();

                    // When no file extension is returned, obtain it from the mime type
                    if(mFileExtension == null && !isGoogleDoc()){
                        mFileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mFileMimeType);
                    }

                    PickFileWithOpenerActivity.this.open();
                }
            };

    @Override
    public void onConnOK() {
        Log.d("drive", "conn ok");
        // Opens the picker when nothing is selected or the selection's resource type is not 0.
        // Otherwise it fetches the file's metadata, whose callback continues with open.
        if (mSelectedFileDriveId == null || (mSelectedFileDriveId.getResourceType() != 0)) {
            GoogleDriveAndroidApi.pickFile(this);
        } else {
            mSelectedFileDriveId.asDriveFile()
                    .getMetadata(GoogleDriveAndroidApi.getGoogleApiClient())
                    .setResultCallback(metadataCallback);
        }
    }

    public boolean isGoogleDoc() {
        return mFileMimeType != null && mFileMimeType.contains("google-apps");
    }

    /**
     * Replaces slashes and backslashes so a title cannot name a subdirectory. A bare "." or ".."
     * becomes "_" or "__", and a null title stays null.
     */
    private static String toLocalFileName(String title) {
        if (title == null) {
            return null;
        }
        String name = title.replace('/', '_').replace('\\', '_');
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }

    @Override
    public void onFileCopyCompletion(String fileName) {
        dismissProgress();

        // The static UserHome fields are set before the home activity starts so it can read them,
        // and the extras carry the dashboard flag and the name.
        Intent openerIntent = new Intent("zenvirel.home");
        UserHome.isFileImportNeeded = true;
        // getDestinationFileName adds ".pdf" back for Google files, matching the file the
        // downloader wrote. For example, "Report" becomes "Report.pdf", while the FileOpen extra
        // keeps "Report".
        UserHome.importFileName = getDestinationFileName(fileName);
        UserHome.importFileFrom = "gdrive";
        UserHome.importFileSource = "inapp_import";
        openerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        openerIntent.putExtra("import_doc_from_dashboard", isFromDashboard);
        openerIntent.putExtra("DocImport", true);
        openerIntent.putExtra("FileOpen", fileName);

        startActivity(openerIntent);
        finish();
    }

    @Override
    public void onFileCopyFail() {
        showMessage(getString(R.string.file_copy_error));
        dismissProgress();
        finish();
    }

    @Override
    public void onRecoverableAuthException(Intent intent) {
        dismissProgress();
        startActivityForResult(intent, 4);
    }

    /**
     * Depends on mFileMimeType still holding the type of the file that was downloaded.
     */
    public String getDestinationFileName(String fileName){
        return isGoogleDoc() ? fileName+ ".pdf" : fileName;
    }

    private final ResultCallback<DriveApi.DriveContentsResult> driveContentsCallback =
            new ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    // The dialog is dismissed before the status check, so it closes on every
                    // outcome.
                    dismissProgress();
                    if (!result.getStatus().isSuccess()) {
                        showMessage("Error while opening the file contents");
                        Log.d("drive", "error opening : "+result.getStatus().getStatusCode() +
                                "status message : "+result.getStatus().getStatusMessage());
                        return;
                    }
                    // Both the name and the extension are required. Without them only a message is
                    // shown and the activity stays open.
                    if (mFileExtension != null && mFileName != null) {
                        Log.d("drive", "download complete");
                        onDownloadComplete(result);
                    } else {
                        Log.d("drive", "No file extension");
                        showMessage("Do not have filename or extension!");
                    }
                }
            };

    private void showProgress(){
        mProgressDialog = new ProgressDialog(PickFileWithOpenerActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.downloading_msg));
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
    }

    private void dismissProgress(){
        // Does nothing when no dialog was created, it is already hidden, or the activity is
        // finishing.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Writes the contents to the original-file directory, then copies that file to the temp
     * location. The stream is closed and the contents are discarded even if writing throws, in
     * which case the exception propagates and no callback runs.
     */
    private void onDownloadComplete(DriveApi.DriveContentsResult result){
        Log.d("drive", "on Download complete ++++");
        InputStream stream = result.getDriveContents().getInputStream();
        boolean written;
        try {
            written = Utility.writeToOriginalFileDirectory(mFileName, stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            result.getDriveContents().discard(GoogleDriveAndroidApi.getGoogleApiClient());
        }
        if (written) {
            if (Utility.copyToTempFile(mFileName)) {
                onFileCopyCompletion(mFileName);
            } else {
                onFileCopyFail();
            }
        } else {
            onFileCopyFail();
        }
    }

    @Override
    public void onProgressChanged(Integer progress) {
        // Called on the main thread from GoogleDocDownloader.onProgressUpdate with a percentage
        // from 0 to 100.
        if(mProgressDialog!= null){
            mProgressDialog.setProgress(progress);
        }
    }
}
