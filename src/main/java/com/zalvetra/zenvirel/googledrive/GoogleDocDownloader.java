/*
 * Background task that exports one Google Docs file as PDF through the Drive REST service and
 * saves it locally. It writes to the destination name with ".pdf" appended, then passes that name
 * to Utility.copyToTempFile. doInBackground does the work, and read progress goes through
 * publishProgress to onProgressUpdate and the progress listener. onPostExecute reports one of
 * three outcomes: success, a recoverable auth intent, or failure. Listeners must be set before
 * execution, and without a completion listener no outcome is delivered.
 */
package com.zalvetra.zenvirel.googledrive;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvetra.zenvirel.Log;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class GoogleDocDownloader extends AsyncTask<Void, Integer, Boolean> {
    private String resId;
    private String destinationFileName;
    private com.google.api.services.drive.Drive googleDriveService;
    private FileCopyCompletionListener listener;
    private Intent recoverableIoExceptionIntent;
    private DownloadProgressListener progressListener;
    private AuthExceptionListener authExceptionListener;

    /**
     * The Drive service is built with read-only scope for the account email held by
     * Utility.AccountManager. In this constructor the context is used only to create that
     * credential.
     */
    GoogleDocDownloader(Context context, String resId, String destinationFilename) {
        Log.d("drive", "res id : " + resId);
        this.resId = resId;
        this.destinationFileName = destinationFilename;

        this.googleDriveService = app.drive.DriveServiceHelper.build(new com.google.api.services.drive.Drive.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                GoogleAccountCredential.usingOAuth2(context, Collections.singletonList(DriveScopes.DRIVE_READONLY))
                        .setSelectedAccountName(Utility.AccountManager.getEmail())));
    }

    public void setFileCopyCompletionListener(FileCopyCompletionListener listener) {
        this.listener = listener;
    }

    public void setAuthExceptionListener(AuthExceptionListener listener) {
        this.authExceptionListener = listener;
    }

    public void setDownloadProgressChangeListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressListener != null) progressListener.onProgressChanged(values[0]);
    }

    /**
     * Returns true only when the whole stream was written and the temp copy succeeded, and any
     * exception yields false. A UserRecoverableAuthIOException also keeps its intent so
     * onPostExecute can ask for consent.
     */
    private boolean downloadGoogleDoc() {
        boolean result = false;

        String tempFileName = destinationFileName + ".pdf";
        File outputFile = Utility.getDestinationFilepath(tempFileName);
        FileOutputStream outputStream = null;
        InputStream stream = null;
        HttpResponse response = null;

        try {
            outputStream = new FileOutputStream(outputFile);
            response = googleDriveService.files().export(resId, "application/pdf").executeMedia();
            // A missing Content-Length becomes 0, which turns off progress publishing in
            // readStream.
            long file_size = response.getHeaders().getContentLength() != null ? response.getHeaders().getContentLength() : 0;

            stream = response.getContent();

            if (readStream(file_size, stream, outputStream)) {
                if (Utility.copyToTempFile(tempFileName)){
                    result = true;
                }
            }
        } catch (UserRecoverableAuthIOException e) {
            recoverableIoExceptionIntent = e.getIntent();
            Log.d("drive", "exception : " + e);
        } catch (Exception e) {
            Log.d("drive", "exception : " + e);
            e.printStackTrace();
        } finally {
            // The output, the input and the response are released on every path. A failure while
            // closing is only logged and does not change the result.
            try {
                if (outputStream != null)
                    outputStream.close();
                if (stream != null)
                    stream.close();
                if (response != null)
                    response.disconnect();
            } catch (IOException e) {
                Log.d("drive", "exception : " + e);
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies the stream in 4096-byte chunks and returns false if the task is cancelled. For
     * example, 8192 of 20480 bytes read publishes 8192*100/20480 = 40.
     */
    private boolean readStream(long file_size, InputStream stream, OutputStream output) throws IOException {
        byte[] download_buffer = new byte[4096];
        long total_read = 0;
        int len_read;

        while (true) {
            len_read = stream.read(download_buffer);

            if (len_read == -1)
                break;

            // Cancellation is checked after a chunk is read but before it is written, so that
            // chunk is dropped.
            if (isCancelled()) {
                stream.close();
                return false;
            }

            total_read += len_read;
            if (file_size > 0) {
                int progress = (int) (total_read * 100 / file_size);
                publishProgress(progress);
            }

            output.write(download_buffer, 0, len_read);
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // An empty or null resource id fails without any network call. Because no auth intent is
        // set, onPostExecute then calls onFileCopyFail.
        if (TextUtils.isEmpty(resId)) {
            return false;
        }

        return downloadGoogleDoc();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            // The name is passed without ".pdf". Callers add it back, as
            // PickFileWithOpenerActivity.getDestinationFileName does.
            if (result)
                listener.onFileCopyCompletion(destinationFileName);
            else {
                // The auth intent is delivered only when an auth listener is also set; otherwise
                // the result is a plain failure.
                if (recoverableIoExceptionIntent != null && authExceptionListener != null) {
                    authExceptionListener.onRecoverableAuthException(recoverableIoExceptionIntent);
                } else {
                    listener.onFileCopyFail();
                }
            }

        }
    }

    public interface AuthExceptionListener {
        void onRecoverableAuthException(Intent recoverableIoExceptionIntent);
    }

    public interface DownloadProgressListener {
        void onProgressChanged(Integer progress);
    }

}
