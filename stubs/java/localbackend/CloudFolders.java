/*
 * Stand-in for the servers of the cloud stores that the app imports from, served by the local
 * backend beside its own routes: Dropbox's API v2 (files/list_folder on its API host,
 * files/download and files/upload, which makes the folders of its path, on its content host) under
 * /dropbox/, answered from the folder that the system property zenvirel.dropbox.dir names, and its
 * login page (1/connect on its web host), which signs in to that folder and hands a new token back
 * to the app's redirect (the API answers only the tokens it handed out); OneDrive's file downloads
 * under /onedrive/content/, from the folder that zenvirel.onedrive.dir names; and the Drive REST
 * API v3 (files.list with its query's parent and mime types, files.get with alt=media) under
 * /drive/, for the tokens that the Google sign-in stand-in issued (GoogleAuthUtil), from the folder
 * that zenvirel.drive.dir names, whose files' ids are their paths ("root" is the folder); a query
 * by name searches the whole folder, and files.create makes folders and takes resumable uploads
 * (under /upload/drive/) into it. Paths are taken relative to the folder ("" or "/" is its root); a
 * path that leaves it is not found.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class CloudFolders {

    /** The tokens that the Dropbox login page handed out. */
    private static final java.util.Set<String> DROPBOX_TOKENS = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private CloudFolders() {
    }

    static void serve(HttpServer server) {
        server.createContext("/dropbox/", CloudFolders::dropbox);
        server.createContext("/onedrive/content/", CloudFolders::oneDrive);
        server.createContext("/drive/", CloudFolders::drive);
        server.createContext("/upload/drive/", CloudFolders::drive);
    }

    /** The folder that the property names, or null when it is unset or no folder. */
    static File root(String property) {
        String dir = System.getProperty(property);
        File root = dir == null || dir.isEmpty() ? null : new File(dir);
        return root != null && root.isDirectory() ? root : null;
    }

    /** "/a/b.pdf" under the root, or null when the path leaves it. */
    static File resolve(File root, String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        File file = relative.isEmpty() ? root : new File(root, relative);
        String rootPath = root.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(rootPath) || filePath.startsWith(rootPath + File.separator) ? file : null;
    }

    /** "/a/b.pdf" for a file under the root. */
    static String pathOf(File root, File file) {
        String relative = root.toURI().relativize(file.toURI()).getPath();
        return "/" + (relative.endsWith("/") ? relative.substring(0, relative.length() - 1) : relative);
    }

    private static void dropbox(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        File root = root("zenvirel.dropbox.dir");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.endsWith("/1/connect")) {
            login(exchange, root, body);
        } else if (auth == null || !auth.startsWith("Bearer ") || !DROPBOX_TOKENS.contains(auth.substring(7))) {
            send(exchange, 401, "application/json", error("invalid_access_token/", "invalid_access_token"));
        } else if (root == null) {
            send(exchange, 409, "application/json", error("path/not_found/", "path"));
        } else if (path.endsWith("/2/files/list_folder")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject arg = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            File folder = resolve(root, arg.has("path") ? arg.get("path").getAsString() : "");
            if (folder == null || !folder.isDirectory()) {
                send(exchange, 409, "application/json", error("path/not_found/", "path"));
                return;
            }
            File[] children = folder.listFiles();
            Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            JsonArray entries = new JsonArray();
            for (File child : children) entries.add(metadata(root, child));
            JsonObject result = new JsonObject();
            result.add("entries", entries);
            result.addProperty("cursor", "local");
            result.addProperty("has_more", false);
            send(exchange, 200, "application/json", result.toString());
        } else if (path.endsWith("/2/files/download")) {
            String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            JsonObject arg = JsonParser.parseString(header == null ? "{}" : header).getAsJsonObject();
            File file = arg.has("path") ? resolve(root, arg.get("path").getAsString()) : null;
            if (file == null || !file.isFile()) {
                send(exchange, 409, "application/json", error("path/not_found/", "path"));
                return;
            }
            exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(root, file).toString());
            sendFile(exchange, file, "application/octet-stream");
        } else if (path.endsWith("/2/files/upload")) {
            String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
            JsonObject arg = JsonParser.parseString(header == null ? "{}" : header).getAsJsonObject();
            File file = arg.has("path") ? resolve(root, arg.get("path").getAsString()) : null;
            if (file == null || file.equals(root) || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                send(exchange, 409, "application/json", error("path/malformed_path/", "path"));
                return;
            }
            Files.write(file.toPath(), body);
            send(exchange, 200, "application/json", metadata(root, file).toString());
        } else {
            send(exchange, 404, "text/plain", "Unknown endpoint: " + path);
        }
    }

    /**
     * The login page (GET): a form that sends the request's fields back with Allow. Allowed (POST),
     * it signs in to the folder and sends the browser to the app's "db-<app key>://1/connect" with
     * a new token (an OAuth 2 token goes as oauth_token "oauth2:" and its secret), the account's id
     * and the request's state, as the SDK's AuthActivity reads them.
     */
    private static void login(HttpExchange exchange, File root, byte[] body) throws IOException {
        boolean allowed = "POST".equals(exchange.getRequestMethod());
        java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        String query = allowed ? new String(body, StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery();
        LocalBackend.parseQuery(query == null ? "" : query, fields);
        if (!allowed) {
            StringBuilder page = new StringBuilder("<html><body><form method=\"post\">");
            for (java.util.Map.Entry<String, String> e : fields.entrySet()) {
                page.append("<input type=\"hidden\" name=\"").append(e.getKey().replace("\"", "&quot;"))
                        .append("\" value=\"").append(e.getValue().replace("\"", "&quot;")).append("\"/>");
            }
            send(exchange, 200, "text/html", page.append("<button>Allow</button></form></body></html>").toString());
        } else if (root == null || !fields.containsKey("k")) {
            send(exchange, 401, "text/html", "No Dropbox account can be signed in to.");
        } else {
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            DROPBOX_TOKENS.add(token);
            String uid = Integer.toString(root.getCanonicalPath().hashCode() & 0x7fffffff);
            exchange.getResponseHeaders().set("Location", "db-" + fields.get("k") + "://1/connect?oauth_token=oauth2%3A"
                    + "&oauth_token_secret=" + token + "&uid=" + uid + "&state=" + java.net.URLEncoder.encode(fields.getOrDefault("state", ""), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        }
    }

    private static JsonObject metadata(File root, File file) {
        String path = pathOf(root, file);
        JsonObject entry = new JsonObject();
        entry.addProperty(".tag", file.isDirectory() ? "folder" : "file");
        entry.addProperty("name", file.getName());
        entry.addProperty("id", "id:" + Integer.toHexString(path.hashCode()));
        entry.addProperty("path_lower", path.toLowerCase(Locale.ROOT));
        entry.addProperty("path_display", path);
        if (file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            entry.addProperty("client_modified", modified);
            entry.addProperty("server_modified", modified);
            // A revision is at least nine hex digits; the file's time and size make one.
            entry.addProperty("rev", String.format(Locale.ROOT, "%015x", file.lastModified() ^ file.length()));
            entry.addProperty("size", file.length());
        }
        return entry;
    }

    private static String error(String summary, String tag) {
        JsonObject error = new JsonObject();
        error.addProperty("error_summary", summary);
        JsonObject detail = new JsonObject();
        detail.addProperty(".tag", tag);
        if ("path".equals(tag)) {
            JsonObject notFound = new JsonObject();
            notFound.addProperty(".tag", "not_found");
            detail.add("path", notFound);
        }
        error.add("error", detail);
        return error.toString();
    }

    /** GET /onedrive/content/a/b.pdf: the file's bytes, as OneDrive's download URLs give them. */
    private static void oneDrive(HttpExchange exchange) throws IOException {
        File root = root("zenvirel.onedrive.dir");
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/onedrive/content".length()), "UTF-8");
        File file = root == null ? null : resolve(root, path);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "itemNotFound");
        } else {
            sendFile(exchange, file, "application/octet-stream");
        }
    }

    private static final String FOLDER = "application/vnd.google-apps.folder";

    private static void drive(HttpExchange exchange) throws IOException {
        // Media downloads come under the root's download/ path, uploads under the host's /upload/.
        String raw = exchange.getRequestURI().getRawPath().replaceFirst("^/drive/download/", "/drive/").replaceFirst("^/upload/drive/", "/drive/drive/");
        String query = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        File root = root("zenvirel.drive.dir");
        String prefix = "/drive/drive/v3/files";
        // GoogleAuthUtil (in the app's class loader) records each token it issues as a system property.
        if (auth == null || !auth.startsWith("Bearer ") || System.getProperty("zenvirel.google.token." + auth.substring(7)) == null) {
            send(exchange, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"Login Required.\"}}");
        } else if (root == null || !raw.startsWith(prefix)) {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
        } else if (raw.equals(prefix) && !"GET".equals(exchange.getRequestMethod())) {
            createDriveFile(exchange, root, query);
        } else if (raw.equals(prefix)) {
            String q = "";
            for (String pair : query.split("&")) {
                if (pair.startsWith("q=")) q = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
            java.util.regex.Matcher parent = java.util.regex.Pattern.compile("'((?:[^'\\\\]|\\\\.)*)' in parents").matcher(q);
            java.util.regex.Matcher named = java.util.regex.Pattern.compile("name = '((?:[^'\\\\]|\\\\.)*)'").matcher(q);
            boolean inParent = parent.find();
            // A query by name (without a parent) searches the whole drive.
            String name = !inParent && named.find() ? named.group(1).replaceAll("\\\\(.)", "$1") : null;
            File folder = inParent ? driveFile(root, parent.group(1).replaceAll("\\\\(.)", "$1")) : name != null ? root : null;
            if (folder == null || !folder.isDirectory()) {
                send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found.\"}}");
                return;
            }
            java.util.List<String> types = new java.util.ArrayList<>();
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("mimeType (?:contains|=) '([^']*)'").matcher(q);
            while (type.find()) types.add(type.group(1));
            File[] children = inParent ? folder.listFiles() : Files.walk(root.toPath()).map(java.nio.file.Path::toFile)
                    .filter(f -> f.getName().equals(name) && !f.equals(root)).toArray(File[]::new);
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            JsonArray files = new JsonArray();
            for (File child : children) {
                String mimeType = child.isDirectory() ? FOLDER : mimeType(child.getName());
                boolean listed = types.isEmpty();
                for (String t : types) listed |= mimeType.contains(t);
                if (!listed) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("kind", "drive#file");
                entry.addProperty("id", pathOf(root, child).substring(1));
                entry.addProperty("name", child.getName());
                entry.addProperty("mimeType", mimeType);
                files.add(entry);
            }
            JsonObject list = new JsonObject();
            list.addProperty("kind", "drive#fileList");
            list.add("files", files);
            send(exchange, 200, "application/json", list.toString());
        } else {
            File file = driveFile(root, URLDecoder.decode(raw.substring(prefix.length() + 1), "UTF-8"));
            if (file == null || !file.isFile() || !query.contains("alt=media")) {
                send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found.\"}}");
            } else {
                sendFile(exchange, file, mimeType(file.getName()));
            }
        }
    }

    /**
     * files.create: a folder is made at once; a file's resumable upload starts with its metadata,
     * and its content comes in a PUT to the address handed back (whose upload_id is the new path).
     */
    private static void createDriveFile(HttpExchange exchange, File root, String query) throws IOException {
        // Google's client gzips what it sends.
        byte[] body = LocalBackend.gunzipIfNeeded(exchange.getRequestBody().readAllBytes());
        java.util.Map<String, String> params = new java.util.HashMap<>();
        LocalBackend.parseQuery(query, params);
        String id = params.get("upload_id");
        File file = id == null ? null : driveFile(root, id);
        if (id == null) {
            JsonObject meta = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            File parent = driveFile(root, meta.has("parents") ? meta.getAsJsonArray("parents").get(0).getAsString() : "root");
            file = parent == null || !parent.isDirectory() ? null : resolve(parent, meta.get("name").getAsString());
            if (file != null && FOLDER.equals(meta.has("mimeType") ? meta.get("mimeType").getAsString() : "")) {
                file.mkdir();
            } else if (file != null) {
                exchange.getResponseHeaders().set("Location", "https://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/drive/v3/files?uploadType=resumable&upload_id="
                        + java.net.URLEncoder.encode(pathOf(root, file).substring(1), "UTF-8"));
            }
        } else if (file != null && file.getParentFile().isDirectory()) {
            Files.write(file.toPath(), body);
        } else {
            file = null;
        }
        if (file == null) {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"File not found.\"}}");
            return;
        }
        JsonObject created = new JsonObject();
        created.addProperty("kind", "drive#file");
        created.addProperty("id", pathOf(root, file).substring(1));
        created.addProperty("name", file.getName());
        JsonArray parents = new JsonArray();
        parents.add(file.getParentFile().equals(root) ? "root" : pathOf(root, file.getParentFile()).substring(1));
        created.add("parents", parents);
        send(exchange, 200, "application/json", created.toString());
    }

    private static File driveFile(File root, String id) throws IOException {
        return "root".equals(id) ? root : resolve(root, id);
    }

    /** The type Drive records for a file, from its name's ending. */
    private static String mimeType(String name) {
        String ending = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        switch (ending) {
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "txt": return "text/plain";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
        exchange.close();
    }

    static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
