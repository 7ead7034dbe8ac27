package dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

import java.io.File;

/**
 * Builds the Dropbox v2 client that the import screens list and download with. When the system
 * property {@value #LOCAL_DIR_PROPERTY} names a folder on this machine, the client's requests are
 * answered from that folder (see {@link LocalFolderHttpRequestor}) instead of Dropbox's servers.
 */
public final class DropboxClientFactory {

    public static final String LOCAL_DIR_PROPERTY = "zenvirel.dropbox.dir";

    /** Client identifier sent to Dropbox with each request. */
    private static final String CLIENT_IDENTIFIER = "zenvirel.home";

    private DropboxClientFactory() {
    }

    /** A new client is built on every call, for the token given. */
    public static DbxClientV2 getClient(String accessToken) {
        DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder(CLIENT_IDENTIFIER);
        File localRoot = getLocalRoot();
        if (localRoot != null) {
            builder.withHttpRequestor(new LocalFolderHttpRequestor(localRoot));
        }
        return new DbxClientV2(builder.build(), accessToken);
    }

    /** The folder named by {@value #LOCAL_DIR_PROPERTY}, or null when it is unset or no folder. */
    public static File getLocalRoot() {
        String dir = System.getProperty(LOCAL_DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            return null;
        }
        File root = new File(dir);
        return root.isDirectory() ? root : null;
    }
}
