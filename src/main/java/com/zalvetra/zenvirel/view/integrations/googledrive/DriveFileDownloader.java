/*
 * Downloads one Google Drive file into private storage as an RxJava stream of progress updates.
 * downloadDoc builds a cold Observable, so the work runs again on each subscription. The
 * destination comes from PdfStorage. The bytes are exported as PDF for Google Docs and fetched raw
 * otherwise. readStream writes them to disk while emitting percentages, and the file is then
 * handed to PdfStorage.copyToTempDirectory. A final status with progress 100 and the complete flag
 * follows only when both steps succeed; otherwise an error is emitted.
 */
package com.zalvetra.zenvirel.view.integrations.googledrive;

import android.content.Context;
import android.text.TextUtils;

import com.zalvetra.zenvirel.Log;
import app.documents.PdfStorage;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveFileDownloader {
    private Context context;
    private File file;
    private Drive googleDriveService;
    /**
     * When true, the file is requested through the Drive export call as PDF instead of being
     * downloaded as stored.
     */
    private boolean isGoogleDoc;
    private String destinationFileName;
    private PdfStorage originalFileHelper;

    DriveFileDownloader(Context context,
                        File file,
                        Drive googleDriveService,
                        String destinationFileName,
                        boolean isGoogleDoc,
                        PdfStorage originalFileHelper) {
        this.context = context;
        this.file = file;
        this.isGoogleDoc = isGoogleDoc;
        this.destinationFileName = destinationFileName;
        this.googleDriveService = googleDriveService;
        this.originalFileHelper = originalFileHelper;
    }

    Observable<DriveFileDownloadStatus> downloadDoc() {
        return Observable.create(emitter -> {

            // TextUtils.isEmpty is true for both a null and an empty ID, so either one is rejected
            // before any file or network work starts.
            if (TextUtils.isEmpty(file.getId())){
                if(!emitter.isDisposed()) {
                    emitter.onError(new IllegalArgumentException("Invalid File!"));
                    emitter.onComplete();
                }
                return;
            }

            //Path to destination file
            java.io.File originalFileDestination = originalFileHelper.getPrivateFile(destinationFileName);

            // Declared before the try so the finally block can release whatever was opened before
            // a failure.
            FileOutputStream fileOutputStream = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;
            HttpResponse httpResponse = null;
            try {

                //create file
                fileOutputStream = new FileOutputStream(originalFileDestination);
                outputStream = fileOutputStream;


                // Native Google Docs have no stored binary content, so they must be exported.
                // Other files are fetched as their raw media bytes.
                if (isGoogleDoc) {
                    //export bytes
                    httpResponse = googleDriveService
                            .files()
                            .export(file.getId(), "application/pdf")
                            .executeMedia();

                } else {
                    //get bytes
                    httpResponse = googleDriveService
                            .files()
                            .get(file.getId())
                            .executeMedia();
                }

                //get file size
                Long contentSize =
                        httpResponse
                                .getHeaders()
                                .getContentLength();

                //read file
                InputStream content = httpResponse.getContent();
                // The Content-Length header may be missing, which leaves the size null. readStream
                // then writes the file without emitting progress.
                inputStream = content;

                //write to file
                boolean isDownloadComplete = readStream(emitter, contentSize, inputStream, fileOutputStream);

                //copy to temp dir
                if (isDownloadComplete) {
                    // Runs only after the whole stream has been written, so the copy never works
                    // on a partial file.
                    isDownloadComplete = copyToTempFile(destinationFileName);
                }

                //file download fail
                if (!isDownloadComplete) {
                    // Reached when the subscriber disposed during the read or the copy failed. The
                    // early return still runs the finally block.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IOException("Failed to download the file from Google Drive"));
                    }
                    return;
                }

                if(!emitter.isDisposed()) {
                    //notify complete
                    emitter.onNext(new DriveFileDownloadStatus(100, true, destinationFileName));
                }

            } catch (Exception e) {
                // Failures while opening the file, running the request or writing are passed on as
                // errors unless the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                //Release connections
                closeStream(inputStream, outputStream, httpResponse);
                // The finally block runs on success, on failure and on the early return, so the
                // streams and the HTTP connection are released on every path.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * The null checks let this run when setup failed before a resource was assigned. An
     * IOException is logged rather than rethrown because the caller is a finally block.
     */
    private void closeStream(InputStream inputStream, OutputStream outputStream, HttpResponse httpResponse){
        try {
            if(null != outputStream){
                outputStream.close();
            }
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != httpResponse) {
                httpResponse.disconnect();
            }
        } catch (IOException e) {
            Log.d("drive", "exception : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves the same private file again and passes it to PdfStorage under the given name. Any
     * exception becomes false, so the caller emits its own IOException.
     */
    private boolean copyToTempFile(String destinationFileName){
        //Path to destination file
        java.io.File originalFileDestination = originalFileHelper.getPrivateFile(destinationFileName);
        boolean isDownloadComplete;
        try {

            //Copies contents to another file called with file name
            originalFileHelper.copyToTempDirectory(destinationFileName, originalFileDestination);

            isDownloadComplete = true;
        } catch (Exception e) {
            isDownloadComplete = false;
            Log.d("drive", "exceptionhiufsffidsfisd : " + e);
            e.printStackTrace();
        }
        return isDownloadComplete;
    }

    /**
     * Copies the stream in 4096-byte chunks. Returns true at end of stream and false once the
     * subscriber has disposed. For a 10000-byte body, reads of 4096, 4096 and 1808 bytes emit
     * progress 40, 81 and 100. Multiplying before dividing, in long arithmetic, keeps the integer
     * percentages exact.
     */
    private boolean readStream(ObservableEmitter<DriveFileDownloadStatus> emitter,
                               Long contentSize, InputStream inputStream, OutputStream fileOutputStream) throws IOException {
        long downloadSize = 0;
        byte[] buffer = new byte[4096];
        while (true) {

            //read file
            int length = inputStream.read(buffer);

            if (length == -1){
                return true;
            }

            // Checked after each read, so a cancelled download stops within one chunk.
            if (emitter.isDisposed()) {
                //close input stream
                inputStream.close();
                // no update needed for cancel condition
                return false;
            }

            //track size
            downloadSize += length;

            //update progress
            if (null != contentSize && contentSize > 0 && !emitter.isDisposed()) {
                int progress = (int) ((downloadSize * 100) / contentSize);
                emitter.onNext(new DriveFileDownloadStatus(progress, false, destinationFileName));
            }

            //write file
            fileOutputStream.write(buffer, 0, length);
        }
    }

    /**
     * Value sent to subscribers. progress is a percentage, and isDownloadComplete is set only on
     * the final emission.
     */
    static class DriveFileDownloadStatus {
        int progress;
        boolean isDownloadComplete;
        String destinationFileName;

        DriveFileDownloadStatus(int progress, boolean isDownloadComplete, String destinationFileName) {
            this.progress = progress;
            this.isDownloadComplete = isDownloadComplete;
            this.destinationFileName = destinationFileName;
        }
    }
}
