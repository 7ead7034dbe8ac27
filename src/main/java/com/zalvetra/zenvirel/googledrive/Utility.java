/*
 * Keeps app-wide state set by init, namely the application context and the default
 * SharedPreferences, and uses it for a cached account email and for per-user document folders
 * under the app's internal files directory. init must run before any other member, because every
 * path here dereferences context or pfs. writeToOriginalFileDirectory streams content into an
 * Original_documents folder. copyToTempFile then duplicates a file from there into a temp
 * subfolder inside it.
 */
package com.zalvetra.zenvirel.googledrive;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class helping with various task
 */
public final class Utility {

  static Context context;

  private static SharedPreferences pfs;

  public static void init(Context ctx) {
    context = ctx.getApplicationContext();
    pfs = PreferenceManager.getDefaultSharedPreferences(context);
  }



  public static class AccountManager {
    private static String email;

    public static void setEmail(String email) {
      AccountManager.email = email;
      pfs.edit().putString("account_name", email).apply();
    }

    /**
     * Reads the preference only while the cached field is null, so after setEmail the in-memory
     * value wins. A missing key leaves it null, and the lookup repeats on the next call.
     */
    static String getEmail() {
      if (email == null) {
        email = pfs.getString("account_name", null);
      }
      return email;
    }

    public static boolean isLoggedIn() {
      return getEmail() != null;
    }
  }


  static File getUserDirectory() {
    File docDir;
    // The folder name comes from the SessionUser preference, not from the account_name key that
    // AccountManager writes.
    String userEmail = PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
    File  userDirectory = new File(context.getFilesDir(), userEmail);
    if (!userDirectory.exists()) {
      // mkdirs creates any missing parents, so the mkdir of the child folder below has its parent
      // in place.
      userDirectory.mkdirs();
    }
    docDir = new File(userDirectory, "Original_documents");
    if (!docDir.exists()) {
      docDir.mkdir();
    }
    return docDir;
  }


  static File getDestinationFilepath(String fileName) {
    File originalDocDirectory;
    String path;
    originalDocDirectory = getUserDirectory();
    path = originalDocDirectory.getAbsolutePath() + "/" + fileName;
    return new File(path);
  }

  /**
   * Returns false without touching disk when inputStream is null. Otherwise it copies in 1024-byte
   * chunks until read returns -1 and replaces any existing file of that name. The caller keeps
   * inputStream, which is not closed here. Any exception is logged and gives false.
   */
  static   boolean writeToOriginalFileDirectory(String filename, InputStream inputStream) {
    FileOutputStream outputStream = null;
    int read;
    byte[] bytes;
    boolean writtenSuccessfully = false;

    if (inputStream != null) {

      try {
        outputStream = new FileOutputStream(getDestinationFilepath(filename));
        bytes = new byte[1024];
        while ((read = inputStream.read(bytes)) != -1) {
          outputStream.write(bytes, 0, read);
        }
        outputStream.close();
        writtenSuccessfully = true;
      } catch (Exception e) {
        Log.d("", "Exception: " + e.getLocalizedMessage());
      } finally {
        // This covers the exception path. On success the stream was already closed above, and
        // closing a FileOutputStream a second time has no effect.
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException ignored) {
          }
        }
      }
    }
    return writtenSuccessfully;
  }


  /**
   * Copies Original_documents/fileName to Original_documents/temp/fileName, creating temp if
   * needed. Returns true only when copyFile finishes without an IOException.
   */
  static   boolean copyToTempFile(String fileName) {
    File originalDocDirectory;
    File documentsDirectory;
    String path;
    boolean copySuccessful = false;

    originalDocDirectory = getUserDirectory();

    documentsDirectory = new File(originalDocDirectory, "temp");
    if (!documentsDirectory.exists()) {
      documentsDirectory.mkdir();
    }
    path = documentsDirectory.getAbsolutePath() + "/" + fileName;
    try {
      FileUtils.copyFile(getDestinationFilepath(fileName), new File(path));
      copySuccessful = true;
    } catch (IOException e) {
      com.zalvetra.zenvirel.Log.d("drive", "exceptionhiufsffidsfisd : " + e);
      e.printStackTrace();
    }
    return copySuccessful;
  }


}
