package dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;

import javax.net.ssl.HttpsURLConnection;

/**
 * Builds the Dropbox v2 client that the import screens list and download with. When the system
 * property {@value #SERVER_PROPERTY} names a server (its base URL), the client's calls to Dropbox's
 * API and content hosts go there instead, as zenvirel.server points the app at its backend, and
 * so does the sign-in's login page ({@link #webHost()}).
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
     * The host of the login page that the SDK's AuthActivity opens (its web host): the named
     * server's, with its port and path, or null for Dropbox's own. The SDK sets the host into a URI
     * on its own, where a port or path passes only after a bracketed address, so an IPv4 address
     * goes in its IPv6 form (::ffff:a.b.c.d names the same address).
     */
    public static String webHost() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return null;
        URI uri = URI.create(server);
        String host = uri.getHost().matches("[0-9.]+") ? "[::ffff:" + uri.getHost() + "]" : uri.getHost();
        return host + (uri.getPort() == -1 ? "" : ":" + uri.getPort()) + uri.getRawPath();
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
