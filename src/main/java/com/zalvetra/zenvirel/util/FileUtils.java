/*
 * Keeps downloaded documents in the app's private files directory, in a folder per account with a
 * subfolder per document type. downloadFile reads stored credentials from the default
 * SharedPreferences and requests the document through WebserviceManager. It writes the response
 * body with saveFileWithUnzipped, then writes the file size into the document content provider.
 * The other helpers copy a stored file to external app storage or the cache, gzip a file, copy
 * files through channels and delete files under the same emailId/typeFolder layout. File writes
 * first pass isInsideFolder, and streams are closed in finally blocks through the closeConnection
 * overloads, which swallow close errors.
 */
package com.zalvetra.zenvirel.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.manager.bean.FileDownload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;

/**
 * Most members are static; only downloadFile needs an instance, which callers get from
 * getFileUtils.
 */
public class FileUtils {
    /**
     * Resolved once per instance, so it holds the simple class name and tags the downloadFile
     * logs; static methods use TAG instead.
     */
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
    private static FileUtils fileUtils;
    private static final String TAG = "FileUtils";

    /**
     * Creates the shared instance on first use; synchronized so two threads calling first still
     * get the same object.
     */
    public static synchronized FileUtils getFileUtils() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }


    public static String getAbsolutePathOfDir(Context mContext, String documentType, String emailId) {
        String targetFullPath = mContext.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + getDocumentTypeString(documentType);
        File destinationDirectory = new File(targetFullPath);
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs();
        }
        return targetFullPath;
    }

    /**
     * Method to create file from the server's response
     */
    public boolean downloadFile(Context context, FileDetail fileDetail) {

        InputStream inputStream = null;
        // Stays false unless saveFileWithUnzipped reports success; the catch path returns it, so
        // an exception after a good save still yields true.
        boolean isFileSaved = false;

        Log.v("", ":::downloadDraftFile:" + fileDetail.getName());
        // Missing preference keys come back as empty strings, which are then sent as they are.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userAccount = preferences.getString("SessionUser", "");
        String password = preferences.getString("UserPassword", "");
        ZenviRelUtil.getCurrentApplicationVersion(context);
        String userId = preferences.getString("UserId", "");
        FileDownload fileDownload = new FileDownload();
        // Account and password go through getEncodedParam, while the user id is sent unchanged.
        fileDownload.setUserAccount(ZenviRelUtil.getEncodedParam(userAccount));
        fileDownload.setUserPassword(ZenviRelUtil.getEncodedParam(password));
        fileDownload.setUserId(userId);
        String fileName = fileDetail.getName();
        fileDownload.setFileId(fileDetail.getId());
        fileDownload.setUserFileName(fileName);
        // The request carries the constant type "2", while the local folder and provider URI below
        // are chosen by fileDetail.getFileType().
        fileDownload.setUserFileType("2");
        fileDownload.setAppVersion(ZenviRelUtil.getCurrentApplicationVersion(context));
        WebserviceManager mWebservieManager = WebserviceManager.getWebserviceManager();
        HttpResponse httpResponse = null;
        Log.i("ZenviRelLog", "Download File Flow - Step 1 file Id :" + fileDetail.getId());
        try {
            httpResponse = mWebservieManager.v4DoDocumentDownload(context, fileDownload);
            Log.i("ZenviRelLog", "Download File Flow - Step 2" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse != null) {
                int responseCode = httpResponse.getStatusLine().getStatusCode();
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                // Only HTTP 200 leads to a save; any other status falls through to the return
                // false below.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Log.i("ZenviRelLog", "Download File Flow - Step 3");
                    inputStream = mWebservieManager.getFileResource(httpResponse);
                    Log.i("ZenviRelLog", "Download File Flow - Step 4");
                    // Saves under filesDir/userAccount/typeFolder/fileName, so the folder is the
                    // SessionUser value, not an email argument. saveFileWithUnzipped closes
                    // inputStream itself; the second close in finally has no effect, per the
                    // Closeable contract.
                    isFileSaved = saveFileWithUnzipped(context, userAccount, fileDetail.getFileType(), inputStream, fileName);
                    if (isFileSaved) {
                        Log.v("", ":::file saved Successfully :" + fileName);

                        ContentValues values = new ContentValues();
                        // Size in MB from the Content-Length header, with integer division first:
                        // 1,500,000 bytes / 1024 = 1464, / 1024.0f = 1.4297, formatted "1.43" in
                        // the default locale. An unknown length of -1 gives 0 / 1024.0f, formatted
                        // "0.00".
                        float contentLength = httpResponse.getEntity().getContentLength() / 1024 / 1024.0f;
                        String fileSize = String.format("%.2f", contentLength);
                        values.put("doc_file_size", fileSize);
                        // Updates every row of the type's provider table whose doc_file_name
                        // equals fileName; a save still counts as successful if no row matches.
                        context.getContentResolver().update(DocumentContract.getUriFromFileType(fileDetail.getFileType()), values, "doc_file_name" + "=?", new String[]{fileName});

                    } else {
                        Log.v("", ":::file save failed :" + fileName);
                    }
                    Log.i("ZenviRelLog", "Download File Flow - Step 5 isfilesaved:" + isFileSaved);
                    return isFileSaved;
                }
            }
            return false;
        } catch (Exception e) {
            // log exception
            Log.v("", ":::filedownload exception");
            Log.i("ZenviRelLog", "error orrcurred while downmloading the file :");
            Log.i("ZenviRelLog", "Download File Flow - Step 6");
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            e.printStackTrace();
        } finally {
            // Runs on both the return and the exception path, so the response stream is released
            // whatever happens.
            closeConnection(inputStream);
        }
        return isFileSaved;
    }


    public static boolean isFileExist(File file) {
        // A zero-length file counts as absent, so an empty leftover from a failed write reads as
        // not existing.
        if (file != null && file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Copies a private document to the app's external files area, or to the cache directory when
     * external storage is not mounted, and returns the copy. If the external copy fails, it
     * returns the private source file when that exists. In the cache branch a failure returns
     * null. Only types "0" to "2" are mapped; any other value leaves fileSource null, so the text
     * "null" becomes part of the source path.
     */
    public static File copyFileToSDCard(Context mContext, String fileName, String emailId, String documentType) {
        DebugHelper.logRequest(TAG, "copyFileToSDCard starts here", 8);
        File destinationFile = null;
        File system = null;
        InputStream mInputStream = null;
        FileOutputStream mFileOutputStream = null;

        if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            String fileSource = null;
            try {
                DebugHelper.logRequest(TAG, "external media mounted");
                if (documentType.equals("0")) {
                    fileSource = "Original_documents";
                } else if (documentType.equals("1")) {
                    fileSource = "Signed_documents";
                } else if (documentType.equals("2")) {
                    fileSource = "Draft_documents";
                }

                File externalStoragePublicDirectory;
                // DIRECTORY_DOCUMENTS exists only from API 19, so older devices use the root of
                // the app's external files directory.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    externalStoragePublicDirectory = mContext.getExternalFilesDir(null);
                } else {
                    externalStoragePublicDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                }

                // Copies go into a subfolder named after the app's app_name string.
                File appDir = new File(externalStoragePublicDirectory, mContext.getString(R.string.app_name));

                Log.i("Media Mounted:", "Media appDir:" + appDir.toString());
                Log.i("Media Mounted:", " mContext.getString(R.string.app_name)" + mContext.getString(R.string.app_name));

                if (!appDir.exists()) {
                    boolean isDirectoryCreated = appDir.mkdirs();
                    DebugHelper.logRequest(TAG, "is directory created " + isDirectoryCreated, 8);
                    Log.i(TAG, "is directory created " + isDirectoryCreated);
                }

                DebugHelper.logRequest(TAG, "app directory can write " + appDir.canWrite(), 8);
                DebugHelper.logRequest(TAG, "app directory path" + appDir.getPath(), 8);
                Log.i(TAG, "app directory path" + appDir.getPath());
                destinationFile = new File(appDir.getAbsolutePath(), fileName);
                DebugHelper.logRequest(TAG, "user file" + destinationFile.getPath(), 8);
                DebugHelper.logRequest(TAG, "user file can write " + destinationFile.canWrite(), 8);
                Log.i(TAG, "user file" + destinationFile.getPath());
                Log.i(TAG, "user file can write " + destinationFile.canWrite());

                // createNewFile only runs for a new file; FileOutputStream truncates an existing
                // one anyway, so an earlier copy is overwritten.
                if (!destinationFile.exists()) {
                    Log.i(TAG, "file not exists : ");
                    boolean fileCreated = destinationFile.createNewFile();
                    Log.i(TAG, "file created : " + fileCreated);
                }
                // The destination is opened before the source, so a missing source still leaves an
                // empty destination file before the fallback below.
                mFileOutputStream = new FileOutputStream(destinationFile);
                DebugHelper.logRequest(TAG, "user file path : " + destinationFile.getPath(), 8);
                Log.i(TAG, "user file path : " + destinationFile.getPath());
                system = new File(mContext.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + fileSource + "/" + fileName);
                mInputStream = new FileInputStream(system);

                byte[] buffer = new byte[1024];
                int i = 0;
                while ((i = mInputStream.read(buffer)) > 0) {
                    mFileOutputStream.write(buffer, 0, i);
                }
                // Same path as destinationFile; built only for logging.
                File copiedFile = new File(appDir.getAbsolutePath(), fileName);
                DebugHelper.logRequest(TAG, "copied file" + copiedFile.getPath(), 8);
                Log.i("Copied File:", "copiedFile:" + copiedFile);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
                DebugHelper.logRequest(TAG, "File not found exception : " + exception.getLocalizedMessage(), 1);
                Crashlytics.logException(new FileNotFoundException("File not found external storage : " + exception.getLocalizedMessage()));
                File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + fileSource + "/" + fileName);
                Log.i(TAG, "returning private file : " + file.getPath() + " " + file.exists());
                DebugHelper.logRequest(TAG, "returning private file : " + file.getPath() + " " + file.exists(), 1);
                return file.exists() ? file : null;
            } catch (IOException e) {
                e.printStackTrace();
                DebugHelper.logRequest(TAG, "IO exception : " + e.getLocalizedMessage(), 1);
                Crashlytics.logException(new IOException("IO exception internal storage : " + e.getLocalizedMessage()));

                File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + fileSource + "/" + fileName);
                Log.i(TAG, "returning private file : " + file.getPath() + " " + file.exists());
                DebugHelper.logRequest(TAG, "returning private file : " + file.getPath() + " " + file.exists(), 1);
                return file.exists() ? file : null;
            } finally {
                // Runs before the returns in the catch blocks, so both streams are closed on every
                // path.
                closeConnection(mInputStream);
                closeConnection(mFileOutputStream);
            }
        } else {
            // Without mounted external storage the copy goes to the cache directory, using the
            // same source-folder mapping as above.
            DebugHelper.logRequest(TAG, "external memory not found", 8);
            String fileSource = null;
            if (documentType.equals("0")) {
                fileSource = "Original_documents";
            } else if (documentType.equals("1")) {
                fileSource = "Signed_documents";
            } else if (documentType.equals("2")) {
                fileSource = "Draft_documents";
            }
            try {
                destinationFile = new File(mContext.getCacheDir(), fileName);
                // The result is ignored; an existing cache file is kept and then truncated by the
                // stream below.
                destinationFile.createNewFile();
                DebugHelper.logRequest(TAG, "user file cache" + destinationFile.getPath(), 8);

                mFileOutputStream = new FileOutputStream(destinationFile);
                system = new File(mContext.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + fileSource + "/" + fileName);
                mInputStream = new FileInputStream(system);

                int i = 0;
                byte[] buffer = new byte[1024];
                while ((i = mInputStream.read(buffer)) > 0) {
                    mFileOutputStream.write(buffer, 0, i);
                }

                File copiedFile = destinationFile;
                DebugHelper.logRequest(TAG, "copied file cache" + copiedFile.getPath(), 8);
                Log.i("Copied File:", "copiedFile:" + copiedFile);
            } catch (FileNotFoundException e) {
                // Unlike the mounted branch, there is no fallback to the private file here; the
                // caller gets null.
                destinationFile = null;
                e.printStackTrace();
                DebugHelper.logRequest(TAG, "File not found exception cache : " + e.getLocalizedMessage(), 1);
                Crashlytics.logException(new FileNotFoundException("File not found internal storage : " + e.getLocalizedMessage()));
            } catch (IOException e) {
                destinationFile = null;
                e.printStackTrace();
                DebugHelper.logRequest(TAG, "IO exception cache : " + e.getLocalizedMessage(), 1);
                Crashlytics.logException(new IOException("IO exception internal storage : " + e.getLocalizedMessage()));
            } finally {

                closeConnection(mInputStream);
                closeConnection(mFileOutputStream);
            }
        }
        // The logged flag is true when no file is returned.
        DebugHelper.logRequest(TAG, "return copied file : " + (destinationFile == null ? true : false), 8);
        return destinationFile;
    }

    /**
     * Copies the whole source over the destination through file channels; FileOutputStream
     * truncates any existing destination first. Closing each channel also closes the stream it
     * came from.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // A single transfer starting at destination position 0, asking for the full source
            // size.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    /**
     * Writes a gzip-compressed copy of srcTempPath to destTempPath and returns that file. Any
     * exception is printed and gives null, possibly leaving a partial file at destTempPath.
     */
    public static File getGZippedFile(String srcTempPath, String destTempPath) {

        File zippedFile = null;
        FileOutputStream mFileOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            mFileOutputStream = new FileOutputStream(destTempPath);
            gzipOutputStream = new GZIPOutputStream(new BufferedOutputStream(mFileOutputStream));

            byte[] buffer = new byte[1024];
            FileInputStream fileInputStream = new FileInputStream(srcTempPath);
            bufferedInputStream = new BufferedInputStream(fileInputStream, 1024);
            int len;

            // Reads up to 1 KB at a time until end of stream (-1) and compresses each chunk.
            while ((len = bufferedInputStream.read(buffer, 0, buffer.length)) != -1) {
                gzipOutputStream.write(buffer, 0, len);
            }

            // Closing the gzip stream before building the File writes the gzip trailer and flushes
            // the buffered output; the second close in finally has no effect.
            bufferedInputStream.close();
            gzipOutputStream.close();
            zippedFile = new File(destTempPath);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeConnection(bufferedInputStream);
            closeConnection(gzipOutputStream);
            closeConnection(mFileOutputStream);
        }

        return zippedFile;
    }

    /**
     * This method helps to save the file inside the private file mode
     */
    public static boolean saveFileWithUnzipped(Context context, String folderName,
                                               String fileType, InputStream responseInputStream, String fileName) {
        // Writes the response bytes as received to filesDir/folderName/typeFolder/fileName and
        // returns true only when the full stream was written. Both streams are closed here on
        // every path, so the caller cannot reuse responseInputStream.
        boolean success = false;

        FileOutputStream fos = null;

        if (folderName != null) {
            try {
                File folder = new File(context.getFilesDir(), folderName);

                // If the account folder neither exists nor can be created, nothing is written and
                // false is returned.
                if (folder.exists() || folder.mkdirs()) {

                    // Unlike getDocumentTypeString, only "0" to "2" are mapped; any other type
                    // leaves docType "", so new File(folder, "") is the account folder itself. A
                    // null fileType throws, is caught below and gives false.
                    String docType = "";
                    if (fileType.equals("0")) {
                        docType = "Original_documents";
                    } else if (fileType.equals("1")) {
                        docType = "Signed_documents";
                    } else if (fileType.equals("2")) {
                        docType = "Draft_documents";
                    }

                    File file = new File(folder, docType);

                    // Rejects names that resolve outside the type folder. Example: "../a.pdf"
                    // under .../Draft_documents resolves to .../a.pdf, which fails the prefix
                    // check, so nothing is written and false is returned. An empty name resolves
                    // to the folder itself and is rejected too.
                    if ((file.exists() || file.mkdir())
                            && isInsideFolder(file, new File(file.getAbsolutePath() + "/" + fileName))) {
                        String filePath = file.getAbsolutePath() + "/" + fileName;
                        Log.v("", "::::downloadedFile outputFilePath : " + filePath);
                        // Overwrites any existing file of the same name.
                        fos = new FileOutputStream(filePath);

                        byte[] buffer = new byte[1024];
                        int i;

                        while ((i = responseInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, i);
                        }
                        // Set only after the copy loop ends, so any exception mid-stream leaves it
                        // false.
                        success = true;
                    }
                }
            } catch (SocketException sockEx) {
                sockEx.printStackTrace();
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();

            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeConnection(fos);
                closeConnection(responseInputStream);
            }
            return success;
        }
        // Reached only for a null folderName; the input stream is still closed so the caller never
        // has to.
        closeConnection(fos);
        closeConnection(responseInputStream);
        return false;

    }

    /**
     * This method helps to delete the corresponding private file
     */
    public static void deletePrivateFile(Context context, String documentName) {
        try {
            // Resolves the name directly in the root of the files directory, not in the
            // per-account folders. A name containing a path separator makes getFileStreamPath
            // throw IllegalArgumentException, which is caught and printed.
            File file = context.getFileStreamPath(documentName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method helps to delete the corresponding private file
     */

    public static boolean deletePrivateFile(Context context, String emailId, String docType, String fileName) {

        boolean isFileDeleted = false;
        // Targets filesDir/emailId/typeFolder/fileName. A null fileName or a missing file returns
        // false without deleting anything.
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + getDocumentTypeString(docType);
        if (fileName != null) {
            File file = new File(filePath, fileName);

            if (file.exists()) {
                isFileDeleted = file.delete();
            }
            // Flag and path are joined with no separator in the log.
            Log.v("", "::::deletePrivateFile path:" + isFileDeleted + file.getAbsolutePath());
        }

        return isFileDeleted;
    }

    public static boolean deletePrivateFile(Context context, String userId, String emailId, String docType, String fileName) {

        boolean isFileDeleted = false;
        // Same as above, but with a userId subfolder below the type folder.
        String filePath = context.getFilesDir().getAbsolutePath() + "/" + emailId + "/" + getDocumentTypeString(docType) + "/" + userId;
        if (fileName != null) {
            File file = new File(filePath, fileName);

            if (file.exists()) {
                isFileDeleted = file.delete();
            }
            Log.v("", "::::deletePrivateFile path:" + isFileDeleted + file.getAbsolutePath());
        }

        return isFileDeleted;
    }

    /**
     * Maps 0 to Original, 1 to Signed, 2 to Draft, 4 to Pending and 7 to Template; any other code
     * gives "". A null docType throws NullPointerException.
     */
    public static String getDocumentTypeString(String docType) {
        return (docType.equals("0")) ? "Original_documents"
                : ((docType.equals("1")) ? "Signed_documents"
                : ((docType.equals("2")) ? "Draft_documents"
                : ((docType.equals("4")) ? "Pending_documents"
                : ((docType.equals("7")) ? "Template_documents" : ""))));
    }

    public static void deleteGZipFile(String srcTempPath) {
        // Deletes by full path and ignores the delete result.
        File file = new File(srcTempPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * This method helps to delete the corresponding private files
     */

    public static boolean deleteMultiplePrivateFiles(Context context, String emailId, String docType, ArrayList<String> fileNames) {

        // Returns true when docType is non-null and every listed file that exists was deleted.
        // Missing files count as success, so an empty list gives true. A null docType gives false
        // without touching disk.
        boolean isFileDeleted = false;

        String filePath = context.getFilesDir().getAbsolutePath();

        if (docType != null) {

            isFileDeleted = true;
            // fileNames must not be null, because the loop condition reads its size.
            for (int iFileCounter = 0; iFileCounter < fileNames.size(); iFileCounter++) {

                // The same folder for every name; only the file name changes per iteration.
                String targetFullPath = filePath + "/" + emailId + "/" + getDocumentTypeString(docType);

                if (fileNames != null) {

                    File file = new File(targetFullPath, fileNames.get(iFileCounter));

                    // A failed delete clears the flag but the loop continues, so later files are
                    // still tried.
                    if (file.exists() && !file.delete()) {
                        isFileDeleted = false;
                    }
                }

            }

        }

        return isFileDeleted;
    }

    public static boolean deleteDraftDocument(Context context, File draftDocumentPath) {

        // Returns the delete result; a null or missing path gives false.
        if (draftDocumentPath != null && draftDocumentPath.exists()) {
            return draftDocumentPath.delete();
        }
        return false;
    }


    /**
     * This method helps to store the file inside the private mode
     */
    public static boolean saveFile(Context context, String folderName,
                                   boolean isOriginalOrDraftMode, InputStream responseInputStream, String fileName) {
        // Writes the stream to filesDir/folderName/Signed_documents when the flag is true,
        // otherwise to Original_documents. Then it copies the result into a temp subfolder of that
        // type folder. It returns true only after both writes succeed and closes both streams on
        // every path.
        boolean success = false;


        FileOutputStream fos = null;

        if (folderName != null) {
            try {
                File folder = new File(context.getFilesDir(), folderName);

                if (folder.exists() || folder.mkdirs()) {

                    // to give the name for the corresponding document
                    String docName = "";
                    if (isOriginalOrDraftMode) {
                        docName = "Signed_documents";
                    } else {
                        docName = "Original_documents";
                    }

                    File file = new File(folder, docName);

                    if ((file.exists() || file.mkdir())
                            && isInsideFolder(file, new File(file.getAbsolutePath() + "/" + fileName))
                            && isInsideFolder(new File(file, "temp"), new File(new File(file, "temp").getAbsolutePath() + "/" + fileName))) {
                        String filePath = file.getAbsolutePath() + "/" + fileName;
                        Log.d("file", "output file path : " + filePath);

                        //To save the file inside the private folder
                        File fileSigned = new File(filePath);
                        fos = new FileOutputStream(filePath);

                        byte[] buffer = new byte[1024];
                        int i;

                        while ((i = responseInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, i);
                        }

                        //To save the file Inside the temporary Directory
                        File tempDir = new File(file, "temp");

                        if (!tempDir.exists()) {
                            // The mkdir result is ignored; if the folder is missing, copyFile
                            // throws, the method returns false and the main file remains written.
                            tempDir.mkdir();
                        }

                        String tempFullPath = tempDir.getAbsolutePath() + "/" + fileName;
                        File destFile = new File(tempFullPath);
                        // FileOutputStream keeps no Java-side buffer, so bytes written through fos
                        // are already in the file when copyFile reads it, even though fos is still
                        // open.
                        copyFile(fileSigned, destFile);

                        success = true;
                    }
                }
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();

            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                closeConnection(fos);
                closeConnection(responseInputStream);
            }
            return success;
        }
        closeConnection(fos);
        closeConnection(responseInputStream);
        return false;
    }

    /**
     * Method to close connection
     *
     * @param connection InputStream
     */

    public static void closeConnection(InputStream connection) {
        // Accepts null. A failure on close is logged and reported to Crashlytics instead of
        // thrown, so callers can use it in finally blocks.
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception ex) {
                DebugHelper.logRequest(TAG, "exception on closing stream : " + ex.getLocalizedMessage(), 1);
                Crashlytics.logException(new IOException("exception on closing stream  : " + ex.getLocalizedMessage()));
            }
        }
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        // Canonical paths resolve ".", ".." and symbolic links. The trailing separator stops a
        // sibling such as ".../Draft_documents2/x" from matching the prefix ".../Draft_documents".
        // IOException from canonicalisation reaches the callers' catch blocks.
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    public static void closeConnection(OutputStream fos) {
        // Accepts null and drops any exception from close without logging it, unlike the
        // InputStream overload.
        if (fos != null) {
            try {
                fos.close();
            } catch (Exception ex) {
            }
        }
    }


}
