package dropbox;

import com.dropbox.core.http.HttpRequestor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers the Dropbox API v2 requests that the import makes (files/list_folder and
 * files/download) from a folder on this machine, so the real Dropbox SDK runs without reaching a
 * Dropbox server. Dropbox paths are taken relative to the folder ("" is its root). Other endpoints
 * answer 404.
 */
public final class LocalFolderHttpRequestor extends HttpRequestor {

    private final File root;

    public LocalFolderHttpRequestor(File root) {
        this.root = root;
    }

    @Override
    public Response doGet(String url, Iterable<Header> headers) throws IOException {
        return handle(url, headers, new byte[0]);
    }

    @Override
    public Uploader startPost(String url, Iterable<Header> headers) {
        return new LocalUploader(url, headers);
    }

    @Override
    public Uploader startPut(String url, Iterable<Header> headers) {
        return new LocalUploader(url, headers);
    }

    private final class LocalUploader extends Uploader {
        private final String url;
        private final Iterable<Header> headers;
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        LocalUploader(String url, Iterable<Header> headers) {
            this.url = url;
            this.headers = headers;
        }

        @Override
        public OutputStream getBody() {
            return body;
        }

        @Override
        public void close() {
            body.reset();
        }

        @Override
        public void abort() {
            body.reset();
        }

        @Override
        public Response finish() throws IOException {
            return handle(url, headers, body.toByteArray());
        }
    }

    Response handle(String url, Iterable<Header> headers, byte[] body) throws IOException {
        try {
            if (url.endsWith("/2/files/list_folder")) {
                JSONObject arg = new JSONObject(new String(body, StandardCharsets.UTF_8));
                return listFolder(arg.optString("path", ""));
            }
            if (url.endsWith("/2/files/download")) {
                JSONObject arg = new JSONObject(headerValue(headers, "Dropbox-API-Arg"));
                return download(arg.getString("path"));
            }
        } catch (JSONException e) {
            return error(400, "Error in call: " + e.getMessage());
        }
        return error(404, "Unknown endpoint: " + url);
    }

    private Response listFolder(String path) throws JSONException {
        File folder = resolve(path);
        if (folder == null || !folder.isDirectory()) {
            return pathNotFound();
        }
        File[] children = folder.listFiles();
        List<File> sorted = children == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(children));
        Collections.sort(sorted, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        JSONArray entries = new JSONArray();
        for (File child : sorted) {
            entries.put(metadata(child));
        }
        JSONObject result = new JSONObject();
        result.put("entries", entries);
        result.put("cursor", "local");
        result.put("has_more", false);
        return json(200, result.toString(), null);
    }

    private Response download(String path) throws JSONException, IOException {
        File file = resolve(path);
        if (file == null || !file.isFile()) {
            return pathNotFound();
        }
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/octet-stream"));
        headers.put("Dropbox-API-Result", Collections.singletonList(metadata(file).toString()));
        headers.put("dropbox-api-result", Collections.singletonList(metadata(file).toString()));
        headers.put("X-Dropbox-Request-Id", Collections.singletonList("local"));
        InputStream in = new FileInputStream(file);
        return new Response(200, in, headers);
    }

    private JSONObject metadata(File file) throws JSONException {
        String displayPath = displayPath(file);
        JSONObject entry = new JSONObject();
        entry.put(".tag", file.isDirectory() ? "folder" : "file");
        entry.put("name", file.getName());
        entry.put("id", "id:" + Integer.toHexString(displayPath.hashCode()));
        entry.put("path_lower", displayPath.toLowerCase(Locale.ROOT));
        entry.put("path_display", displayPath);
        if (!file.isDirectory()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            entry.put("client_modified", modified);
            entry.put("server_modified", modified);
            // A revision is at least nine hex digits; the file's time and size make one.
            entry.put("rev", String.format(Locale.ROOT, "%015x", file.lastModified() ^ file.length()));
            entry.put("size", file.length());
        }
        return entry;
    }

    /** "/a/b.pdf" relative to the root; null when the path leaves the root. */
    private File resolve(String path) {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        File file = relative.isEmpty() ? root : new File(root, relative);
        try {
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private String displayPath(File file) {
        String relative = root.toURI().relativize(file.toURI()).getPath();
        if (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return "/" + relative;
    }

    private static String headerValue(Iterable<Header> headers, String name) {
        for (Header header : headers) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return "{}";
    }

    private static Response pathNotFound() throws JSONException {
        JSONObject notFound = new JSONObject().put(".tag", "not_found");
        JSONObject path = new JSONObject().put(".tag", "path").put("path", notFound);
        JSONObject error = new JSONObject()
                .put("error_summary", "path/not_found/")
                .put("error", path);
        return json(409, error.toString(), null);
    }

    private static Response error(int status, String message) {
        return new Response(status, new ByteArrayInputStream(message.getBytes(StandardCharsets.UTF_8)),
                Collections.singletonMap("Content-Type", Collections.singletonList("text/plain")));
    }

    private static Response json(int status, String body, Map<String, List<String>> extra) {
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        headers.put("X-Dropbox-Request-Id", Collections.singletonList("local"));
        if (extra != null) {
            headers.putAll(extra);
        }
        return new Response(status, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), headers);
    }
}
