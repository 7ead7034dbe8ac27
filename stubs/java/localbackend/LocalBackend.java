/*
 * Stand-in for the app's own backend, which can't be had here: its REST API (v4/v5/v6 users,
 * files, drawings, purchases, tokens, one-time codes, attachments, in-app messages), the
 * transactions and documents API (/api/v1/...), the sign-in token service and HubSpot's form
 * submissions. A small HTTP server (the JDK's) on a free local port, with an in-memory store;
 * every answer is built from the request and the store. start() points the app's settings
 * (system properties zenvirel.server and zenvirel.hubspot) at it. Purchases are never verified:
 * every user stays unpaid. One-time codes and e-mail links are written to the log (stdout).
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalBackend {

    /** A registered user and what the server keeps for the user. */
    static final class User {
        long id;
        String email, password, firstName, lastName, company = "", version;
        boolean verified;
        final String referralCode = UUID.randomUUID().toString().substring(0, 8);
        final JsonObject preferences = new JsonObject();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> drawings = new LinkedHashMap<>();
        final Map<String, JsonObject> contactTokens = new LinkedHashMap<>();
        int invitesSent;
    }

    /** A stored file: an original, draft, signed copy, template or pending request (transaction). */
    static final class Doc {
        long id;
        String kind, name, state, message = "", hash = UUID.randomUUID().toString();
        byte[] content = new byte[0];
        User owner;
        long created = System.currentTimeMillis() / 1000, modified = created;
        boolean ordered, inPerson, shared;
        JsonArray signers = new JsonArray();
        final Map<String, JsonObject> attachments = new LinkedHashMap<>();
        int reminders;
    }

    interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** One request: path groups, query, body and the user its credentials name. */
    static final class Call {
        String method;
        Matcher path;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String contentType;
        String authorization;
        User user;

        String text() { return new String(body, StandardCharsets.UTF_8); }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(text());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Form fields, or the text parts of a multipart body. */
        Map<String, String> form() {
            Map<String, String> out = new LinkedHashMap<>();
            if (contentType != null && contentType.startsWith("multipart/")) {
                for (Part p : parts()) if (p.fileName == null) out.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            } else {
                parseQuery(text(), out);
            }
            return out;
        }

        /** The first file part of a multipart body. */
        Part file() {
            for (Part p : parts()) if (p.fileName != null) return p;
            return null;
        }

        List<Part> parts() {
            List<Part> out = new ArrayList<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!m.find()) return out;
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : raw.split("--" + Pattern.quote(m.group(1)))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = chunk.substring(0, split);
                String data = chunk.substring(split + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Part p = new Part();
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                p.name = n.find() ? n.group(1) : "";
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                p.fileName = f.find() ? f.group(1) : null;
                p.data = data.getBytes(StandardCharsets.ISO_8859_1);
                out.add(p);
            }
            return out;
        }
    }

    static final class Part {
        String name, fileName;
        byte[] data;
    }

    static final class Reply {
        final int code;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new Gson();
    private static LocalBackend running;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    final Map<Long, Doc> docs = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    /** In-app messages that a run sets (system property zenvirel.inappmsg, a JSON array) or adds. */
    final List<JsonObject> inAppMessages = new ArrayList<>();

    private LocalBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        String messages = System.getProperty("zenvirel.inappmsg");
        if (messages != null) {
            for (JsonElement e : JsonParser.parseString(messages).getAsJsonArray()) inAppMessages.add(e.getAsJsonObject());
        }
        userRoutes();
        fileRoutes();
        transactionRoutes();
        otherRoutes();
    }

    /** Starts the server once per process and points the app's settings at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new LocalBackend();
            running.server.start();
            System.setProperty("zenvirel.server", running.baseUrl());
            System.setProperty("zenvirel.hubspot", running.baseUrl() + "hubspot/");
            log("backend listening on " + running.baseUrl());
        }
        return running.baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void log(String line) {
        System.out.println("[local backend] " + line);
    }

    // ---- routing -----------------------------------------------------------------------------

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, "/?" + path + "/?", false, handler));
    }

    private void open(String method, String path, Handler handler) {
        routes.add(new Route(method, "/?" + path + "/?", true, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = error(400, "bad_request", String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean empty = reply.code == 204 || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.body = readAll(exchange.getRequestBody());
        call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) parseQuery(rawQuery, call.query);
        String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(call.method)) continue;
            call.path = m;
            call.user = userFor(call.authorization);
            if (!r.open && call.user == null) return error(401, "unauthorized", "no valid access token");
            return r.handler.handle(call);
        }
        return pathKnown ? error(405, "method_not_allowed", call.method + " " + path) : error(404, "not_found", path);
    }

    /** "Bearer t", or "Basic base64(t:placeholder)", names the user that the token t was issued to. */
    private User userFor(String authorization) {
        if (authorization == null) return null;
        if (authorization.startsWith("Bearer ")) return tokens.get(authorization.substring(7).trim());
        String[] basic = basic(authorization);
        return basic == null ? null : tokens.get(basic[0]);
    }

    private static String[] basic(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String plain = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = plain.indexOf(':');
        return colon < 0 ? null : new String[] {plain.substring(0, colon), plain.substring(colon + 1)};
    }

    // ---- users and sessions ------------------------------------------------------------------

    private void userRoutes() {
        open("POST", "v4/user", c -> {
            JsonObject r = c.json();
            String email = str(r, "email").toLowerCase();
            if (email.isEmpty() || !email.contains("@")) return error(400, "invalid_email", "a valid e-mail is needed");
            if (users.containsKey(email)) return error(409, "email_already_exists", "an account exists for " + email);
            User u = new User();
            u.id = ids.incrementAndGet();
            u.email = email;
            u.password = str(r, "password_hash");
            u.firstName = str(r, "first_name");
            u.lastName = str(r, "last_name");
            u.version = str(r, "version");
            users.put(email, u);
            sendVerification(u);
            return tokenFor(u, 201);
        });
        open("POST", "v4/token", c -> {
            String[] basic = basic(c.authorization);
            User u = basic == null ? null : users.get(basic[0].toLowerCase());
            if (u != null && u.password.equals(basic[1])) return tokenFor(u, 201);
            User current = userFor(c.authorization);
            if (current != null) return tokenFor(current, 201);
            return error(401, "invalid_credentials", "wrong e-mail or password");
        });
        open("POST", "v4/token/(?!expire)(\\w+)", c -> {
            User u = users.get(str(c.json(), "email").toLowerCase());
            return u == null ? error(404, "user_not_found", "no account for this sign-in") : tokenFor(u, 200);
        });
        route("POST", "v4/token/expire", c -> {
            tokens.remove(c.form().getOrDefault("access_token", ""));
            return empty(204);
        });
        route("POST", "v4/user/verify", c -> {
            sendVerification(c.user);
            return empty(200);
        });
        open("GET", "verify/([\\w-]+)", c -> {
            String email = codes.remove("verify:" + c.path.group(1));
            if (email == null || !users.containsKey(email)) return error(404, "link_expired", "unknown link");
            users.get(email).verified = true;
            return new Reply(200, "E-mail verified".getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        route("GET", "v4/user", c -> json(200, userDetails(c.user)));
        route("PUT", "v4/user", c -> {
            if (c.contentType != null && c.contentType.contains("json")) {
                String version = str(c.json(), "version");
                if (!version.isEmpty()) c.user.version = version;
                return empty(204);
            }
            String email = c.form().getOrDefault("email", "").toLowerCase();
            if (!email.contains("@")) return error(400, "invalid_email", "a valid e-mail is needed");
            if (users.containsKey(email)) return error(409, "email_already_exists", "an account exists for " + email);
            users.remove(c.user.email);
            c.user.email = email;
            c.user.verified = false;
            users.put(email, c.user);
            sendVerification(c.user);
            return empty(204);
        });
        route("GET", "v4/user/status", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("email_verified", c.user.verified ? 1 : 0);
            o.addProperty("id", String.valueOf(c.user.id));
            o.addProperty("status", 1);
            return json(200, o);
        });
        Handler readPreferences = c -> {
            JsonObject o = new JsonObject();
            o.add("default_settings", new JsonObject());
            o.add("custom_settings", c.user.preferences.deepCopy());
            return json(200, o);
        };
        Handler writePreferences = c -> {
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) c.user.preferences.add(e.getKey(), e.getValue());
            for (Map.Entry<String, String> e : (c.contentType != null && c.contentType.contains("json")
                    ? new LinkedHashMap<String, String>() : c.form()).entrySet()) {
                c.user.preferences.addProperty(e.getKey(), e.getValue());
            }
            return empty(204);
        };
        route("GET", "v4/user/preference", readPreferences);
        route("PUT", "v4/user/preference", writePreferences);
        route("GET", "v4/user/settings", readPreferences);
        route("PUT", "v4/user/settings", writePreferences);
        route("POST", "v4/user/settings", writePreferences);
        open("POST", "v4/password/reset", c -> {
            User u = users.get(c.form().getOrDefault("email", "").toLowerCase());
            if (u == null) return error(404, "user_not_found", "no account for this e-mail");
            String code = newCode();
            codes.put("reset:" + code, u.email);
            log("password reset code for " + u.email + ": " + code);
            return empty(201);
        });
        route("POST", "v4/device", c -> {
            JsonObject d = c.json();
            c.user.devices.put(str(d, "device_id"), d);
            return json(201, d);
        });
        route("DELETE", "v4/device", c -> c.user.devices.remove(str(c.json(), "device_id")) == null
                ? error(404, "device_not_found", "no such device") : empty(200));
        route("GET", "v4/user/referral", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("referral_code", c.user.referralCode);
            o.addProperty("total_referral_count", c.user.invitesSent);
            o.addProperty("active_referral_count", (int) users.values().stream()
                    .filter(u -> c.user.referralCode.equals(u.preferences.has("referral_code") ? str(u.preferences, "referral_code") : null)).count());
            o.addProperty("is_referral_promotion_active", false);
            return json(200, o);
        });
        route("POST", "v4/user/referral/invite", c -> {
            JsonObject r = c.json();
            JsonArray to = r.has("recipients") && r.get("recipients").isJsonArray() ? r.getAsJsonArray("recipients") : new JsonArray();
            if (to.size() == 0) return error(400, "no_recipients", "nobody to invite");
            c.user.invitesSent += to.size();
            outbox.add(r);
            return empty(204);
        });
        route("GET", "v4/user/inappmsg/android", c -> {
            int after = Integer.parseInt(c.query.getOrDefault("msg_id", "0"));
            for (JsonObject m : inAppMessages) {
                if (m.has("message_id") && m.get("message_id").getAsInt() > after) return json(200, m);
            }
            return empty(204);
        });
    }

    private void sendVerification(User u) {
        String code = UUID.randomUUID().toString();
        codes.put("verify:" + code, u.email);
        log("verification link for " + u.email + ": " + baseUrl() + "verify/" + code);
    }

    private Reply tokenFor(User u, int code) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("id", u.id);
        return json(code, o);
    }

    private JsonObject userDetails(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("company", u.company);
        o.addProperty("imported_file_count", count(u, "original"));
        o.addProperty("signed_file_count", count(u, "signed"));
        o.addProperty("referrer_code", u.referralCode);
        o.addProperty("is_paid", false);
        o.addProperty("account_type", "free");
        o.addProperty("email_verified", u.verified ? 1 : 0);
        o.addProperty("document_credits", 0);
        return o;
    }

    private long count(User u, String kind) {
        return docs.values().stream().filter(d -> d.owner == u && d.kind.equals(kind)).count();
    }

    // ---- files -------------------------------------------------------------------------------

    private void fileRoutes() {
        route("GET", "v4/files", c -> {
            JsonObject o = new JsonObject();
            int total = 0;
            for (String kind : new String[] {"draft", "original", "pending", "signed"}) {
                JsonArray list = list(c.user, kind);
                total += list.size();
                o.add(kind, list);
            }
            o.addProperty("count", total);
            return json(200, o);
        });
        route("GET", "v4/files/(original|draft|signed|pending)", c -> {
            JsonObject o = new JsonObject();
            JsonArray list = list(c.user, c.path.group(1));
            o.addProperty("count", list.size());
            o.add("files", list);
            return json(200, o);
        });
        route("POST", "v4/files/(original|draft|signed)", c -> {
            Part file = c.file();
            if (file == null) return error(400, "no_file", "the upload carries no file");
            Map<String, String> form = c.form();
            Doc d = newDoc(c.user, c.path.group(1), form.getOrDefault("name", file.fileName));
            d.content = file.data;
            return json(201, fileJson(d));
        });
        route("PUT", "v4/files/draft/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            Part file = c.file();
            if (file != null) d.content = file.data;
            d.name = c.form().getOrDefault("name", d.name);
            d.modified = now();
            return json(200, fileJson(d));
        });
        route("GET", "v4/files/(original|draft|signed|pending)/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(2)));
            return d == null ? notFound() : json(200, d.kind.equals("pending") ? pendingJson(d, c.user) : fileJson(d));
        });
        route("GET", "v4/files/(original|draft|signed|pending)/(\\d+)/download", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(2)));
            return d == null ? notFound() : download(d);
        });
        route("PUT", "v4/files/(original|draft|signed|pending)/(\\d+)", c -> {
            Doc d = own(c, 2);
            if (d == null) return notFound();
            String name = c.form().getOrDefault("name", str(c.json(), "name"));
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            d.name = name;
            d.modified = now();
            return json(200, fileJson(d));
        });
        route("POST", "v4/files/(original|draft|signed|pending)/delete", c -> {
            int deleted = 0;
            for (String id : c.query.getOrDefault("id", "").split(",")) {
                Doc d = id.isEmpty() ? null : docs.get(Long.parseLong(id.trim()));
                if (d != null && d.owner == c.user && d.kind.equals(c.path.group(1))) {
                    docs.remove(d.id);
                    deleted++;
                }
            }
            return deleted == 0 ? notFound() : empty(200);
        });
        route("POST", "v4/files/signed/(\\d+)/reimport", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            Doc copy = newDoc(c.user, "original", c.form().getOrDefault("name", d.name));
            copy.content = d.content;
            return json(201, fileJson(copy));
        });
        route("POST", "v4/files/share", c -> {
            JsonObject r = c.json();
            JsonObject o = new JsonObject();
            if (!r.has("recipients") || r.get("recipients").toString().length() <= 4) {
                JsonObject errors = new JsonObject();
                errors.addProperty("recipients", "nobody to send to");
                o.add("errors", errors);
                return json(400, o);
            }
            outbox.add(r);
            log("e-mail sent: " + r);
            o.add("errors", null);
            return json(200, o);
        });
        // requests for signature
        route("POST", "v4/files/pending", c -> {
            JsonObject r = c.json();
            Doc source = docs.get(longOf(r, "original_file_id"));
            if (source == null || source.owner != c.user) return notFound();
            Doc d = pendingFrom(c.user, source, r);
            JsonObject o = new JsonObject();
            o.addProperty("pending_file_id", String.valueOf(d.id));
            return json(201, o);
        });
        route("POST", "v5/files/pending/template", c -> {
            JsonObject r = c.json();
            Doc source = docs.get(longOf(r, "template_file_id"));
            if (source == null || !source.kind.equals("template")) return notFound();
            Doc d = pendingFrom(c.user, source, r);
            d.inPerson = bool(r, "is_in_person");
            if (r.has("name")) d.name = str(r, "name");
            JsonObject o = new JsonObject();
            o.addProperty("pending_file_id", String.valueOf(d.id));
            return json(201, o);
        });
        route("GET", "v4/files/pending/status", c -> {
            Doc d = byHash(c.query.getOrDefault("request_hash", ""));
            return d == null ? notFound() : json(200, pendingJson(d, null));
        });
        route("POST", "v4/files/pending/(\\d+)/remind", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(400, "not_pending", "the request is " + d.state);
            d.reminders++;
            log("reminder " + d.reminders + " sent for " + d.name);
            return empty(200);
        });
        route("POST", "v4/files/pending/(\\d+)/cancel", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            d.state = "voided";
            d.message = c.form().getOrDefault("message", "");
            return empty(200);
        });
        route("POST", "v4/files/pending/(\\d+)/decline", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            signer.addProperty("state", "declined");
            signer.addProperty("decline_message", c.form().getOrDefault("message", ""));
            d.state = "declined";
            return empty(200);
        });
        route("POST", "v4/files/pending/(\\d+)/finalize", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            Part file = c.file();
            if (file == null) return error(400, "no_file", "the signed file is missing");
            d.content = file.data;
            sign(d, signer);
            return json(200, pendingJson(d, c.user));
        });
        route("POST", "v4/files/pending/(\\d+)/signing/url", c -> {
            Doc d = own(c, 1);
            String email = c.form().getOrDefault("recipient_email", "");
            if (d == null || signerOf(d, email) == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "sign/" + d.hash + "?signer=" + email);
            return json(200, o);
        });
        route("GET", "v5/pending/signing/url/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "sign/" + d.hash + "?signer=" + c.user.email);
            return json(200, o);
        });
        route("POST", "v5/rs/edit/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonObject r = c.json();
            JsonArray signers = r.has("pendingSigners") ? r.getAsJsonArray("pendingSigners") : r.getAsJsonArray("signers");
            if (signers == null || signers.size() == 0) return error(400, "no_signers", "a request needs a signer");
            d.signers = normalizeSigners(d, signers);
            return json(200, pendingJson(d, c.user));
        });
        // templates
        route("GET", "v5/library/template", c -> {
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) if (d.kind.equals("template") && (d.owner == c.user || d.shared)) list.add(templateJson(d, c.user));
            return json(200, list);
        });
        route("GET", "v5/library/template/role-color-codes", c -> {
            JsonArray colours = new JsonArray();
            for (String colour : new String[] {"#F5A623", "#4A90E2", "#7ED321", "#BD10E0", "#D0021B", "#50E3C2"}) colours.add(colour);
            return json(200, colours);
        });
        Handler templateDetails = c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            return d == null || !d.kind.equals("template") ? notFound() : json(200, templateJson(d, c.user));
        };
        route("GET", "v5/library/template/(\\d+)", templateDetails);
        route("GET", "v6/library/template/(\\d+)", templateDetails);
        route("GET", "v5/library/template/(\\d+)/download", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            return d == null || !d.kind.equals("template") ? notFound() : download(d);
        });
        route("DELETE", "v5/library/template", c -> {
            JsonElement ids = c.json().get("id");
            int deleted = 0;
            if (ids != null) {
                for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : single(ids)) {
                    Doc d = docs.get(id.getAsLong());
                    if (d != null && d.owner == c.user && d.kind.equals("template")) {
                        docs.remove(d.id);
                        deleted++;
                    }
                }
            }
            return deleted == 0 ? notFound() : empty(200);
        });
        route("PUT", "v5/library/template/rename/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            String name = c.form().getOrDefault("name", str(c.json(), "name"));
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            d.name = name;
            d.modified = now();
            return json(200, templateJson(d, c.user));
        });
        route("PUT", "v5/library/template/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonObject r = c.json();
            d.shared = bool(r, "make_public");
            if (r.has("hash") && !r.get("hash").isJsonNull()) d.hash = str(r, "hash");
            return json(200, templateJson(d, c.user));
        });
        // attachments of a pending request
        route("POST", "v6/files/pending/(\\d+)/attachments/request_secure_upload", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            String key = UUID.randomUUID().toString();
            JsonObject a = c.json();
            a.addProperty("file_id", String.valueOf(ids.incrementAndGet()));
            a.addProperty("key", key);
            a.addProperty("signer", c.user.email);
            a.addProperty("status", "requested");
            d.attachments.put(key, a);
            JsonObject o = new JsonObject();
            o.addProperty("file_id", str(a, "file_id"));
            o.addProperty("pending_file_id", String.valueOf(d.id));
            o.addProperty("upload_method", "PUT");
            o.addProperty("upload_url", baseUrl() + "upload/" + key);
            o.addProperty("key", key);
            o.addProperty("status", "requested");
            return json(200, o);
        });
        open("PUT", "upload/([\\w-]+)", c -> {
            uploads.put(c.path.group(1), c.body);
            return empty(200);
        });
        route("PUT", "v6/files/pending/(\\d+)/attachments", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            String key = str(c.json(), "key");
            JsonObject a = d == null ? null : d.attachments.get(key);
            if (a == null || !uploads.containsKey(key)) return notFound();
            a.addProperty("status", "uploaded");
            a.addProperty("size", uploads.get(key).length);
            JsonObject o = a.deepCopy();
            o.addProperty("pending_file_id", String.valueOf(d.id));
            return json(200, o);
        });
        route("GET", "v6/files/pending/(\\d+)/attachments", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonArray list = new JsonArray();
            for (JsonObject a : d.attachments.values()) if ("uploaded".equals(str(a, "status"))) list.add(a);
            JsonObject o = new JsonObject();
            o.addProperty("pending_file_id", String.valueOf(d.id));
            o.add("attachments", list);
            o.addProperty("status", "ok");
            return json(200, o);
        });
        route("DELETE", "v6/files/pending/(\\d+)/attachments/documents/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            boolean removed = d.attachments.values().removeIf(a -> c.path.group(2).equals(str(a, "file_id")));
            return removed ? empty(200) : notFound();
        });
        route("DELETE", "v6/files/pending/(\\d+)/attachments/signer/([^/]+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            String signer = c.path.group(2);
            boolean removed = d.attachments.values().removeIf(a -> signer.equals(str(a, "signer")) || signer.equals(str(a, "recipient_id")));
            return removed ? empty(200) : notFound();
        });
    }

    private Doc newDoc(User owner, String kind, String name) {
        Doc d = new Doc();
        d.id = ids.incrementAndGet();
        d.kind = kind;
        d.name = name;
        d.owner = owner;
        d.state = kind.equals("pending") ? "pending" : "none";
        docs.put(d.id, d);
        return d;
    }

    private Doc pendingFrom(User owner, Doc source, JsonObject request) {
        JsonArray signers = request.has("recipients") ? request.getAsJsonArray("recipients") : request.getAsJsonArray("signers");
        if (signers == null || signers.size() == 0) throw new IllegalArgumentException("a request needs a signer");
        Doc d = newDoc(owner, "pending", source.name);
        d.content = source.content;
        d.message = str(request, "message");
        d.ordered = bool(request, "is_ordered");
        d.signers = normalizeSigners(d, signers);
        return d;
    }

    private JsonArray normalizeSigners(Doc d, JsonArray given) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonElement e : given) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            order++;
            if (!s.has("signer_order")) s.addProperty("signer_order", order);
            if (!s.has("recipient_id")) s.addProperty("recipient_id", String.valueOf(ids.incrementAndGet()));
            if (!s.has("state")) s.addProperty("state", "pending");
            s.addProperty("transaction_id", d.id);
            out.add(s);
        }
        return out;
    }

    /** Marks a signer signed; when all have signed, the request completes and the owner gets a signed copy. */
    private void sign(Doc d, JsonObject signer) {
        signer.addProperty("state", "signed");
        signer.addProperty("updated_time", now());
        d.modified = now();
        for (JsonElement e : d.signers) if (!"signed".equals(str(e.getAsJsonObject(), "state"))) return;
        d.state = "completed";
        Doc signed = newDoc(d.owner, "signed", d.name);
        signed.content = d.content;
    }

    private JsonObject signerOf(Doc d, String email) {
        for (JsonElement e : d.signers) {
            JsonObject s = e.getAsJsonObject();
            if (email != null && email.equalsIgnoreCase(str(s, "email"))) return s;
        }
        return null;
    }

    /** A file that the user owns or is asked to sign. */
    private Doc visible(User u, long id) {
        Doc d = docs.get(id);
        if (d == null) return null;
        return d.owner == u || signerOf(d, u.email) != null || (d.kind.equals("template") && d.shared) ? d : null;
    }

    private Doc own(Call c, int group) {
        Doc d = docs.get(Long.parseLong(c.path.group(group)));
        return d != null && d.owner == c.user ? d : null;
    }

    private Doc byHash(String hash) {
        for (Doc d : docs.values()) if (d.hash.equals(hash)) return d;
        return null;
    }

    private JsonArray list(User u, String kind) {
        JsonArray list = new JsonArray();
        for (Doc d : docs.values()) {
            if (!d.kind.equals(kind)) continue;
            if (d.owner == u) list.add(kind.equals("pending") ? pendingJson(d, u) : fileJson(d));
            else if (kind.equals("pending") && signerOf(d, u.email) != null) list.add(pendingJson(d, u));
        }
        return list;
    }

    private Reply download(Doc d) {
        Reply r = new Reply(200, d.content, "application/pdf");
        r.headers.put("X-last-modified-time", String.valueOf(d.modified));
        r.headers.put("Content-Disposition", "attachment; filename=\"" + d.name + "\"");
        return r;
    }

    private JsonObject fileJson(Doc d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("created_time", d.created);
        o.addProperty("last_modified_time", d.modified);
        o.addProperty("user_id", d.owner.id);
        o.addProperty("password_protected", false);
        o.addProperty("document_url", baseUrl() + "v4/files/" + d.kind + "/" + d.id + "/download");
        o.addProperty("checksum", Integer.toHexString(java.util.Arrays.hashCode(d.content)));
        return o;
    }

    private JsonObject pendingJson(Doc d, User viewer) {
        JsonObject o = fileJson(d);
        o.addProperty("status", d.state);
        o.addProperty("message", d.message);
        o.addProperty("is_ordered", d.ordered);
        o.addProperty("is_in_person", d.inPerson);
        o.addProperty("owner_email", d.owner.email);
        o.addProperty("owner_first_name", d.owner.firstName);
        o.addProperty("owner_last_name", d.owner.lastName);
        o.addProperty("hash_recipient_id", d.hash);
        o.add("recipients", d.signers.deepCopy());
        JsonObject mine = viewer == null ? null : signerOf(d, viewer.email);
        boolean myTurn = mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state)
                && (!d.ordered || nextSigner(d) == mine);
        o.addProperty("is_need_your_action", myTurn);
        o.addProperty("is_waiting_for_others", "pending".equals(d.state) && !myTurn);
        return o;
    }

    private JsonObject nextSigner(Doc d) {
        for (JsonElement e : d.signers) if (!"signed".equals(str(e.getAsJsonObject(), "state"))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject templateJson(Doc d, User viewer) {
        JsonObject o = fileJson(d);
        o.addProperty("modified_time", d.modified);
        o.addProperty("is_shared", d.shared);
        o.addProperty("is_owned", d.owner == viewer);
        o.addProperty("hash", d.hash);
        o.addProperty("link", d.shared ? baseUrl() + "template/" + d.hash : null);
        o.addProperty("message", d.message);
        o.addProperty("document_url", baseUrl() + "v5/library/template/" + d.id + "/download");
        return o;
    }

    // ---- transactions and documents (/api/v1) ------------------------------------------------

    private void transactionRoutes() {
        route("POST", "api/v1/transactions", c -> {
            JsonObject r = c.json();
            JsonArray documents = r.has("documents") ? r.getAsJsonArray("documents") : new JsonArray();
            Doc source = null;
            for (JsonElement e : documents) {
                JsonObject doc = e.getAsJsonObject();
                for (String key : new String[] {"id", "document_id", "template_id", "file_id"}) {
                    if (source == null && doc.has(key)) source = docs.get(doc.get(key).getAsLong());
                }
            }
            Doc d = newDoc(c.user, "pending", str(r, "name"));
            if (source != null) {
                d.content = source.content;
                if (d.name.isEmpty()) d.name = source.name;
            }
            d.message = str(r, "message");
            d.ordered = bool(r, "is_ordered");
            d.state = r.has("state") ? str(r, "state") : "draft";
            d.signers = normalizeSigners(d, r.has("signers") ? r.getAsJsonArray("signers") : new JsonArray());
            return json(201, transactionJson(d, c.user));
        });
        route("GET", "api/v1/transactions/state/(\\w+)", c -> {
            String state = c.path.group(1);
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) {
                if (!d.kind.equals("pending")) continue;
                JsonObject mine = signerOf(d, c.user.email);
                boolean match;
                switch (state) {
                    case "pending_on_me": match = mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state); break;
                    case "pending_on_others": match = d.owner == c.user && "pending".equals(d.state); break;
                    case "drafts": match = d.owner == c.user && "draft".equals(d.state); break;
                    case "in_person": match = d.owner == c.user && d.inPerson && "pending".equals(d.state); break;
                    default: match = (d.owner == c.user || mine != null) && state.equals(d.state);
                }
                if (match) list.add(transactionJson(d, c.user));
            }
            return json(200, list);
        });
        route("GET", "api/v1/public/transactions/status", c -> {
            Doc d = byHash(c.query.getOrDefault("hash", ""));
            return d == null ? notFound() : json(200, transactionJson(d, null));
        });
        route("GET", "api/v1/transactions/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            return d == null ? notFound() : json(200, transactionJson(d, c.user));
        });
        Handler update = c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonObject r = c.json();
            if (r.has("message")) d.message = str(r, "message");
            if (r.has("name")) d.name = str(r, "name");
            d.modified = now();
            return json(200, transactionJson(d, c.user));
        };
        route("PUT", "api/v1/transactions/(\\d+)", update);
        route("PATCH", "api/v1/transactions/(\\d+)", update);
        route("POST", "api/v1/transactions/(\\d+)/rename", update);
        route("PUT", "api/v1/transactions/(\\d+)/rename", update);
        route("POST", "api/v1/transactions/(\\d+)/send", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            if (d.signers.size() == 0) return error(400, "no_signers", "a request needs a signer");
            d.state = "pending";
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/sign", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonObject signer = signerOf(d, c.user.email);
            Part file = c.contentType != null && c.contentType.startsWith("multipart/") ? c.file() : null;
            if (file != null) d.content = file.data;
            if (signer == null && d.owner == c.user) {
                d.state = "completed";
                Doc signed = newDoc(c.user, "signed", d.name);
                signed.content = d.content;
            } else if (signer != null) {
                sign(d, signer);
            } else {
                return notFound();
            }
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/cancel", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            d.state = "voided";
            d.message = str(c.json(), "message");
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/decline", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            signer.addProperty("state", "declined");
            signer.addProperty("decline_message", str(c.json(), "message"));
            d.state = "declined";
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/remind", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(400, "not_pending", "the request is " + d.state);
            d.reminders++;
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/edit", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonObject r = c.json();
            if (r.has("signers")) d.signers = normalizeSigners(d, r.getAsJsonArray("signers"));
            return json(200, transactionJson(d, c.user));
        });
        route("POST", "api/v1/transactions/(\\d+)/embedded/signing/url", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "sign/" + d.hash);
            return json(200, o);
        });
        route("POST", "api/v1/transactions/share", c -> {
            outbox.add(c.json());
            return empty(200);
        });
        route("GET", "api/v1/documents/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            return d == null ? notFound() : json(200, documentJson(d));
        });
        route("GET", "api/v1/documents/(\\d+)/download", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            return d == null ? notFound() : download(d);
        });
        route("POST", "api/v1/documents", c -> {
            Part file = c.file();
            Doc d = newDoc(c.user, "original", file == null ? str(c.json(), "name") : c.form().getOrDefault("name", file.fileName));
            d.content = file == null ? c.body : file.data;
            return json(201, documentJson(d));
        });
        Handler renameDocument = c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            String name = str(c.json(), "name");
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            d.name = name;
            d.modified = now();
            return json(200, documentJson(d));
        };
        route("PUT", "api/v1/documents/(\\d+)", renameDocument);
        route("PATCH", "api/v1/documents/(\\d+)", renameDocument);
        route("POST", "api/v1/documents/reimport/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            String name = str(c.json(), "name");
            Doc copy = newDoc(c.user, "original", name.isEmpty() ? d.name : name);
            copy.content = d.content;
            return json(201, documentJson(copy));
        });
        route("DELETE", "api/v1/documents", c -> {
            JsonArray list = c.json().has("ids") ? c.json().getAsJsonArray("ids") : new JsonArray();
            int deleted = 0;
            for (JsonElement id : list) {
                Doc d = docs.get(id.getAsLong());
                if (d != null && d.owner == c.user) {
                    docs.remove(d.id);
                    deleted++;
                }
            }
            return deleted == 0 ? notFound() : empty(204);
        });
    }

    private JsonObject transactionJson(Doc d, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("message", d.message);
        o.addProperty("state", d.state);
        o.addProperty("type", d.inPerson ? "in_person" : "rs");
        o.addProperty("document_url", baseUrl() + "api/v1/documents/" + d.id + "/download");
        o.addProperty("created_time", d.created);
        o.addProperty("updated_time", d.modified);
        o.addProperty("created_at", d.created);
        o.addProperty("modified_at", d.modified);
        o.addProperty("owner", d.owner.id);
        o.addProperty("owner_email", d.owner.email);
        o.addProperty("owner_first_name", d.owner.firstName);
        o.addProperty("owner_last_name", d.owner.lastName);
        o.addProperty("is_deleted", false);
        o.addProperty("is_ordered", d.ordered);
        o.addProperty("is_readonly", viewer != null && d.owner != viewer);
        o.addProperty("has_markers", false);
        o.add("signers", d.signers.deepCopy());
        JsonObject next = nextSigner(d);
        if (next != null) o.add("next_signer_id", next.get("recipient_id"));
        JsonObject mine = viewer == null ? null : signerOf(d, viewer.email);
        o.addProperty("pending_on_me", mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state));
        o.addProperty("pending_on_others", d.owner == viewer && "pending".equals(d.state));
        return o;
    }

    private JsonObject documentJson(Doc d) {
        JsonObject o = fileJson(d);
        o.addProperty("type", d.kind);
        o.addProperty("page_count", pageCount(d.content));
        o.addProperty("doc_order", 1);
        return o;
    }

    /** Pages of a PDF: its "/Type /Page" objects. */
    static int pageCount(byte[] pdf) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![s\\w])").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (m.find()) pages++;
        return pages;
    }

    // ---- drawings, codes, purchases, tokens, forms -------------------------------------------

    private void otherRoutes() {
        route("POST", "v4/drawing", c -> {
            Map<String, String> form = c.form();
            String type = form.getOrDefault("type", "");
            if (!type.equals("signature") && !type.equals("initials")) return error(400, "invalid_type", "type is signature or initials");
            JsonObject drawing = new JsonObject();
            drawing.addProperty("data", form.getOrDefault("signature", ""));
            drawing.addProperty("is_deleted", false);
            drawing.addProperty("last_modified_time", now());
            c.user.drawings.put(type, drawing);
            JsonObject o = new JsonObject();
            o.addProperty("last_modified_time", now());
            return json(200, o);
        });
        route("GET", "v4/drawing", c -> {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonObject> e : c.user.drawings.entrySet()) o.add(e.getKey(), e.getValue());
            return json(200, o);
        });
        route("POST", "v4/drawing/delete", c -> {
            JsonObject drawing = c.user.drawings.get(c.form().getOrDefault("type", ""));
            if (drawing == null) return notFound();
            drawing.addProperty("data", "");
            drawing.addProperty("is_deleted", true);
            drawing.addProperty("last_modified_time", now());
            return empty(204);
        });
        route("POST", "v4/recipient/send_otp", c -> {
            String file = str(c.json(), "pending_file_id");
            Doc d = file.isEmpty() ? null : visible(c.user, Long.parseLong(file));
            if (d == null) return notFound();
            String code = newCode();
            codes.put("otp:" + c.user.email + ":" + file, code);
            log("one-time code for " + c.user.email + " on " + d.name + ": " + code);
            return empty(200);
        });
        route("POST", "v4/recipient/verify_otp", c -> {
            JsonObject r = c.json();
            String key = "otp:" + c.user.email + ":" + str(r, "pending_file_id");
            String code = codes.get(key);
            if (code == null) return error(404, "otp_not_sent", "no code was sent");
            if (!code.equals(str(r, "otp"))) return error(400, "invalid_otp", "the code is wrong");
            codes.remove(key);
            return empty(200);
        });
        route("GET", "v4/purchase", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", 0);
            o.add("purchases", new JsonArray());
            return json(200, o);
        });
        route("POST", "v4/purchase/android", c -> error(402, "purchase_not_verified", "no purchase can be verified here"));
        route("GET", "v4/purchase/payg/exists", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", false);
            return json(200, o);
        });
        route("GET", "v4/tokens", c -> {
            String type = c.query.getOrDefault("type", "");
            JsonArray list = new JsonArray();
            JsonObject t = c.user.contactTokens.get(type);
            if (t != null) list.add(t);
            return json(200, list);
        });
        route("POST", "v4/tokens", c -> {
            JsonObject t = c.json();
            String type = t.has("type") ? str(t, "type") : "outlook";
            c.user.contactTokens.put(type, t);
            return json(201, t);
        });
        route("DELETE", "v4/tokens", c -> c.user.contactTokens.remove(c.query.getOrDefault("type", "")) == null
                ? notFound() : empty(200));
        open("POST", "hubspot/submissions/v3/integration/submit/([^/]+)/([^/]+)", c -> {
            JsonObject r = c.json();
            if (!r.has("fields")) return error(400, "missing_fields", "a form submission has fields");
            r.addProperty("portal", c.path.group(1));
            r.addProperty("form", c.path.group(2));
            outbox.add(r);
            JsonObject o = new JsonObject();
            o.addProperty("inlineMessage", "Thanks for submitting the form.");
            return json(200, o);
        });
    }

    // ---- helpers -----------------------------------------------------------------------------

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long longOf(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? -1 : Long.parseLong(s);
    }

    private static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s.equals("true") || s.equals("1");
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static Reply empty(int code) {
        return new Reply(code, new byte[0], "application/json");
    }

    private static Reply notFound() {
        return error(404, "file_not_found", "no such file");
    }

    private static Reply error(int code, String errorCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", errorCode);
        o.addProperty("message", message);
        return json(code, o);
    }

    private static void parseQuery(String raw, Map<String, String> out) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
