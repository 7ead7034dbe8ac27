/*
 * Copies a document from the app's private vault folders to a readable location and returns the
 * copy. getFile picks a subfolder from a numeric source code, then streams
 * filesDir/vault/subfolder/filename to one of two places. When external storage is mounted, the
 * copy goes into an app-named folder under the external Documents directory; otherwise it goes
 * into the cache directory. Failures are reported to Crashlytics: the external branch then returns
 * the private source file if it exists, while the cache branch returns null. The two close helpers
 * run in finally blocks, so streams close on every path.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.zalvetra.zenvirel.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.AppLogger;

public abstract class FileUtils {

    private static final String TAG = "m";

    public static File getFile(Context mContext, String filename, String vaultName, String sourceDirectory, String signedFolderName) {

        InputStream in = null;
        OutputStream out = null;

        String state = Environment.getExternalStorageState();
        String folderName = null;
        // Codes 0, 1, 2 and 9 select the subfolder, with 1 nesting signedFolderName under
        // SignedDocuments. Any other code leaves folderName null, which string concatenation turns
        // into a literal "null" path segment. A null sourceDirectory throws a
        // NullPointerException.
        if (sourceDirectory.equals("0")) {
            folderName = "OriginalDocuments";
        } else if (sourceDirectory.equals("1")) {
            folderName = "SignedDocuments/" + signedFolderName;
        } else if (sourceDirectory.equals("2")) {
            folderName = "DraftDocuments";
        }else if (sourceDirectory.equals("9")) {
            folderName = "UploadAttachments";
        }

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try{
                File downloadDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                // The destination is <external Documents>/<app_name>/filename, and the folder is
                // created on first use.
                File appDirectory = new File( downloadDirectory, mContext.getString(R.string.app_name));
                AppLogger.log("Media Mounted:", "Media appDir:" + appDirectory.toString());
                AppLogger.log("Media Mounted:", " mContext.getString(R.string.app_name)" + mContext.getString(R.string.app_name));
                if (!appDirectory.exists()){
                    boolean isCreated = appDirectory.mkdirs();
                    AppLogger.log(TAG, "is directory created " + isCreated);
                }

                AppLogger.log(TAG,"app directory path" +appDirectory.getPath());
                File myAppFile = new File(appDirectory.getAbsolutePath(), filename);
                AppLogger.log(TAG,"user file" +myAppFile.getPath());
                AppLogger.log(TAG,"user file can write " +myAppFile.canWrite());
                if (!myAppFile.exists()) {
                    AppLogger.log(TAG,"file not exists : ");
                    boolean isFileCreated = myAppFile.createNewFile();
                    AppLogger.log(TAG,"file created : " +isFileCreated);
                }
                // The destination is opened, which creates or truncates it, before the source is
                // opened. A missing source therefore still leaves an empty destination file behind
                // when the catch falls back.
                out = new FileOutputStream(myAppFile);
                AppLogger.log(TAG, "user file path : " + myAppFile.getPath());
                File sourceFile = new File(mContext.getFilesDir().getAbsolutePath() + "/"+ vaultName + "/" + folderName + "/" + filename);
                InputStream inputStream = new FileInputStream(sourceFile);
                in = inputStream;
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the copy; each chunk is at most
                // 1024 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                File file = new File(appDirectory.getAbsolutePath(), filename);
                return file;
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(new FileNotFoundException("File not found external storage : " + fileNotFoundException.getLocalizedMessage()));
                // Hands back the private source itself if it exists, otherwise null. The finally
                // block still closes both streams after this return value is computed.
                File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + vaultName + "/" + folderName + "/" + filename);
                AppLogger.log(TAG, "returning private file : " + file.getPath() + " " + file.exists());
                return file.exists() ? file : null;
            } catch (IOException ioException){
                ioException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(new IOException("IO exception internal storage : " + ioException.getLocalizedMessage()));
                File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + vaultName + "/" + folderName + "/" + filename);
                AppLogger.log(TAG, "returning private file : " + file.getPath() + " " + file.exists());
                return file.exists() ? file : null;
            } finally {
                closeInputQuietly(in);
                closeOutputQuietly(out);
            }

        }else {
            try {
                // Without mounted external storage, the copy goes to the cache directory under the
                // same filename.
                File myAppFile = new File(mContext.getCacheDir(), filename);
                myAppFile.createNewFile();
                out = new FileOutputStream(myAppFile);
                File sourceFile = new File( mContext.getFilesDir().getAbsolutePath() + "/" + vaultName + "/" + folderName + "/" + filename);
                InputStream inputStream = new FileInputStream(sourceFile);
                in = inputStream;
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                File copiedFile = myAppFile;
                AppLogger.log("Copied File:", "copiedFile:" + copiedFile);
                return copiedFile;
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(new FileNotFoundException("File not found internal storage : " + fileNotFoundException.getLocalizedMessage()));
            } catch (IOException ioException) {
                ioException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(new IOException("IO exception internal storage : " + ioException.getLocalizedMessage()));
            } finally {
                closeInputQuietly(in);
                closeOutputQuietly(out);
            }
            // Reached only when one of the catches above ran.
            return  null;

        }
    }

    /**
     * Closes a possibly null stream and reports any close failure to Crashlytics instead of
     * throwing it.
     */
    public static void closeInputQuietly(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new IOException("exception on closing stream  : " + e.getLocalizedMessage()));
        }
    }

    /**
     * Works like closeInputQuietly but for output streams; close failures are discarded without
     * being recorded.
     */
    public static void closeOutputQuietly(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();

            }

        } catch (Exception e) {
        }
    }
}
