package dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Builds the Dropbox v2 client that the import screens list and download with. When the system
 * property {@value #SERVER_PROPERTY} names a server (its base URL), the client's calls to Dropbox's
 * API and content hosts go there instead, as zenvirel.server points the app at its backend.
 */
public final class DropboxClientFactory {

    public static final String SERVER_PROPERTY = "zenvirel.dropbox";

    /** Client identifier sent to Dropbox with each request. */
    private static final String CLIENT_IDENTIFIER = "zenvirel.home";

    private DropboxClientFactory() {
    }

    /** A new client is built on every call, for the token given. */
    public static DbxClientV2 getClient(String accessToken) {
        DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder(CLIENT_IDENTIFIER);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            builder.withHttpRequestor(new ServerRequestor(server));
        }
        return new DbxClientV2(builder.build(), accessToken);
    }

    /**
     * Sends each call to the named server, keeping its path; the server's certificate is checked
     * against the platform's trust store, not against the roots pinned for Dropbox's own hosts.
     */
    private static final class ServerRequestor extends StandardHttpRequestor {
        private final String server;

        ServerRequestor(String server) {
            super(Config.DEFAULT_INSTANCE);
            this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        }

        @Override
        protected HttpURLConnection prepRequest(String url, Iterable<HttpRequestor.Header> headers, boolean streaming) throws IOException {
            // "https://api.dropboxapi.com/2/files/list_folder" keeps its path "/2/files/list_folder".
            return super.prepRequest(server + url.substring(url.indexOf('/', "https://".length())), headers, streaming);
        }

        @Override
        protected void configureConnection(HttpsURLConnection connection) {
            connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
    }
}
