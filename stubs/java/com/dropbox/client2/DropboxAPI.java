// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): the Dropbox calls
// the app makes. The stand-in answers them from the folder on this machine that the session's
// access token names (see AndroidAuthSession); Dropbox paths ("/" is the root) are read below that
// folder, and a path that leaves it, or a session without such a folder, fails.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DropboxAPI<SESS_T extends Session> {

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    /** A file or folder; a folder listed with list=true carries its children in contents. */
    public static class Entry {
        public String path;
        public boolean isDir;
        public long bytes;
        /** RFC 1123 date of the last change, as Dropbox writes it. */
        public String modified;
        public List<Entry> contents;

        /** The last part of the path. */
        public String fileName() {
            int slash = path.lastIndexOf('/');
            return slash >= 0 ? path.substring(slash + 1) : path;
        }

        /** The path of the folder that holds this entry, ending with "/". */
        public String parentPath() {
            if ("/".equals(path)) {
                return "";
            }
            int slash = path.lastIndexOf('/');
            return slash > 0 ? path.substring(0, slash + 1) : "/";
        }
    }

    /** The entry at path; with list, a folder's children are in contents (names in order). */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev)
            throws DropboxException {
        File file = resolve(path);
        if (!file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        Entry entry = entryOf(normalise(path), file);
        if (list && file.isDirectory()) {
            entry.contents = new ArrayList<>();
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children, (a, b) -> a.getName().compareTo(b.getName()));
                for (File child : children) {
                    String base = entry.path.endsWith("/") ? entry.path : entry.path + "/";
                    entry.contents.add(entryOf(base + child.getName(), child));
                }
            }
        }
        return entry;
    }

    /** Writes the file at path to os, telling listener how many bytes have come. */
    public void getFile(String path, String rev, OutputStream os, ProgressListener listener)
            throws DropboxException {
        File file = resolve(path);
        if (!file.isFile()) {
            throw new DropboxException("Not a file: " + path);
        }
        long total = file.length();
        long done = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                done += read;
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
            os.flush();
        } catch (IOException e) {
            throw new DropboxException(e);
        }
    }

    private File resolve(String path) throws DropboxException {
        AccessTokenPair token = session.getAccessTokenPair();
        if (token == null || !AndroidAuthSession.LOCAL_TOKEN_KEY.equals(token.key)
                || !new File(token.secret).isDirectory()) {
            throw new DropboxException("Not signed in to Dropbox");
        }
        try {
            File root = new File(token.secret).getCanonicalFile();
            File file = new File(root, normalise(path)).getCanonicalFile();
            if (!file.equals(root) && !file.getPath().startsWith(root.getPath() + File.separator)) {
                throw new DropboxException("Outside the Dropbox folder: " + path);
            }
            return file;
        } catch (IOException e) {
            throw new DropboxException(e);
        }
    }

    private static String normalise(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    private static Entry entryOf(String path, File file) {
        Entry entry = new Entry();
        entry.path = path;
        entry.isDir = file.isDirectory();
        entry.bytes = file.isFile() ? file.length() : 0;
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        entry.modified = format.format(new Date(file.lastModified()));
        return entry;
    }
}
