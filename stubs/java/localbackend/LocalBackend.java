/*
 * Stand-in for the app's own backend, which can't be had here: its REST API (v4/v5/v6 users,
 * files, drawings, purchases, tokens, one-time codes, attachments, in-app messages), the
 * transactions and documents API (/api/v1/...), the sign-in token service, the Auth0 tenant's
 * sign-in calls (hosted log-in page, /oauth/token, sign-up, user info, signing keys) and HubSpot's
 * form submissions. A small HTTPS server (the JDK's) on a free local port, with an in-memory store;
 * every answer is built from the request and the store. Its certificate is made for 127.0.0.1 at
 * start, and start() makes this process trust it (javax.net.ssl.trustStore): Auth0 accepts only
 * https domains. start() points the app's settings (system properties zenvirel.server, which is
 * also the Auth0 domain, and zenvirel.hubspot) at it. Purchases are never verified:
 * every user stays unpaid, and each document signed yourself spends one of the user's document
 * credits. One-time codes and e-mail links are written to the log (stdout).
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalBackend {

    /** A registered user and what the server keeps for the user. */
    static final class User {
        long id;
        String email, password, firstName, lastName, company = "", version, initial, customSettings = "{}";
        boolean verified;
        final String referralCode = UUID.randomUUID().toString().substring(0, 8);
        final JsonObject preferences = new JsonObject();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> drawings = new LinkedHashMap<>();
        final Map<String, JsonObject> contactTokens = new LinkedHashMap<>();
        int invitesSent;
        /** Document credits: a new free user has none; each self-signed document spends one, below 0 the plan is needed. */
        int credits;
        final long created = System.currentTimeMillis() / 1000;
        String settingsXml;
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
        /** The CC addresses: recipients with role "viewer", never asked to sign; each gets the signed copy. */
        JsonArray viewers = new JsonArray();
        final Map<String, JsonObject> attachments = new LinkedHashMap<>();
        int reminders;
        /** Transaction type (self, rs, in_person), the void message, the form fields and the page turns. */
        String type = "rs", cancellation = "", esignType;
        final JsonObject fields = new JsonObject();
        final JsonArray rotations = new JsonArray();
        /** The request that a signed copy came from. */
        Doc source;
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

        /** The request's fields, whether it sends them as JSON (Retrofit) or as a form (the old client). */
        JsonObject fields() {
            String text = body.length == 0 ? "" : text().trim();
            if ((contentType != null && contentType.contains("json")) || text.startsWith("{")) return json();
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : form().entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }

        /** The first file part of a multipart body. */
        Part file() {
            for (Part p : parts()) if (p.fileName != null) return p;
            return null;
        }

        List<Part> parts() {
            List<Part> out = new ArrayList<>();
            if (contentType == null) return out;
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

    private final HttpsServer server;
    /** The key that signs the ID tokens of the Auth0 sign-in calls; /.well-known/jwks.json serves its public half. */
    private final KeyPair signingKey;
    /** Codes handed out by the hosted log-in page: who signed in and the request's client, PKCE challenge and nonce. */
    final Map<String, JsonObject> authCodes = new ConcurrentHashMap<>();
    final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, User> tokens = new ConcurrentHashMap<>();
    /** The access tokens that the sign-in tenant issued. */
    final java.util.Set<String> tenantTokens = ConcurrentHashMap.newKeySet();
    /** Signers without an account, who sign in person with a token of their own. */
    final Map<String, User> guests = new ConcurrentHashMap<>();
    final Map<Long, Doc> docs = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The bytes of finalized attachments, by their key. */
    final Map<String, byte[]> attachmentBytes = new ConcurrentHashMap<>();
    /** Documents announced through api/v1/documents and the upload key their bytes go to. */
    final Map<Long, String> pendingUploads = new ConcurrentHashMap<>();
    /** Purchase receipts that were sent for verification. */
    final java.util.Set<String> receipts = ConcurrentHashMap.newKeySet();
    /** One-time codes per signer and request: the code, sends and failed tries. */
    final Map<String, int[]> otpCounts = new ConcurrentHashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    /** In-app messages that a run sets (system property zenvirel.inappmsg, a JSON array) or adds. */
    final List<JsonObject> inAppMessages = new ArrayList<>();

    private LocalBackend() throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::serve);
        CloudFolders.serve(server);
        ContactServices.serve(server);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            signingKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        String messages = System.getProperty("zenvirel.inappmsg");
        if (messages != null) {
            for (JsonElement e : JsonParser.parseString(messages).getAsJsonArray()) inAppMessages.add(e.getAsJsonObject());
        }
        userRoutes();
        fileRoutes();
        transactionRoutes();
        otherRoutes();
        auth0Routes();
    }

    /**
     * A self-signed certificate for 127.0.0.1 (made by the JDK's keytool) for the server, and a
     * trust store holding it that this process's TLS clients use from now on.
     */
    private static SSLContext tls() throws IOException {
        File dir = Files.createTempDirectory("localbackend").toFile();
        File keys = new File(dir, "server.p12");
        char[] pass = "localbackend".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", new String(pass), "-keypass", new String(pass)).redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
        try {
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, pass);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, pass);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("localbackend", store.getCertificate("server"));
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, pass);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            // The JDK's TLS tables (named groups, signature schemes) are built on first use from the
            // security providers installed then. Robolectric later puts Conscrypt first, which cannot
            // build them, so they are built here, before any test runs.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** Starts the server once per process and points the app's settings at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new LocalBackend();
            running.server.start();
            System.setProperty("zenvirel.server", running.baseUrl());
            System.setProperty("zenvirel.hubspot", running.baseUrl() + "hubspot/");
            System.setProperty("zenvirel.dropbox", running.baseUrl() + "dropbox");
            System.setProperty("zenvirel.onedrive", running.baseUrl() + "onedrive/");
            System.setProperty("zenvirel.drive", running.baseUrl() + "drive/");
            log("backend listening on " + running.baseUrl());
        }
        return running.baseUrl();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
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
            if (!r.open && call.user == null) return error(401, "invalid_credentials", "no valid access token");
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
            JsonObject r = c.fields();
            String email = str(r, "email").toLowerCase();
            if (email.isEmpty() || !email.contains("@")) return error(400, "invalid_email", "a valid e-mail is needed");
            if (users.containsKey(email)) return error(409, "account_exists", "an account exists for " + email);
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
        // the app's token service ends only the tokens it issued; the tenant's end with its session
        route("POST", "v4/token/expire", c -> {
            if (!tenantTokens.contains(c.form().getOrDefault("access_token", ""))) tokens.remove(c.form().getOrDefault("access_token", ""));
            return empty(204);
        });
        // a new link and code: for the session's user, or (no session) for the body's e-mail
        open("POST", "v4/user/verify", c -> {
            User u = c.user != null ? c.user : users.get(str(c.json(), "email").toLowerCase());
            if (u == null) return error(404, "user_not_found", "no account for this e-mail");
            sendVerification(u);
            return empty(204);
        });
        // {"code", "email"}: the code that the last verification mail carried
        open("PUT", "v4/user/verify", c -> {
            String email = str(c.json(), "email").toLowerCase();
            if (!users.containsKey(email) || !str(c.json(), "code").equals(codes.get("code-for:" + email))) {
                return error(400, "invalid_code", "the code is not valid");
            }
            codes.remove("code-for:" + email);
            users.get(email).verified = true;
            return empty(204);
        });
        open("GET", "verify/([\\w-]+)", c -> {
            String email = codes.remove("verify:" + c.path.group(1));
            if (email == null || !users.containsKey(email)) return error(404, "link_expired", "unknown link");
            users.get(email).verified = true;
            return new Reply(200, "E-mail verified".getBytes(StandardCharsets.UTF_8), "text/plain");
        });
        // the plan: the app's older sign-in (a Basic token) reads its numeric code (0 is basic), the
        // sign-in through the tenant (a Bearer token) reads its name
        route("GET", "v4/user", c -> json(200, userDetails(c.user, c.authorization.startsWith("Bearer "))));
        route("PUT", "v4/user", c -> {
            if (c.contentType != null && c.contentType.contains("json")) {
                String version = str(c.json(), "version");
                if (!version.isEmpty()) c.user.version = version;
                return empty(204);
            }
            // the older client's report of its version after an upgrade (form fields version, platform)
            if (c.form().containsKey("version") && !c.form().containsKey("email")) {
                c.user.version = c.form().get("version");
                return empty(204);
            }
            String email = c.form().getOrDefault("email", "").toLowerCase();
            if (!email.contains("@")) return error(400, "invalid_email", "a valid e-mail is needed");
            // the app reads this refusal from the body of a 200 answer
            if (users.containsKey(email)) return error(200, "account_exists", "an account exists for " + email);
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
        // defaults, the account's own details, and the user's settings as a JSON string (custom_settings_data)
        Handler readPreferences = c -> {
            JsonObject o = new JsonObject();
            JsonObject defaults = new JsonObject();
            String[][] values = {{"callback_url", ""}, {"country", "US"}, {"date_format", "MM/DD/YYYY"}, {"envelopes_enabled", "0"},
                {"esign", "1"}, {"font_color", "Black"}, {"font_size", "12"}, {"font_style", "Normal"}, {"hello_text", ""},
                {"hummingbird_experience_enabled", "0"}, {"is_eligible_for_hummingbird_experience", "0"}, {"language_code", "en"},
                {"merge_fields", "0"}, {"send_signed_copy_to_primary_email", "1"}, {"signature_color", "Black"}};
            for (String[] v : values) defaults.addProperty(v[0], c.user.preferences.has(v[0]) ? c.user.preferences.get(v[0]).getAsString() : v[1]);
            o.add("default_settings", defaults);
            JsonObject personal = new JsonObject();
            String name = (c.user.firstName + " " + c.user.lastName).trim();
            personal.addProperty("name", name);
            personal.addProperty("initial", c.user.initial != null ? c.user.initial : (c.user.firstName.isEmpty() ? "" : c.user.firstName.substring(0, 1))
                    + (c.user.lastName.isEmpty() ? "" : c.user.lastName.substring(0, 1)));
            personal.addProperty("email", c.user.email);
            personal.addProperty("company", c.user.company);
            o.add("personal", personal);
            JsonObject premium = new JsonObject();
            for (String key : new String[]{"cc_email_address", "email_footer"}) {
                premium.addProperty(key, c.user.preferences.has(key) ? c.user.preferences.get(key).getAsString() : "");
            }
            o.add("premium", premium);
            JsonObject custom = new JsonObject();
            custom.addProperty("custom_settings_data", c.user.customSettings);
            o.add("custom_settings", custom);
            return json(200, o);
        };
        // {"preferences": {key: value}} (JSON), or the settings as form fields
        Handler writePreferences = c -> {
            JsonObject r = c.fields();
            JsonObject given = r.has("preferences") && r.get("preferences").isJsonObject() ? r.getAsJsonObject("preferences") : r;
            if (given.size() == 0) return error(400, "no_settings", "nothing to save");
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                // the personal details and the custom details are the account's own; the rest are settings
                switch (e.getKey()) {
                    case "name":
                        String full = value.trim();
                        int space = full.indexOf(' ');
                        c.user.firstName = space < 0 ? full : full.substring(0, space);
                        c.user.lastName = space < 0 ? "" : full.substring(space + 1).trim();
                        break;
                    case "company": c.user.company = value; break;
                    case "initial": c.user.initial = value; break;
                    case "custom_settings_data": c.user.customSettings = value; break;
                    default: c.user.preferences.addProperty(e.getKey(), value);
                }
            }
            return empty(204);
        };
        route("GET", "v4/user/preference", readPreferences);
        route("PUT", "v4/user/preference", writePreferences);
        // the old client keeps its settings as one XML string (settings_xml_string)
        route("GET", "v4/user/settings", c -> {
            if (c.user.settingsXml == null) return error(404, "no_settings", "no settings saved yet");
            JsonObject o = new JsonObject();
            o.addProperty("settings_xml_string", c.user.settingsXml);
            return json(200, o);
        });
        route("PUT", "v4/user/settings", c -> {
            String xml = c.form().get("settings_xml_string");
            if (xml == null || !xml.trim().startsWith("<")) return error(400, "invalid_settings", "settings_xml_string is not XML");
            c.user.settingsXml = xml;
            JsonObject o = new JsonObject();
            o.addProperty("settings_xml_string", xml);
            return json(200, o);
        });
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
        String otp = newCode();
        codes.put("code-for:" + u.email.toLowerCase(), otp);
        log("verification link for " + u.email + ": " + baseUrl() + "verify/" + code + " (code " + otp + ")");
    }

    private Reply tokenFor(User u, int code) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("id", u.id);
        return json(code, o);
    }

    private JsonObject userDetails(User u, boolean planByName) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("company", u.company);
        o.addProperty("created_time", String.valueOf(u.created));
        o.addProperty("imported_file_count", count(u, "original"));
        o.addProperty("signed_file_count", count(u, "signed"));
        o.addProperty("referrer_code", u.referralCode);
        // is_paid and is_auto_renew as the app reads them: text, "0" for no
        o.addProperty("is_paid", "0");
        o.addProperty("is_auto_renew", "0");
        o.addProperty("account_type", planByName ? "basic" : "0");
        o.addProperty("email_verified", u.verified ? 1 : 0);
        o.addProperty("document_credits", u.credits);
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
                JsonObject group = new JsonObject();
                group.addProperty("count", list.size());
                group.add("files", list);
                o.add(kind, group);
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
            // a signed copy the app uploads is a document signed yourself: it spends a credit (nobody is paid here)
            if (d.kind.equals("signed")) c.user.credits--;
            d.content = gunzipIfNeeded(file.data);
            String sourceId = form.getOrDefault("source_file_id", "-1");
            Doc source = sourceId.matches("\\d+") ? docs.get(Long.parseLong(sourceId)) : null;
            if (source != null && visible(c.user, source.id) != null) d.source = source;
            return json(201, fileJson(d));
        });
        route("PUT", "v4/files/draft/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            Part file = c.file();
            if (file != null) d.content = gunzipIfNeeded(file.data);
            d.name = c.form().getOrDefault("name", d.name);
            d.modified = now();
            return json(200, fileJson(d));
        });
        route("GET", "v4/files/(original|draft|signed|pending)/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(2)));
            return d == null || !d.kind.equals(c.path.group(1)) ? notFound() : json(200, listJson(d, c.user));
        });
        route("GET", "v4/files/(original|draft|signed|pending)/(\\d+)/download", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(2)));
            return d == null ? notFound() : download(d, signerOf(d, c.user.email));
        });
        route("PUT", "v4/files/(original|draft|signed|pending)/(\\d+)", c -> {
            Doc d = own(c, 2);
            if (d == null || !d.kind.equals(c.path.group(1))) return notFound();
            String name = c.form().getOrDefault("name", "");
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            d.name = name;
            d.modified = now();
            // the app takes 200 with the file for a draft and 204 for the other types
            return d.kind.equals("draft") ? json(200, fileJson(d)) : empty(204);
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
            return deleted == 0 ? notFound() : empty(204);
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
            JsonArray to = r.has("recipients") && r.get("recipients").isJsonArray() ? r.getAsJsonArray("recipients") : new JsonArray();
            if (to.size() == 0) return error(400, "no_recipients", "nobody to send to");
            // errors lists the ids of the files that could not be sent; empty lists mean all went out
            JsonArray failedSigned = new JsonArray();
            JsonArray sent = new JsonArray();
            JsonArray ids = r.has("signed") && r.get("signed").isJsonArray() ? r.getAsJsonArray("signed") : new JsonArray();
            for (JsonElement id : ids) {
                Doc d = docs.get(id.getAsLong());
                if (d == null || d.owner != c.user || !d.kind.equals("signed")) failedSigned.add(id);
                else sent.add(d.name);
            }
            outbox.add(r);
            log("e-mail to " + to + " (" + str(r, "subject") + ") with " + sent);
            JsonObject errors = new JsonObject();
            errors.add("original", new JsonArray());
            errors.add("signed", failedSigned);
            JsonObject o = new JsonObject();
            o.add("errors", errors);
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
            if (r.has("name")) d.name = str(r, "name");
            JsonObject o = new JsonObject();
            o.addProperty("pending_file_id", String.valueOf(d.id));
            return json(201, o);
        });
        // no session needed: the hash of a request, or of one signer of it; a signer's hash also
        // yields that signer's token (basic_token) for signing in person
        open("GET", "v4/files/pending/status", c -> {
            String hash = c.query.getOrDefault("request_hash", "");
            Doc d = byHash(hash);
            if (d == null) return notFound();
            JsonObject signer = signerByHash(d, hash);
            User viewer = signer != null ? signerUser(str(signer, "email")) : userFor(c.authorization);
            JsonObject o = pendingJson(d, viewer);
            if (signer != null) {
                String token = issueToken(viewer);
                // a signer with no account of their own signs as a guest, with this token
                o.addProperty("is_guest", !users.containsKey(viewer.email.toLowerCase()));
                o.addProperty("basic_token", token);
                o.addProperty("access_token", token);
            }
            return json(200, o);
        });
        route("POST", "v4/files/pending/(\\d+)/remind", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(400, "not_pending", "the request is " + d.state);
            d.reminders++;
            remind(d);
            return empty(204);
        });
        route("POST", "v4/files/pending/(\\d+)/cancel", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(409, "doc_locked", "the request is " + d.state);
            voidRequest(d, c.form().getOrDefault("message", ""));
            return empty(204);
        });
        route("POST", "v4/files/pending/(\\d+)/decline", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            if (!"pending".equals(d.state)) return error(409, "doc_locked", "the request is " + d.state);
            decline(d, signer, c.form().getOrDefault("message", ""));
            return empty(204);
        });
        route("POST", "v4/files/pending/(\\d+)/finalize", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            if (!"pending".equals(d.state) || "signed".equals(str(signer, "state"))) return error(409, "doc_locked", "the request is " + d.state);
            if (d.ordered && nextSigner(d) != signer) return error(409, "doc_locked", "another signer signs first");
            Part file = c.file();
            if (file == null) return error(400, "no_file", "the signed file is missing");
            d.content = gunzipIfNeeded(file.data);
            sign(d, signer);
            return empty(201);
        });
        route("POST", "v4/files/pending/(\\d+)/signing/url", c -> {
            Doc d = own(c, 1);
            JsonObject signer = d == null ? null : signerOf(d, c.form().getOrDefault("recipient_email", ""));
            if (signer == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "sign?hash=" + str(signer, "hash"));
            return json(200, o);
        });
        // the signed copy that a request for signature ended in
        route("GET", "v5/files/signed/pending/(\\d+)", c -> {
            Doc request = visible(c.user, Long.parseLong(c.path.group(1)));
            if (request == null) return notFound();
            for (Doc d : docs.values()) {
                if (d.kind.equals("signed") && d.source == request && (d.owner == c.user || signerOf(request, c.user.email) != null)) {
                    return json(200, listJson(d, c.user));
                }
            }
            return error(404, "file_not_found", "'" + request.name + "' is not signed by all yet");
        });
        route("GET", "v5/pending/signing/url/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonObject o = new JsonObject();
            JsonObject signer = signerOf(d, c.user.email);
            o.addProperty("url", baseUrl() + "sign?hash=" + (signer != null ? str(signer, "hash") : d.hash));
            return json(200, o);
        });
        route("POST", "v5/rs/edit/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonElement update = c.json().get("update");
            if (update == null || !update.isJsonArray() || update.getAsJsonArray().size() == 0) {
                return error(400, "no_signers", "nothing to update");
            }
            Reply refused = editSigners(d, update.getAsJsonArray());
            return refused != null ? refused : empty(201);
        });
        // templates
        route("GET", "v5/library/template", c -> {
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) if (d.kind.equals("template") && d.owner == c.user) list.add(templateJson(d, c.user));
            return json(200, list);
        });
        route("GET", "v5/library/template/role-color-codes", c -> {
            JsonArray colours = new JsonArray();
            // "(red, green, blue, alpha)", as the app's own palette writes them
            for (String colour : new String[] {"(245, 166, 35, 0.2)", "(74, 144, 226, 0.2)", "(126, 211, 33, 0.2)", "(189, 16, 224, 0.2)"}) colours.add(colour);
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
            return d == null || !d.kind.equals("template") ? notFound() : download(d, null);
        });
        route("DELETE", "v5/library/template", c -> {
            // the app sends the ids joined by commas in one string: {"id": "12,40"}
            JsonElement ids = c.json().get("id");
            int deleted = 0;
            if (ids != null) {
                List<String> list = new ArrayList<>();
                if (ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) list.add(id.getAsString());
                else for (String id : ids.getAsString().split(",")) if (!id.trim().isEmpty()) list.add(id.trim());
                for (String id : list) {
                    Doc d = id.matches("\\d+") ? docs.get(Long.parseLong(id)) : null;
                    if (d != null && d.owner == c.user && d.kind.equals("template")) {
                        docs.remove(d.id);
                        deleted++;
                    }
                }
            }
            return deleted == 0 ? notFound() : empty(204);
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
            if (r.has("hash") && !r.get("hash").isJsonNull() && !str(r, "hash").isEmpty()) d.hash = str(r, "hash");
            return json(200, templateJson(d, c.user));
        });
        // attachments that signers add to a request: v6 (legacy) and api/v1; the bytes go to upload/<key>
        route("POST", "v6/files/pending/(\\d+)/attachments/request_secure_upload", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            JsonObject a = newAttachment(c, d, c.json(), -1);
            if (a == null) return error(400, "invalid_filename", "the file name is empty");
            JsonObject o = new JsonObject();
            o.addProperty("file_id", a.get("id").getAsLong());
            o.addProperty("key", str(a, "document_key"));
            o.addProperty("pending_file_id", d.id);
            o.addProperty("upload_method", "PUT");
            o.addProperty("upload_url", baseUrl() + "upload/" + str(a, "document_key"));
            o.addProperty("status", str(a, "status"));
            return json(200, o);
        });
        open("PUT", "upload/([\\w-]+)", c -> {
            String key = c.path.group(1);
            boolean known = false;
            for (String k : pendingUploads.values()) known |= k.equals(key);
            for (Doc d : docs.values()) known |= d.attachments.containsKey(key);
            if (!known) return error(404, "upload_url_expired", "no upload is expected at " + key);
            uploads.put(key, c.body);
            return empty(200);
        });
        route("PUT", "v6/files/pending/(\\d+)/attachments", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            JsonObject r = c.json();
            JsonObject a = finalizeAttachment(c, d, str(r, "key"), longOf(r, "file_id"));
            if (a == null) return error(404, "attachment-file-not-found", "nothing was uploaded for this key");
            JsonObject o = new JsonObject();
            o.addProperty("file_id", a.get("id").getAsLong());
            o.addProperty("key", str(a, "document_key"));
            o.addProperty("pending_file_id", d.id);
            o.addProperty("status", str(a, "status"));
            return json(200, o);
        });
        route("GET", "v6/files/pending/(\\d+)/attachments", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, false);
            if (refused != null) return refused;
            JsonObject o = new JsonObject();
            o.add("attachments", attachmentList(d, "files", true));
            o.addProperty("pending_file_id", d.id);
            o.addProperty("status", d.state);
            return json(200, o);
        });
        route("DELETE", "v6/files/pending/(\\d+)/attachments/documents/(\\d+)", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            return removeAttachments(c, d, a -> c.path.group(2).equals(str(a, "id"))) ? empty(200)
                    : error(404, "attachment-file-not-found", "no attachment " + c.path.group(2));
        });
        route("DELETE", "v6/files/pending/(\\d+)/attachments/signer/([^/]+)", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            String signer = c.path.group(2);
            return removeAttachments(c, d, a -> signer.equals(str(a, "signer_id")) || signer.equalsIgnoreCase(str(a, "signer"))) ? empty(200)
                    : error(404, "invalid-recipient-id", "no attachments of " + signer);
        });
        route("POST", "api/v1/transactions/(\\d+)/attachments/upload/initiate", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            JsonObject r = c.json();
            JsonObject a = newAttachment(c, d, r, longOf(r, "file_id"));
            if (a == null) return error(400, "invalid_filename", "the file name is empty");
            JsonObject o = new JsonObject();
            o.addProperty("file_id", a.get("id").getAsLong());
            o.addProperty("document_key", str(a, "document_key"));
            o.addProperty("transaction_id", d.id);
            o.addProperty("upload_method", "PUT");
            o.addProperty("upload_url", baseUrl() + "upload/" + str(a, "document_key"));
            o.addProperty("status", str(a, "status"));
            return json(201, o);
        });
        route("POST", "api/v1/transactions/(\\d+)/attachments/upload/pre_finalize", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            JsonObject r = c.json();
            JsonObject a = finalizeAttachment(c, d, str(r, "document_key"), longOf(r, "file_id"));
            if (a == null) return error(404, "attachment-file-not-found", "nothing was uploaded for this key");
            JsonObject o = new JsonObject();
            o.addProperty("file_id", a.get("id").getAsLong());
            o.addProperty("document_key", str(a, "document_key"));
            o.addProperty("transaction_id", d.id);
            o.addProperty("status", str(a, "status"));
            return json(200, o);
        });
        route("GET", "api/v1/transactions/(\\d+)/attachments", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, false);
            if (refused != null) return refused;
            JsonObject o = new JsonObject();
            o.add("attachments", attachmentList(d, "attachments", false));
            return json(200, o);
        });
        route("GET", "api/v1/transactions/(\\d+)/attachments/signers/([^/]+)", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, false);
            if (refused != null) return refused;
            String signer = c.path.group(2);
            JsonArray mine = new JsonArray();
            for (JsonElement e : attachmentList(d, "attachments", false)) {
                if (signer.equals(str(e.getAsJsonObject(), "signer_id"))) mine.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("attachments", mine);
            return json(200, o);
        });
        route("DELETE", "api/v1/transactions/(\\d+)/attachments/signers/([^/]+)/files/(\\d+)", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, true);
            if (refused != null) return refused;
            String signer = c.path.group(2), file = c.path.group(3);
            return removeAttachments(c, d, a -> file.equals(str(a, "id")) && signer.equals(str(a, "signer_id"))) ? empty(204)
                    : error(404, "attachment-file-not-found", "no attachment " + file);
        });
        // a zip of every uploaded attachment, fetched without a session at the URL this returns
        route("GET", "api/v1/transactions/(\\d+)/attachments/download", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            Reply refused = attachmentRefusal(c, d, false);
            if (refused != null) return refused;
            JsonObject o = new JsonObject();
            o.addProperty("download_url", baseUrl() + "api/v1/transactions/" + d.id + "/attachments/archive?key=" + d.hash);
            return json(200, o);
        });
        open("GET", "api/v1/transactions/(\\d+)/attachments/archive", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            if (d == null || !d.hash.equals(c.query.getOrDefault("key", ""))) return notFound();
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                for (JsonObject a : d.attachments.values()) {
                    byte[] bytes = attachmentBytes.get(str(a, "document_key"));
                    if (bytes == null) continue;
                    out.putNextEntry(new java.util.zip.ZipEntry(str(a, "signer") + "/" + str(a, "id") + "-" + str(a, "filename")));
                    out.write(bytes);
                    out.closeEntry();
                }
            }
            return new Reply(200, zip.toByteArray(), "application/zip");
        });
    }

    /** Who may touch a request's attachments: its signers (to add or remove), and its owner (to read). */
    private Reply attachmentRefusal(Call c, Doc d, boolean change) {
        if (d == null || !d.kind.equals("pending")) return error(404, "invalid-pending-file-id", "no such request");
        boolean signer = signerOf(d, c.user.email) != null;
        if (!signer && !(d.owner == c.user && !change)) return error(403, "unathorized-attachments-info-action", "not a signer of this request");
        if (change && !"pending".equals(d.state)) return error(409, "file_permission_denied_error", "the request is " + d.state);
        return null;
    }

    private JsonObject newAttachment(Call c, Doc d, JsonObject request, long requestId) {
        String filename = str(request, "filename");
        if (filename.isEmpty()) return null;
        JsonObject signer = signerOf(d, c.user.email);
        JsonObject a = new JsonObject();
        String key = "att-" + UUID.randomUUID();
        a.addProperty("id", ids.incrementAndGet());
        a.addProperty("document_key", key);
        a.addProperty("filename", filename);
        a.addProperty("label", str(request, "label"));
        if (requestId > 0) a.addProperty("request_id", requestId);
        a.addProperty("required", 0);
        a.addProperty("signer", c.user.email);
        a.addProperty("signer_id", signer.get("id").getAsLong());
        a.addProperty("status", "initiated");
        d.attachments.put(key, a);
        return a;
    }

    private JsonObject finalizeAttachment(Call c, Doc d, String key, long fileId) {
        JsonObject a = d.attachments.get(key);
        if (a == null || a.get("id").getAsLong() != fileId || !c.user.email.equalsIgnoreCase(str(a, "signer"))) return null;
        byte[] bytes = uploads.remove(key);
        if (bytes == null) return attachmentBytes.containsKey(key) ? a : null;
        attachmentBytes.put(key, bytes);
        a.addProperty("size_in_bytes", bytes.length);
        a.addProperty("status", "pre_finalized");
        return a;
    }

    private boolean removeAttachments(Call c, Doc d, java.util.function.Predicate<JsonObject> which) {
        return d.attachments.values().removeIf(a -> c.user.email.equalsIgnoreCase(str(a, "signer")) && which.test(a));
    }

    /**
     * The attachments grouped by signer: the files asked of the signer (attachment_request), each
     * replaced by its upload once one is made for it, then any other uploads; the list of files is
     * named "files" (v6) or "attachments" (api/v1).
     */
    private JsonArray attachmentList(Doc d, String filesKey, boolean requiredAsBoolean) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.signers) {
            JsonObject s = e.getAsJsonObject();
            JsonObject asked = s.has("attachment_request") ? s.getAsJsonObject("attachment_request") : new JsonObject();
            Map<String, JsonObject> files = new LinkedHashMap<>();
            if (asked.has("attachments")) {
                for (JsonElement r : asked.getAsJsonArray("attachments")) files.put("request-" + str(r.getAsJsonObject(), "id"), r.getAsJsonObject().deepCopy());
            }
            boolean uploaded = false;
            for (JsonObject a : d.attachments.values()) {
                if (!"pre_finalized".equals(str(a, "status")) || !str(s, "email").equalsIgnoreCase(str(a, "signer"))) continue;
                JsonObject f = a.deepCopy();
                f.remove("signer");
                f.remove("signer_id");
                if (requiredAsBoolean) {
                    f.addProperty("required", false);
                    f.remove("document_key");
                }
                String slot = "request-" + str(a, "request_id");
                files.put(files.containsKey(slot) ? slot : str(a, "document_key"), f);
                uploaded = true;
            }
            if (files.isEmpty()) continue;
            JsonArray list = new JsonArray();
            for (JsonObject f : files.values()) list.add(f);
            JsonObject group = new JsonObject();
            group.addProperty("signer_id", s.get("id").getAsLong());
            group.addProperty("message", str(asked, "message"));
            group.addProperty("status", uploaded ? "uploaded" : "pending");
            group.add(filesKey, list);
            out.add(group);
        }
        return out;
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
        d.viewers = viewersOf(d, request);
        d.inPerson = bool(request, "is_in_person");
        if (!d.inPerson) {
            sendInvites(d);
            return d;
        }
        // signed on the owner's device: no invites; each template field goes to the signer given its role
        d.type = "in_person";
        JsonArray map = new JsonArray();
        JsonObject metadata = source.fields.has("metadata") ? source.fields.getAsJsonObject("metadata") : new JsonObject();
        for (JsonElement e : metadata.has("fields") ? metadata.getAsJsonArray("fields") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            for (int i = 0; i < signers.size(); i++) {
                if (!str(f, "role_id").equals(str(signers.get(i).getAsJsonObject(), "role_id"))) continue;
                // as the field editor maps a field: signer_id is the signer's signer_order + 1
                JsonObject field = new JsonObject(), at = new JsonObject();
                for (String k : new String[] {"x", "y", "width", "height"}) at.add(k, f.get(k));
                field.addProperty("signer_id", longOf(d.signers.get(i).getAsJsonObject(), "signer_order") + 1);
                field.add("position", at);
                field.add("page_number", f.get("page"));
                field.addProperty("required", bool(f, "required"));
                field.addProperty("type", str(f, "type"));
                map.add(field);
            }
        }
        d.fields.add("map", map);
        return d;
    }

    /** A request's cc entries (by email) as its viewers. */
    private JsonArray viewersOf(Doc d, JsonObject request) {
        JsonArray cc = new JsonArray();
        if (request.has("cc") && request.get("cc").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("cc")) {
                JsonObject viewer = new JsonObject();
                viewer.addProperty("email", str(e.getAsJsonObject(), "email"));
                viewer.addProperty("role", "viewer");
                cc.add(viewer);
            }
        }
        return normalizeSigners(d, cc);
    }

    /**
     * The store's signer: id, email, name, first_name, last_name, role, signer_order, state, hash
     * (the signer's own link), user_id and times; requests name them by email and either
     * first_name/last_name (v4/v5) or name (api/v1), and the attachments asked of them (attachment_request).
     */
    private JsonArray normalizeSigners(Doc d, JsonArray given) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonElement e : given) {
            JsonObject in = e.getAsJsonObject();
            String email = str(in, "email");
            if (email.isEmpty() || !email.contains("@")) throw new IllegalArgumentException("a signer needs an e-mail");
            order++;
            JsonObject s = new JsonObject();
            s.addProperty("id", ids.incrementAndGet());
            s.addProperty("email", email.toLowerCase());
            String first = str(in, "first_name"), last = str(in, "last_name"), name = str(in, "name");
            if (name.isEmpty()) name = (first + " " + last).trim();
            if (first.isEmpty() && !name.isEmpty()) {
                int space = name.indexOf(' ');
                first = space < 0 ? name : name.substring(0, space);
                last = space < 0 ? "" : name.substring(space + 1);
            }
            s.addProperty("name", name);
            s.addProperty("first_name", first);
            s.addProperty("last_name", last);
            s.addProperty("role", in.has("role") ? str(in, "role") : "signer");
            s.addProperty("signer_order", in.has("signer_order") ? (int) longOf(in, "signer_order") : order);
            s.addProperty("state", "pending");
            s.addProperty("hash", UUID.randomUUID().toString().replace("-", ""));
            User registered = users.get(email.toLowerCase());
            s.addProperty("user_id", registered == null ? 0 : registered.id);
            s.addProperty("transaction_id", d.id);
            s.addProperty("created_time", now());
            s.addProperty("updated_time", now());
            s.addProperty("decline_message", "");
            // the one-time code the sender asks of this signer ("email"), or none ("")
            s.addProperty("verification_type", str(in, "verification_type"));
            s.addProperty("verification_attempts", 0);
            s.addProperty("color", COLOURS[(order - 1) % COLOURS.length]);
            // the files that the sender asks this signer to attach
            if (in.has("attachment_request")) s.add("attachment_request", in.get("attachment_request"));
            out.add(s);
        }
        return out;
    }

    // a signer's colour as the app parses it (ColorUtils.parseArgb): rgba(r, g, b, alpha)
    private static final String[] COLOURS = {"rgba(245, 166, 35, 1)", "rgba(74, 144, 226, 1)", "rgba(126, 211, 33, 1)",
            "rgba(189, 16, 224, 1)", "rgba(208, 2, 27, 1)", "rgba(80, 227, 194, 1)"};

    /** The e-mail that asks a signer to sign: its link goes to the log. */
    private void invite(Doc d, JsonObject signer) {
        log("signature request '" + d.name + "' from " + d.owner.email + " to " + str(signer, "email")
                + ": " + baseUrl() + "sign?hash=" + str(signer, "hash"));
    }

    /** The e-mails that send a request: to every signer, or in order to the first alone; none in person. */
    private void sendInvites(Doc d) {
        if (d.inPerson) return;
        for (JsonElement e : d.signers) if (inTurn(d, e)) invite(d, e.getAsJsonObject());
    }

    /** A reminder goes to every signer who has yet to sign (in order: only the next one). */
    private void remind(Doc d) {
        for (JsonElement e : d.signers) {
            JsonObject s = e.getAsJsonObject();
            if (!"pending".equals(str(s, "state"))) continue;
            if (!inTurn(d, s)) continue;
            log("reminder " + d.reminders + " for '" + d.name + "' to " + str(s, "email") + ": " + baseUrl() + "sign?hash=" + str(s, "hash"));
        }
    }

    private void voidRequest(Doc d, String message) {
        d.state = "voided";
        d.cancellation = message == null ? "" : message;
        d.modified = now();
        for (JsonElement e : d.signers) log("request '" + d.name + "' voided for " + str(e.getAsJsonObject(), "email"));
    }

    private void decline(Doc d, JsonObject signer, String message) {
        signer.addProperty("state", "declined");
        signer.addProperty("decline_message", message == null ? "" : message);
        signer.addProperty("updated_time", now());
        d.state = "declined";
        d.modified = now();
        log(str(signer, "email") + " declined '" + d.name + "'");
    }

    /**
     * Edits signers who have not signed yet. Each entry names a signer by its current e-mail and
     * carries new values (name/_name, email/_email, phone_number/_phone_number): whichever of the
     * pair names a signer of the request is the old value, the other the new one.
     */
    private Reply editSigners(Doc d, JsonArray updates) {
        if (!"pending".equals(d.state) && !"draft".equals(d.state)) return error(409, "doc_locked", "the request is " + d.state);
        for (JsonElement e : updates) {
            JsonObject u = e.getAsJsonObject();
            String a = str(u, "email"), b = str(u, "_email");
            JsonObject signer = signerOf(d, a);
            boolean underscoreIsNew = signer != null;
            if (signer == null) signer = signerOf(d, b);
            if (signer == null) return error(404, "signer_not_found", "no signer " + a);
            if ("signed".equals(str(signer, "state"))) return error(409, "doc_locked", str(signer, "email") + " has signed");
            String prefix = underscoreIsNew ? "_" : "";
            String email = str(u, prefix + "email"), name = str(u, prefix + "name"), phone = str(u, prefix + "phone_number");
            // only a new address gets a new link, and an invite (in order, when it is that signer's turn)
            boolean changed = !email.isEmpty() && !email.equalsIgnoreCase(str(signer, "email"));
            if (changed) {
                if (!email.contains("@")) return error(400, "invalid_email", email);
                signer.addProperty("email", email.toLowerCase());
                signer.addProperty("hash", UUID.randomUUID().toString().replace("-", ""));
            }
            if (!name.isEmpty()) {
                signer.addProperty("name", name);
                int space = name.indexOf(' ');
                signer.addProperty("first_name", space < 0 ? name : name.substring(0, space));
                signer.addProperty("last_name", space < 0 ? "" : name.substring(space + 1));
            }
            if (!phone.isEmpty()) signer.addProperty("phone_number", phone);
            String country = str(u, prefix + "country_code");
            if (!country.isEmpty()) signer.addProperty("country_code", country);
            signer.addProperty("updated_time", now());
            if (changed && "pending".equals(d.state) && inTurn(d, signer)) invite(d, signer);
        }
        d.modified = now();
        return null;
    }

    /**
     * Marks a signer signed; in an ordered request sent by e-mail the next signer then gets it; when
     * all have signed, the request completes and the owner gets a signed copy.
     */
    private void sign(Doc d, JsonObject signer) {
        JsonArray map = d.fields.has("map") ? d.fields.getAsJsonArray("map") : new JsonArray();
        Map<String, JsonObject> drawings = map.size() == 0 ? Map.of() : signerUser(str(signer, "email")).drawings;
        java.util.Set<String> sent = new java.util.HashSet<>();
        if (d.fields.has("values")) for (JsonElement v : d.fields.getAsJsonArray("values")) sent.add(str(v.getAsJsonObject(), "name"));
        for (int i = 0; i < map.size(); i++) {
            JsonObject f = map.get(i).getAsJsonObject(), drawing = drawings.get(str(f, "type"));
            if (drawing == null || sent.contains("field-" + i) || !str(f, "type").matches("signature|initials") || longOf(f, "signer_id") != longOf(signer, "signer_order") + 1) continue;
            String data = str(drawing, "data");
            JsonObject value = new JsonObject();
            value.addProperty("name", "field-" + i);
            value.addProperty("type", str(f, "type"));
            value.addProperty("value", data.substring(data.indexOf(',') + 1));
            if (!d.fields.has("values")) d.fields.add("values", new JsonArray());
            d.fields.getAsJsonArray("values").add(value);
        }
        signer.addProperty("state", "signed");
        signer.addProperty("updated_time", now());
        d.modified = now();
        log(str(signer, "email") + " signed '" + d.name + "'");
        JsonObject next = nextSigner(d);
        if (next == null) complete(d);
        else if (d.ordered && !d.inPerson) invite(d, next);
    }

    private void complete(Doc d) {
        d.state = "completed";
        d.modified = now();
        Doc signed = newDoc(d.owner, "signed", d.name);
        // the completed transaction serves the signed copy too
        signed.content = d.content = withValues(d);
        signed.source = d;
        log("'" + d.name + "' is signed by all; signed copy " + signed.id + " for " + d.owner.email);
        for (JsonElement e : d.viewers) log("signed copy " + signed.id + " of '" + d.name + "' to " + str(e.getAsJsonObject(), "email") + " (cc)");
    }

    /**
     * The signed copy: the values of its filled fields drawn on their pages. A self-signed field is
     * drawn at its position (left, bottom, width, height in points from the crop box's corner), and
     * so is a field of a signer's copy (at its map's position); a request's field over the widget
     * whose NM is the field's name.
     */
    private static byte[] withValues(Doc d) {
        if (d.content == null || !d.fields.has("values")) return d.content;
        JsonObject images = d.fields.has("attachments") ? d.fields.getAsJsonObject("attachments") : new JsonObject();
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(d.content)) {
            for (JsonElement e : d.fields.getAsJsonArray("values")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject placed = f.has("position") ? f : mapped(d, str(f, "name"));
                if (placed != null) {
                    JsonObject at = placed.getAsJsonObject("position");
                    org.apache.pdfbox.pdmodel.PDPage page = pdf.getPage(placed.get("page_number").getAsInt() - 1);
                    drawValue(pdf, page, f, images, new org.apache.pdfbox.pdmodel.common.PDRectangle(
                            page.getCropBox().getLowerLeftX() + at.get("x").getAsFloat(), page.getCropBox().getLowerLeftY() + at.get("y").getAsFloat(),
                            at.get("width").getAsFloat(), at.get("height").getAsFloat()));
                    continue;
                }
                for (org.apache.pdfbox.pdmodel.PDPage page : pdf.getPages()) {
                    for (org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation a : page.getAnnotations()) {
                        if (str(f, "name").equals(a.getCOSObject().getString("NM"))) drawValue(pdf, page, f, images, a.getRectangle());
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            log("values not drawn into '" + d.name + "': " + e);
            return d.content;
        }
    }

    /**
     * Draws a field's value in r: a picture (the base64 PNG itself, or a signature's synced image
     * from attachments) fills it; a text, name, e-mail or date is written in the standard-14 font,
     * size and #RRGGBB colour of its additional_info (Helvetica, 12, black when it has none); a
     * ticked checkbox ("Yes") gets a check mark.
     */
    private static void drawValue(org.apache.pdfbox.pdmodel.PDDocument pdf, org.apache.pdfbox.pdmodel.PDPage page, JsonObject f, JsonObject images,
            org.apache.pdfbox.pdmodel.common.PDRectangle r) throws IOException {
        String value = str(f, "value"), type = str(f, "type");
        String png = value.startsWith("iVBORw0KGgo") ? value : "signature".equals(type) && images.has(value) ? str(images.getAsJsonObject(value), "binary") : null;
        boolean ticked = "checkbox".equals(type) && "Yes".equals(value);
        if (png == null && !ticked && !type.matches("text|name|email|date")) return;
        JsonObject info = f.has("additional_info") && f.get("additional_info").isJsonObject() ? f.getAsJsonObject("additional_info") : new JsonObject();
        try (org.apache.pdfbox.pdmodel.PDPageContentStream out = new org.apache.pdfbox.pdmodel.PDPageContentStream(pdf, page,
                org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode.APPEND, true, true)) {
            if (png != null) {
                out.drawImage(org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject.createFromByteArray(pdf, Base64.getMimeDecoder().decode(png), str(f, "name")),
                        r.getLowerLeftX(), r.getLowerLeftY(), r.getWidth(), r.getHeight());
                return;
            }
            org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName font = ticked ? org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.ZAPF_DINGBATS
                    : org.apache.pdfbox.pdmodel.font.Standard14Fonts.getMappedFontName(str(info, "font_family"));
            float size = ticked ? r.getHeight() * 0.8f : str(info, "font_size").isEmpty() || info.get("font_size").getAsFloat() <= 0 ? 12 : info.get("font_size").getAsFloat();
            out.setNonStrokingColor(str(info, "font_color").isEmpty() ? java.awt.Color.BLACK : java.awt.Color.decode(str(info, "font_color")));
            out.beginText();
            out.setFont(new org.apache.pdfbox.pdmodel.font.PDType1Font(font == null ? org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA : font), size);
            out.newLineAtOffset(r.getLowerLeftX() + 2, r.getLowerLeftY() + (r.getHeight() - size * 0.7f) / 2);
            out.showText(ticked ? "\u2714" : value);
            out.endText();
        }
    }

    /** The field of a request's map that signers' copies name field-<index> (signerCopy), when the map places it. */
    private static JsonObject mapped(Doc d, String name) {
        JsonArray map = d.fields.has("map") ? d.fields.getAsJsonArray("map") : new JsonArray();
        int i = name.matches("field-\\d{1,6}") ? Integer.parseInt(name.substring(6)) : -1;
        return i >= 0 && i < map.size() && map.get(i).getAsJsonObject().has("position") ? map.get(i).getAsJsonObject() : null;
    }

    /**
     * A signer's copy of a pending request they have not signed: the fields that its map gives that
     * signer (signer_id is the signing order + 1) as form fields named field-<index in the map>, at
     * the map's page and position, added to the PDF's own form if it has one: a signature field for
     * a signature or initials, a check box, else a text field.
     */
    private static byte[] signerCopy(Doc d, JsonObject signer) {
        if (signer == null || !d.fields.has("map") || !"pending".equals(d.state) || "signed".equals(str(signer, "state"))) return d.content;
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(d.content)) {
            org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm form = pdf.getDocumentCatalog().getAcroForm();
            if (form == null) pdf.getDocumentCatalog().setAcroForm(form = new org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm(pdf));
            JsonArray map = d.fields.getAsJsonArray("map");
            for (int i = 0; i < map.size(); i++) {
                JsonObject f = map.get(i).getAsJsonObject(), at = f.getAsJsonObject("position");
                if (at == null || longOf(f, "signer_id") != longOf(signer, "signer_order") + 1) continue;
                org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField field = str(f, "type").matches("signature|initials")
                        ? new org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField(form) : str(f, "type").equals("checkbox")
                        ? new org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox(form) : new org.apache.pdfbox.pdmodel.interactive.form.PDTextField(form);
                field.setPartialName("field-" + i);
                org.apache.pdfbox.pdmodel.PDPage page = pdf.getPage(f.get("page_number").getAsInt() - 1);
                org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget widget = field.getWidgets().get(0);
                widget.setRectangle(new org.apache.pdfbox.pdmodel.common.PDRectangle(page.getCropBox().getLowerLeftX() + at.get("x").getAsFloat(),
                        page.getCropBox().getLowerLeftY() + at.get("y").getAsFloat(), at.get("width").getAsFloat(), at.get("height").getAsFloat()));
                widget.setPage(page);
                widget.getCOSObject().setString("NM", "field-" + i);
                // the in-person device finds its marker by the field's value, its kind in CustomData and its required flag
                if (d.inPerson) {
                    field.getCOSObject().setString("V", Base64.getEncoder().encodeToString(("{\"se_marker_id\":\"field-" + i + "\"}").getBytes(StandardCharsets.UTF_8)));
                    field.setRequired(bool(f, "required"));
                    org.apache.pdfbox.cos.COSDictionary data = new org.apache.pdfbox.cos.COSDictionary();
                    data.setString("type", str(f, "type"));
                    widget.getCOSObject().setItem("CustomData", data);
                }
                page.getAnnotations().add(widget);
                form.getFields().add(field);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            log("no signer's copy of '" + d.name + "': " + e);
            return d.content;
        }
    }

    private JsonObject signerOf(Doc d, String email) {
        for (JsonElement e : d.signers) {
            JsonObject s = e.getAsJsonObject();
            if (email != null && email.equalsIgnoreCase(str(s, "email"))) return s;
        }
        return null;
    }

    private JsonObject signerByHash(Doc d, String hash) {
        for (JsonElement e : d.signers) if (hash.equals(str(e.getAsJsonObject(), "hash"))) return e.getAsJsonObject();
        return null;
    }

    /** The user a signer's e-mail names: the registered one, or a guest kept for in-person signing. */
    private User signerUser(String email) {
        User u = users.get(email.toLowerCase());
        if (u != null) return u;
        return guests.computeIfAbsent(email.toLowerCase(), e -> {
            User g = new User();
            g.id = ids.incrementAndGet();
            g.email = e;
            g.password = "";
            g.firstName = "";
            g.lastName = "";
            return g;
        });
    }

    private String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** A file that the user owns or is asked to sign. */
    private Doc visible(User u, long id) {
        Doc d = docs.get(id);
        if (d == null || u == null) return null;
        return d.owner == u || signerOf(d, u.email) != null || (d.kind.equals("template") && d.shared) ? d : null;
    }

    private Doc own(Call c, int group) {
        Doc d = docs.get(Long.parseLong(c.path.group(group)));
        return d != null && d.owner == c.user ? d : null;
    }

    /** The request whose hash, or one of whose signers' hash, this is. */
    private Doc byHash(String hash) {
        if (hash == null || hash.isEmpty()) return null;
        for (Doc d : docs.values()) if (d.hash.equals(hash) || signerByHash(d, hash) != null) return d;
        return null;
    }

    private JsonArray list(User u, String kind) {
        JsonArray list = new JsonArray();
        for (Doc d : docs.values()) {
            if (!d.kind.equals(kind) || "uploading".equals(d.state) || (kind.equals("pending") && d.type.equals("self"))) continue;
            if (d.owner == u) list.add(listJson(d, u));
            else if (kind.equals("pending") && signerOf(d, u.email) != null) list.add(listJson(d, u));
        }
        return list;
    }

    private JsonObject listJson(Doc d, User viewer) {
        if (d.kind.equals("pending")) return pendingJson(d, viewer);
        JsonObject o = fileJson(d);
        if (d.kind.equals("signed") && d.source != null && d.source.kind.equals("pending")) o.add("pending_file", pendingJson(d.source, viewer));
        return o;
    }

    /** The file; a signer of a request gets their copy (signerCopy). */
    private Reply download(Doc d, JsonObject signer) {
        Reply r = new Reply(200, signerCopy(d, signer), "application/pdf");
        r.headers.put("X-last-modified-time", String.valueOf(d.modified));
        r.headers.put("Content-Disposition", "attachment; filename=\"" + d.name + "\"");
        return r;
    }

    private JsonObject fileJson(Doc d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("size", String.valueOf(d.content.length));
        o.addProperty("type", d.kind);
        o.addProperty("created_time", d.created);
        o.addProperty("last_modified_time", d.modified);
        o.addProperty("user_id", String.valueOf(d.owner.id));
        o.addProperty("password_protected", false);
        o.addProperty("document_url", baseUrl() + "v4/files/" + d.kind + "/" + d.id + "/download");
        o.addProperty("checksum", Integer.toHexString(java.util.Arrays.hashCode(d.content)));
        return o;
    }

    private JsonObject pendingJson(Doc d, User viewer) {
        JsonObject o = fileJson(d);
        o.addProperty("status", appState(d));
        o.addProperty("message", d.message);
        o.addProperty("is_ordered", d.ordered ? "1" : "0");
        o.addProperty("is_in_person", d.inPerson ? "1" : "0");
        o.addProperty("has_markers", d.fields.size() > 0 ? "1" : "0");
        o.addProperty("is_envelope", 0);
        o.addProperty("envelope_size", 1);
        o.addProperty("owner_email", d.owner.email);
        o.addProperty("owner_first_name", d.owner.firstName);
        o.addProperty("owner_last_name", d.owner.lastName);
        o.addProperty("owner_company", d.owner.company);
        JsonArray recipients = new JsonArray();
        for (JsonElement e : d.signers) {
            JsonObject s = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("recipient_id", str(s, "id"));
            r.addProperty("user_id", str(s, "user_id"));
            r.addProperty("email", str(s, "email"));
            r.addProperty("first_name", str(s, "first_name"));
            r.addProperty("last_name", str(s, "last_name"));
            r.addProperty("order_id", str(s, "signer_order"));
            r.addProperty("status", signerStatus(str(s, "state")));
            r.addProperty("color", str(s, "color"));
            r.addProperty("created_time", str(s, "created_time"));
            r.addProperty("modified_time", str(s, "updated_time"));
            if (s.has("phone_number")) r.addProperty("phone_number", str(s, "phone_number"));
            if (s.has("country_code")) r.addProperty("country_code", str(s, "country_code"));
            recipients.add(r);
        }
        o.add("recipients", recipients);
        JsonObject next = nextSigner(d);
        if (next != null && "pending".equals(d.state)) o.addProperty("next", str(next, "id"));
        JsonObject mine = viewer == null ? null : signerOf(d, viewer.email);
        boolean myTurn = mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state)
                && (!d.ordered || next == mine);
        o.addProperty("is_need_your_action", myTurn ? 1 : 0);
        o.addProperty("is_waiting_for_others", "pending".equals(d.state) && !myTurn ? 1 : 0);
        if (mine != null) o.addProperty("hash_recipient_id", str(mine, "id"));
        return o;
    }

    /** A signer's state in the words the app reads: not_viewed (yet to sign), finalized (signed), declined. */
    private static String signerStatus(String state) {
        return state.equals("pending") ? "not_viewed" : state.equals("signed") ? "finalized" : state;
    }

    private JsonObject nextSigner(Doc d) {
        for (JsonElement e : d.signers) if (!"signed".equals(str(e.getAsJsonObject(), "state"))) return e.getAsJsonObject();
        return null;
    }

    /** Whether it is this signer's turn: any signer's in a request sent in one go, else the next one's. */
    private boolean inTurn(Doc d, JsonElement signer) {
        return !d.ordered || nextSigner(d) == signer;
    }

    private JsonObject templateJson(Doc d, User viewer) {
        JsonObject o = fileJson(d);
        o.addProperty("modified_time", d.modified);
        o.addProperty("is_shared", d.shared);
        o.addProperty("is_public", d.shared);
        o.addProperty("is_ordered", d.ordered);
        o.addProperty("is_owned", d.owner == viewer);
        o.addProperty("hash", d.hash);
        o.addProperty("link", d.shared ? baseUrl() + "template/" + d.hash : null);
        o.addProperty("message", d.message);
        o.addProperty("document_url", baseUrl() + "api/v1/documents/" + d.id + "/download?key=" + d.hash);
        JsonObject metadata = d.fields.has("metadata") ? d.fields.getAsJsonObject("metadata") : new JsonObject();
        if (!metadata.has("roles")) metadata.add("roles", new JsonArray());
        if (!metadata.has("fields")) metadata.add("fields", new JsonArray());
        o.add("metadata", metadata);
        return o;
    }

    // ---- transactions and documents (/api/v1) ------------------------------------------------

    private void transactionRoutes() {
        route("POST", "api/v1/transactions", c -> {
            JsonObject r = c.json();
            JsonArray documents = r.has("documents") && r.get("documents").isJsonArray() ? r.getAsJsonArray("documents") : new JsonArray();
            if (documents.size() == 0) return error(400, "no_documents", "a transaction needs a document");
            Doc source = null;
            for (JsonElement e : documents) {
                long fileId = longOf(e.getAsJsonObject(), "file_id");
                Doc doc = fileId < 0 ? null : visible(c.user, fileId);
                if (doc == null) return error(404, "file_not_found", "no document " + fileId);
                if (source == null) source = doc;
            }
            String type = r.has("type") ? str(r, "type") : "rs";
            Doc d = newDoc(c.user, "pending", str(r, "name").isEmpty() ? source.name : str(r, "name"));
            d.content = source.content;
            d.type = type;
            d.inPerson = type.equals("in_person");
            d.message = str(r, "message");
            d.ordered = bool(r, "is_ordered");
            d.state = r.has("state") && !str(r, "state").isEmpty() ? str(r, "state") : "draft";
            d.signers = normalizeSigners(d, r.has("signers") && r.get("signers").isJsonArray() ? r.getAsJsonArray("signers") : new JsonArray());
            d.viewers = viewersOf(d, r);
            if (!type.equals("self") && "pending".equals(d.state)) {
                if (d.signers.size() == 0) {
                    docs.remove(d.id);
                    return error(400, "no_signers", "a request needs a signer");
                }
                sendInvites(d);
            }
            JsonObject o = transactionJson(d, c.user);
            o.addProperty("created_at", String.valueOf(d.created));
            o.addProperty("modified_at", String.valueOf(d.modified));
            JsonObject envelope = new JsonObject();
            envelope.addProperty("id", d.id);
            envelope.addProperty("transaction_id", String.valueOf(d.id));
            envelope.addProperty("created_time", String.valueOf(d.created));
            envelope.addProperty("last_modified_time", String.valueOf(d.modified));
            envelope.addProperty("document_reference_id", String.valueOf(source.id));
            envelope.addProperty("file_key", d.hash);
            envelope.addProperty("is_deleted", 0);
            JsonArray docList = new JsonArray();
            int order = 0;
            for (JsonElement e : documents) {
                Doc doc = docs.get(longOf(e.getAsJsonObject(), "file_id"));
                JsonObject dj = documentJson(doc);
                dj.addProperty("doc_order", ++order);
                dj.addProperty("source_id", doc.id);
                docList.add(dj);
            }
            envelope.add("documents", docList);
            o.add("envelope", envelope);
            return json(201, o);
        });
        route("GET", "api/v1/transactions/state/(\\w+)", c -> {
            String state = c.path.group(1);
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) {
                if (!d.kind.equals("pending")) continue;
                JsonObject mine = signerOf(d, c.user.email);
                boolean match;
                switch (state) {
                    case "pending_on_me": match = mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state)
                            && inTurn(d, mine); break;
                    case "pending_on_others": match = d.owner == c.user && !d.inPerson && "pending".equals(d.state); break;
                    case "drafts": match = d.owner == c.user && "draft".equals(d.state); break;
                    case "in_person": match = d.owner == c.user && d.inPerson && "pending".equals(d.state); break;
                    default: match = (d.owner == c.user || mine != null) && state.equals(d.state);
                }
                if (match) list.add(transactionJson(d, c.user));
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", list.size());
            o.add("files", list);
            return json(200, o);
        });
        // no session needed: the hash of a transaction or of one of its signers
        open("GET", "api/v1/public/transactions/status", c -> {
            String hash = c.query.getOrDefault("hash", "");
            Doc d = byHash(hash);
            if (d == null) return notFound();
            JsonObject signer = signerByHash(d, hash);
            JsonObject o = transactionJson(d, signer != null ? signerUser(str(signer, "email")) : userFor(c.authorization));
            // an in-person signer's own token, which the sender's device signs that signer's part with
            if (signer != null && d.inPerson) o.addProperty("basic_token", issueToken(signerUser(str(signer, "email"))));
            return json(200, o);
        });
        route("GET", "api/v1/transactions/(\\d+)", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            if (d == null || !d.kind.equals("pending")) return notFound();
            if (visible(c.user, d.id) == null) return error(403, "forbidden", "not a party to this transaction");
            return json(200, transactionJson(d, c.user));
        });
        // the message of a request, or the name of a draft
        route("PATCH", "api/v1/transactions/(\\d+)", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            JsonObject r = c.json();
            if (r.has("name")) {
                if (str(r, "name").isEmpty()) return error(400, "invalid_name", "the name is empty");
                d.name = str(r, "name");
            }
            if (r.has("message")) d.message = str(r, "message");
            d.modified = now();
            return json(200, transactionJson(d, c.user));
        });
        route("PATCH", "api/v1/transactions/(\\d+)/rename", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            String name = str(c.json(), "name");
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            d.name = name;
            d.modified = now();
            for (Doc copy : docs.values()) if (copy.source == d && copy.kind.equals("signed")) copy.name = name;
            return empty(204);
        });
        route("POST", "api/v1/transactions/(\\d+)/send", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            if (!"draft".equals(d.state)) return error(409, "doc_locked", "the transaction is " + d.state);
            if (d.signers.size() == 0) return error(400, "no_signers", "a request needs a signer");
            JsonObject r = c.json();
            d.esignType = r.has("esign_type") ? str(r, "esign_type") : null;
            d.state = "pending";
            d.modified = now();
            sendInvites(d);
            return empty(204);
        });
        route("POST", "api/v1/transactions/(\\d+)/sign", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            if (d == null || !d.kind.equals("pending") || visible(c.user, d.id) == null) return notFound();
            JsonObject signer = signerOf(d, c.user.email);
            if (signer != null && "pending".equals(d.state)) {
                if (!"pending".equals(str(signer, "state"))) return error(409, "doc_locked", "already " + str(signer, "state"));
                if (d.ordered && nextSigner(d) != signer) return error(409, "doc_locked", "another signer signs first");
                sign(d, signer);
            } else if (d.owner == c.user && d.type.equals("self") && ("draft".equals(d.state) || "incomplete".equals(d.state))) {
                // signed yourself to the end: a credit is spent (nobody is paid here)
                c.user.credits--;
                complete(d);
            } else {
                return error(409, "doc_locked", "the transaction is " + d.state);
            }
            return empty(204);
        });
        route("PATCH", "api/v1/transactions/(\\d+)/cancel", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(409, "doc_locked", "the transaction is " + d.state);
            voidRequest(d, str(c.json(), "message"));
            return empty(204);
        });
        route("PATCH", "api/v1/transactions/(\\d+)/decline", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            JsonObject signer = d == null || !d.kind.equals("pending") ? null : signerOf(d, c.user.email);
            if (signer == null) return notFound();
            if (!"pending".equals(d.state) || !"pending".equals(str(signer, "state"))) return error(409, "doc_locked", "the transaction is " + d.state);
            decline(d, signer, str(c.json(), "message"));
            return empty(204);
        });
        route("PATCH", "api/v1/transactions/(\\d+)/remind", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            if (!"pending".equals(d.state)) return error(409, "doc_locked", "the transaction is " + d.state);
            d.reminders++;
            remind(d);
            return empty(204);
        });
        route("POST", "api/v1/transactions/(\\d+)/edit", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            JsonElement body = c.body.length == 0 ? null : JsonParser.parseString(c.text());
            if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) return error(400, "no_signers", "nothing to update");
            Reply refused = editSigners(d, body.getAsJsonArray());
            return refused != null ? refused : empty(204);
        });
        route("POST", "api/v1/transactions/(\\d+)/embedded/signing/url", c -> {
            Doc d = ownTransaction(c);
            JsonObject signer = d == null ? null : signerOf(d, str(c.json(), "recipient_email"));
            if (signer == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "sign?hash=" + str(signer, "hash"));
            return json(200, o);
        });
        route("POST", "api/v1/transactions/share", c -> {
            JsonObject r = c.json();
            JsonArray to = r.has("recipients") && r.get("recipients").isJsonArray() ? r.getAsJsonArray("recipients") : new JsonArray();
            if (to.size() == 0) return error(400, "no_recipients", "nobody to send to");
            JsonArray ids = r.has("signed") && r.get("signed").isJsonArray() ? r.getAsJsonArray("signed") : new JsonArray();
            JsonArray names = new JsonArray();
            for (JsonElement id : ids) {
                Doc d = visible(c.user, id.getAsLong());
                if (d == null) return notFound();
                names.add(d.name);
            }
            outbox.add(r);
            log("e-mail to " + to + " (" + str(r, "subject") + ") with " + names);
            return empty(204);
        });
        route("DELETE", "api/v1/transactions", c -> {
            JsonArray list = c.json().has("ids") ? c.json().getAsJsonArray("ids") : new JsonArray();
            int deleted = 0;
            for (JsonElement id : list) {
                Doc d = docs.get(id.getAsLong());
                if (d != null && d.owner == c.user && (d.kind.equals("pending") || d.kind.equals("signed") || d.kind.equals("draft"))) {
                    docs.remove(d.id);
                    deleted++;
                }
            }
            return deleted == 0 ? notFound() : empty(204);
        });
        // documents: an upload is announced (POST), its bytes PUT to the upload URL, then processed (PATCH)
        route("POST", "api/v1/documents", c -> {
            JsonObject r = c.json();
            String name = str(r, "name");
            if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
            if (!r.has("rename") || bool(r, "rename")) name = freeName(c.user, name);
            else if (nameTaken(c.user, name)) return error(409, "file_exists_exception", name + " exists");
            Doc d = newDoc(c.user, r.has("type") ? str(r, "type") : "original", name);
            d.state = "uploading";
            // a template comes with its roles and their fields, as the template editor saves them
            if (r.has("metadata") && r.get("metadata").isJsonObject()) d.fields.add("metadata", r.get("metadata"));
            String key = "doc-" + d.id + "-" + UUID.randomUUID();
            pendingUploads.put(d.id, key);
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("upload_url", baseUrl() + "upload/" + key);
            o.addProperty("upload_method", "PUT");
            return json(201, o);
        });
        route("GET", "api/v1/documents", c -> {
            JsonArray list = new JsonArray();
            for (Doc d : docs.values()) {
                if (d.owner != c.user || !d.kind.equals("original") || "uploading".equals(d.state)) continue;
                JsonObject o = documentJson(d);
                // the app reads this list's password_protected as a boolean (a transaction's documents carry 0/1)
                o.addProperty("password_protected", false);
                list.add(o);
            }
            return json(200, list);
        });
        route("GET", "api/v1/documents/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            return d == null ? notFound() : json(200, documentJson(d));
        });
        open("GET", "api/v1/documents/(\\d+)/download", c -> {
            Doc d = docs.get(Long.parseLong(c.path.group(1)));
            String key = c.query.getOrDefault("key", "");
            boolean allowed = d != null && (d.hash.equals(key) || signerByHash(d, key) != null || visible(userFor(c.authorization), d.id) != null);
            return allowed ? download(d, signerByHash(d, key)) : notFound();
        });
        // process an upload ({"process_upload": true}), or rename ({"name": ...})
        route("PATCH", "api/v1/documents/(\\d+)", c -> {
            Doc d = own(c, 1);
            if (d == null) return notFound();
            JsonObject r = c.json();
            if (bool(r, "process_upload")) {
                String key = pendingUploads.get(d.id);
                byte[] bytes = key == null ? null : uploads.remove(key);
                if (bytes == null) return error(400, "upload_missing", "nothing was uploaded for " + d.id);
                pendingUploads.remove(d.id);
                d.content = bytes;
                d.state = "none";
            }
            if (r.has("name")) {
                String name = str(r, "name");
                if (name.isEmpty()) return error(400, "invalid_name", "the name is empty");
                if (!name.equals(d.name) && nameTaken(c.user, name)) return error(409, "file_exists_exception", name + " exists");
                d.name = name;
            }
            d.modified = now();
            return json(200, documentJson(d));
        });
        route("POST", "api/v1/documents/reimport/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            String name = str(c.json(), "name");
            if (name.isEmpty()) name = d.name;
            if (nameTaken(c.user, name)) return error(409, "file_exists_exception", name + " exists");
            Doc copy = newDoc(c.user, "original", name);
            copy.content = d.content;
            return json(200, documentJson(copy));
        });
        route("PUT", "api/v1/documents/rotate/(\\d+)", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            JsonObject r = c.json();
            int page = (int) longOf(r, "page_number");
            String direction = str(r, "direction");
            if (page < 1 || (pageCount(d.content) > 0 && page > pageCount(d.content))) return error(400, "invalid_page", "no page " + page);
            if (!direction.matches("(?i)left|right|clockwise|anticlockwise|counterclockwise|cw|ccw")) return error(400, "invalid_direction", direction);
            String key = r.has("copy_document_key") && !str(r, "copy_document_key").isEmpty() ? str(r, "copy_document_key") : UUID.randomUUID().toString();
            JsonObject turn = new JsonObject();
            turn.addProperty("copy_document_key", key);
            turn.addProperty("page_number", page);
            turn.addProperty("direction", direction);
            d.rotations.add(turn);
            JsonObject o = new JsonObject();
            o.addProperty("copy_document_key", key);
            return json(200, o);
        });
        // form fields of a transaction's document: sync (the values), map (who fills what)
        route("PUT", "api/v1/documents/(\\d+)/fields/sync", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null || !d.kind.equals("pending")) return notFound();
            // a self-signing transaction is created "incomplete" (the app's open state)
            if (!"draft".equals(d.state) && !"pending".equals(d.state) && !"incomplete".equals(d.state)) return error(409, "doc_locked", "the transaction is " + d.state);
            JsonObject r = c.json();
            // a draft's sync carries all its fields (a reopened draft places its saved ones again)
            JsonArray values = d.fields.has("values") && !"draft".equals(d.state) ? d.fields.getAsJsonArray("values") : new JsonArray();
            if (r.has("fields") && r.get("fields").isJsonArray()) {
                for (JsonElement f : r.getAsJsonArray("fields")) {
                    JsonObject field = f.getAsJsonObject().deepCopy();
                    field.addProperty("filled_by", c.user.email);
                    values.add(field);
                }
            }
            d.fields.add("values", values);
            // each signer's images, by the keys their fields' values name
            if (r.has("attachments") && !d.fields.has("attachments")) d.fields.add("attachments", new JsonObject());
            if (r.has("attachments")) for (Map.Entry<String, JsonElement> a : r.getAsJsonObject("attachments").entrySet()) d.fields.getAsJsonObject("attachments").add(a.getKey(), a.getValue());
            d.modified = now();
            return empty(204);
        });
        route("PUT", "api/v1/documents/(\\d+)/fields/map", c -> {
            Doc d = ownTransaction(c);
            if (d == null) return notFound();
            if (!"draft".equals(d.state)) return error(409, "doc_locked", "the transaction is " + d.state);
            JsonObject r = c.json();
            if (!r.has("fields") || !r.get("fields").isJsonArray()) return error(400, "no_fields", "no fields to map");
            d.fields.add("map", r.get("fields"));
            d.modified = now();
            return empty(204);
        });
        route("GET", "api/v1/documents/(\\d+)/xfdf", c -> {
            Doc d = visible(c.user, Long.parseLong(c.path.group(1)));
            if (d == null) return notFound();
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xfdf xmlns=\"http://ns.adobe.com/xfdf/\"><fields>");
            if (d.fields.has("values")) {
                for (JsonElement f : d.fields.getAsJsonArray("values")) {
                    JsonObject field = f.getAsJsonObject();
                    x.append("<field name=\"").append(xml(str(field, "id").isEmpty() ? str(field, "name") : str(field, "id")))
                            .append("\"><value>").append(xml(str(field, "value"))).append("</value></field>");
                }
            }
            x.append("</fields></xfdf>");
            return new Reply(200, x.toString().getBytes(StandardCharsets.UTF_8), "application/vnd.adobe.xfdf");
        });
        route("DELETE", "api/v1/documents", c -> {
            JsonArray list = c.json().has("ids") ? c.json().getAsJsonArray("ids") : new JsonArray();
            int deleted = 0;
            for (JsonElement id : list) {
                Doc d = docs.get(id.getAsLong());
                if (d != null && d.owner == c.user && d.kind.equals("original")) {
                    docs.remove(d.id);
                    deleted++;
                }
            }
            return deleted == 0 ? notFound() : empty(204);
        });
    }

    private Doc ownTransaction(Call c) {
        Doc d = own(c, 1);
        return d != null && d.kind.equals("pending") ? d : null;
    }

    private boolean nameTaken(User u, String name) {
        for (Doc d : docs.values()) if (d.owner == u && d.kind.equals("original") && d.name.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** The name, or "name (2).ext" and so on when the user has an original by that name. */
    private String freeName(User u, String name) {
        if (!nameTaken(u, name)) return name;
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 2; ; i++) if (!nameTaken(u, base + " (" + i + ")" + ext)) return base + " (" + i + ")" + ext;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A request's state as the app names it: incomplete, complete, canceled, recipient_declined. */
    private static String appState(Doc d) {
        return d.state.equals("pending") ? "incomplete" : d.state.equals("voided") ? "canceled"
                : d.state.equals("completed") ? "complete" : d.state.equals("declined") ? "recipient_declined" : d.state;
    }

    /** A signer's state as the app names it: not_viewed while still to sign, finalized once signed. */
    private JsonObject transactionJson(Doc d, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("message", d.message);
        o.addProperty("state", appState(d));
        o.addProperty("type", d.type);
        if (d.esignType != null) o.addProperty("esign_type", d.esignType);
        o.addProperty("cancellation_message", d.cancellation);
        // a signer's key (their own hash) gets them their copy; an in-person request's host gets the copy of the signer in turn
        JsonObject mine = viewer == null ? null : signerOf(d, viewer.email), copy = viewer == null ? null : otpSigner(d, viewer);
        o.addProperty("document_url", baseUrl() + "api/v1/documents/" + d.id + "/download?key=" + (copy != null ? str(copy, "hash") : d.hash));
        o.addProperty("created_time", String.valueOf(d.created));
        o.addProperty("updated_time", String.valueOf(d.modified));
        o.addProperty("owner", d.owner.id);
        o.addProperty("owner_email", d.owner.email);
        o.addProperty("owner_first_name", d.owner.firstName);
        o.addProperty("owner_last_name", d.owner.lastName);
        o.addProperty("is_deleted", 0);
        o.addProperty("is_ordered", d.ordered ? 1 : 0);
        o.addProperty("is_readonly", viewer != null && d.owner != viewer ? 1 : 0);
        o.addProperty("has_markers", d.fields.has("map") ? 1 : 0);
        JsonArray signers = new JsonArray();
        JsonArray recipients = new JsonArray();
        recipients.addAll(d.signers);
        recipients.addAll(d.viewers);
        for (JsonElement e : recipients) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.remove("hash");
            s.addProperty("state", signerStatus(str(s, "state")));
            signers.add(s);
        }
        o.add("signers", signers);
        JsonObject next = nextSigner(d);
        if (next != null && "pending".equals(d.state)) o.add("next_signer_id", next.get("id"));
        o.addProperty("pending_on_me", mine != null && "pending".equals(str(mine, "state")) && "pending".equals(d.state)
                && (!d.ordered || next == mine) ? 1 : 0);
        o.addProperty("pending_on_others", d.owner == viewer && "pending".equals(d.state) ? 1 : 0);
        return o;
    }

    private JsonObject documentJson(Doc d) {
        JsonObject o = fileJson(d);
        o.addProperty("created_time", String.valueOf(d.created));
        o.addProperty("last_modified_time", String.valueOf(d.modified));
        o.addProperty("page_count", pageCount(d.content));
        o.addProperty("password_protected", 0);
        o.addProperty("doc_order", 1);
        o.addProperty("document_url", baseUrl() + "api/v1/documents/" + d.id + "/download?key=" + d.hash);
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
        // The app's remote configuration (XML) and product list (JSON): the file that the system
        // property zenvirel.config.<name> names (name "android" or "purchase"), else an empty
        // configuration and the product list of products.json (on the classpath beside this class).
        Handler config = c -> {
            String file = System.getProperty("zenvirel.config." + (c.path.group(1) == null ? "android" : "purchase"));
            if (file == null && c.path.group(1) != null) {
                try (InputStream products = LocalBackend.class.getResourceAsStream("products.json")) {
                    return new Reply(200, products.readAllBytes(), "application/json");
                }
            }
            byte[] xml = file == null ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<config/>\n".getBytes(StandardCharsets.UTF_8)
                    : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file));
            return new Reply(200, xml, "application/xml");
        };
        open("GET", "v4/(purchase/)?config/android", config);
        route("POST", "v4/drawing", c -> {
            Map<String, String> form = c.form();
            String type = form.getOrDefault("type", "");
            if (!type.equals("signature") && !type.equals("initials")) return error(400, "invalid_type", "type is signature or initials");
            String data = form.getOrDefault("signature", "");
            if (!data.startsWith("data:image/")) return error(400, "invalid_drawing", "the drawing is not an image data URI");
            JsonObject drawing = new JsonObject();
            drawing.addProperty("data", data);
            drawing.addProperty("is_deleted", 0);
            drawing.addProperty("last_modified_time", now());
            c.user.drawings.put(type, drawing);
            JsonObject o = new JsonObject();
            o.addProperty("last_modified_time", now());
            return json(201, o);
        });
        route("GET", "v4/drawing", c -> {
            JsonObject o = new JsonObject();
            for (String type : new String[] {"signature", "initials"}) {
                JsonArray list = new JsonArray();
                JsonObject drawing = c.user.drawings.get(type);
                if (drawing != null) list.add(drawing);
                o.add(type, list);
            }
            return json(200, o);
        });
        route("POST", "v4/drawing/delete", c -> {
            JsonObject drawing = c.user.drawings.get(c.form().getOrDefault("type", ""));
            if (drawing == null || str(drawing, "is_deleted").equals("1")) return notFound();
            drawing.addProperty("data", "");
            drawing.addProperty("is_deleted", 1);
            drawing.addProperty("last_modified_time", now());
            return empty(204);
        });
        // one-time codes for a signer of a request: v4 (pending_file_id in the body) and api/v1 (in the path)
        route("POST", "v4/recipient/send_otp", c -> sendOtp(c, str(c.json(), "pending_file_id")));
        route("POST", "v4/recipient/verify_otp", c -> verifyOtp(c, str(c.json(), "pending_file_id"), str(c.json(), "otp")));
        route("POST", "api/v1/transactions/(\\d+)/send-otp", c -> sendOtp(c, c.path.group(1)));
        route("POST", "api/v1/transactions/(\\d+)/verify-otp", c -> verifyOtp(c, c.path.group(1), str(c.json(), "otp")));
        route("GET", "v4/purchase", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", 0);
            o.add("purchases", new JsonArray());
            return json(200, o);
        });
        // nothing can be verified here: a receipt seen before is a duplicate, any other is invalid
        route("POST", "v4/purchase/android", c -> {
            JsonObject r = c.fields();
            String receipt = str(r, "receipt_data");
            if (receipt.isEmpty()) return error(400, "missing_receipt", "receipt_data is empty");
            boolean seen = !receipts.add(receipt);
            log("purchase of " + str(r, "iap_id") + " by " + c.user.email + " not verified");
            return error(200, seen ? "duplicate_token_id" : "invalid_receipt", "the purchase could not be verified");
        });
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
            JsonObject r = c.json();
            String type = str(r, "type");
            if (!type.equals("google") && !type.equals("outlook")) return error(400, "invalid_type", "type is google or outlook");
            if (!r.has("data") || !r.get("data").isJsonObject()) return error(400, "missing_data", "no token data");
            JsonObject data = r.getAsJsonObject("data").deepCopy();
            data.remove("state");
            if (data.has("token_info") && data.get("token_info").isJsonObject()) data.getAsJsonObject("token_info").remove("client_secret");
            JsonObject old = c.user.contactTokens.get(type);
            JsonObject t = new JsonObject();
            t.addProperty("id", old != null ? old.get("id").getAsLong() : ids.incrementAndGet());
            t.addProperty("type", type);
            t.addProperty("user_id", c.user.id);
            t.addProperty("is_active", true);
            t.addProperty("created_at", old != null ? str(old, "created_at") : String.valueOf(now()));
            t.addProperty("modified_at", String.valueOf(now()));
            t.add("data", data);
            c.user.contactTokens.put(type, t);
            return json(old != null ? 200 : 201, t);
        });
        route("DELETE", "v4/tokens", c -> c.user.contactTokens.remove(c.query.getOrDefault("type", "")) == null
                ? notFound() : empty(200));
        open("POST", "hubspot/submissions/v3/integration/submit/([^/]+)/([^/]+)", c -> {
            JsonObject r = c.json();
            if (!r.has("fields") || !r.get("fields").isJsonArray() || r.getAsJsonArray("fields").size() == 0) {
                // Errors here use this server's error_code/message shape, unlike HubSpot's form
                // submissions, which answer 400 with status, message and a list of errors.
                return error(400, "missing_fields", "a form submission has fields");
            }
            for (JsonElement e : r.getAsJsonArray("fields")) {
                JsonObject field = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (str(field, "name").isEmpty()) return error(400, "invalid_field", "a field without a name");
                if (str(field, "name").equals("email") && !str(field, "value").contains("@")) {
                    return error(400, "invalid_email", "'" + str(field, "value") + "' is not an e-mail");
                }
            }
            r.addProperty("portal", c.path.group(1));
            r.addProperty("form", c.path.group(2));
            outbox.add(r);
            JsonObject o = new JsonObject();
            // Any portal and form id is accepted and the inline message is made up here; HubSpot
            // answers 404 for a form it does not know and returns the inline message configured on
            // the form.
            o.addProperty("inlineMessage", "Received " + r.getAsJsonArray("fields").size() + " fields for form " + c.path.group(2) + ".");
            return json(200, o);
        });
    }

    private static final int OTP_SENDS = 5, OTP_TRIES = 3;

    /** Whose code a call is about: the caller as a signer, or the signer in turn on the device of an in-person request's host. */
    private JsonObject otpSigner(Doc d, User u) {
        JsonObject mine = signerOf(d, u.email);
        return mine != null || !d.inPerson || d.owner != u ? mine : nextSigner(d);
    }

    private Reply sendOtp(Call c, String requestId) {
        Doc d = requestId.matches("\\d+") ? docs.get(Long.parseLong(requestId)) : null;
        JsonObject signer = d == null ? null : otpSigner(d, c.user);
        if (signer == null) return notFound();
        String key = str(signer, "email") + ":" + d.id;
        int[] counts = otpCounts.computeIfAbsent(key, k -> new int[2]);
        if (counts[0] >= OTP_SENDS) return error(429, "too_many_requests", "too many codes for this request");
        counts[0]++;
        counts[1] = 0;
        String code = newCode();
        codes.put("otp:" + key, code);
        log("one-time code for " + str(signer, "email") + " on '" + d.name + "': " + code);
        return empty(200);
    }

    private Reply verifyOtp(Call c, String requestId, String otp) {
        Doc d = requestId.matches("\\d+") ? docs.get(Long.parseLong(requestId)) : null;
        JsonObject signer = d == null ? null : otpSigner(d, c.user);
        if (signer == null) return notFound();
        String key = str(signer, "email") + ":" + d.id;
        String code = codes.get("otp:" + key);
        if (code == null) return error(404, "otp_not_sent", "no code was sent");
        int[] counts = otpCounts.get(key);
        JsonObject o = new JsonObject();
        if (code.equals(otp)) {
            codes.remove("otp:" + key);
            otpCounts.remove(key);
            JsonObject verified = new JsonObject();
            verified.addProperty("status", "succeeded");
            verified.addProperty("time", now());
            signer.add("verification_data", verified);
            o.addProperty("remaining_attempts", OTP_TRIES - counts[1]);
            return json(200, o);
        }
        counts[1]++;
        if (counts[1] >= OTP_TRIES) {
            codes.remove("otp:" + key);
            JsonObject failed = new JsonObject();
            failed.addProperty("status", "failed");
            signer.add("verification_data", failed);
            return error(429, "too_many_attempts", "the code is void after " + OTP_TRIES + " wrong tries");
        }
        o.addProperty("error_code", "invalid_otp");
        o.addProperty("message", "the code is wrong");
        o.addProperty("remaining_attempts", OTP_TRIES - counts[1]);
        return json(400, o);
    }

    // ---- the Auth0 tenant's sign-in calls -----------------------------------------------------

    private void auth0Routes() {
        // The hosted log-in page: a form that posts the e-mail and password back with the request's fields.
        open("GET", "authorize", c -> {
            // The log-in page is a bare form built from the query, and any client_id,
            // response_type or redirect_uri is accepted here, unlike Auth0, which refuses an
            // authorize request from an unknown client or with a callback URL the application does
            // not allow.
            StringBuilder page = new StringBuilder("<html><body><form method=\"post\" action=\"/authorize\">");
            for (Map.Entry<String, String> e : c.query.entrySet()) {
                page.append("<input type=\"hidden\" name=\"").append(xml(e.getKey())).append("\" value=\"").append(xml(e.getValue())).append("\"/>");
            }
            page.append("<input name=\"username\" type=\"email\"/><input name=\"password\" type=\"password\"/><button>Log in</button></form></body></html>");
            return new Reply(200, page.toString().getBytes(StandardCharsets.UTF_8), "text/html");
        });
        // The page's form: a known e-mail and password go back to the app's redirect URI with a code.
        open("POST", "authorize", c -> {
            Map<String, String> f = c.form();
            User u = users.get(f.getOrDefault("username", "").toLowerCase());
            if (u == null || !u.password.equals(f.getOrDefault("password", ""))) {
                return new Reply(401, "Wrong email or password.".getBytes(StandardCharsets.UTF_8), "text/html");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            JsonObject grant = new JsonObject();
            grant.addProperty("email", u.email);
            for (String key : new String[] {"client_id", "redirect_uri", "code_challenge", "nonce", "scope"}) {
                grant.addProperty(key, f.getOrDefault(key, ""));
            }
            authCodes.put(code, grant);
            // The redirect goes to whatever redirect_uri the form carries; Auth0 only redirects to
            // the application's allowed callback URLs.
            String redirect = f.getOrDefault("redirect_uri", "");
            Reply r = empty(302);
            r.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + "&state=" + java.net.URLEncoder.encode(f.getOrDefault("state", ""), StandardCharsets.UTF_8));
            return r;
        });
        open("POST", "oauth/token", c -> {
            JsonObject r = c.fields();
            String grantType = str(r, "grant_type");
            User u;
            String nonce = "";
            String scope = str(r, "scope");
            if (grantType.equals("authorization_code")) {
                JsonObject grant = authCodes.remove(str(r, "code"));
                // The code exchange checks no client_secret and always demands a PKCE verifier
                // that hashes (S256) to the stored challenge, ignoring code_challenge_method.
                // Auth0 also authenticates confidential clients and lets them redeem a code
                // without PKCE, so a client that relies on its secret instead of PKCE gets
                // invalid_grant here but not there.
                if (grant == null || !str(grant, "client_id").equals(str(r, "client_id"))
                        || !str(grant, "redirect_uri").equals(str(r, "redirect_uri"))
                        || !str(grant, "code_challenge").equals(pkceChallenge(str(r, "code_verifier")))) {
                    return authError(403, "invalid_grant", "Invalid authorization code");
                }
                u = users.get(str(grant, "email"));
                nonce = str(grant, "nonce");
                scope = str(grant, "scope");
            } else if (grantType.equals("refresh_token")) {
                u = refreshTokens.get(str(r, "refresh_token"));
                if (u == null) return authError(403, "invalid_grant", "Unknown or invalid refresh token.");
            } else if (grantType.equals("password") || grantType.endsWith("/password-realm")) {
                u = users.get(str(r, "username").toLowerCase());
                if (u == null || !u.password.equals(str(r, "password"))) return authError(403, "invalid_grant", "Wrong email or password.");
            } else {
                return authError(400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
            }
            JsonObject o = new JsonObject();
            String accessToken = issueToken(u);
            tenantTokens.add(accessToken);
            o.addProperty("access_token", accessToken);
            o.addProperty("id_token", idToken(u, str(r, "client_id"), nonce));
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", 86400);
            o.addProperty("scope", scope.isEmpty() ? "openid profile email" : scope);
            if (scope.contains("offline_access") || grantType.equals("refresh_token")) {
                String refresh = grantType.equals("refresh_token") ? str(r, "refresh_token") : UUID.randomUUID().toString().replace("-", "");
                refreshTokens.put(refresh, u);
                o.addProperty("refresh_token", refresh);
            }
            return json(200, o);
        });
        // Sign-up in the e-mail database: the account starts unconfirmed and gets the confirmation mail.
        open("POST", "dbconnections/signup", c -> {
            JsonObject r = c.fields();
            String email = str(r, "email").toLowerCase();
            // Any non-empty password is accepted and client_id and connection are ignored, unlike
            // Auth0's sign-up, which needs them and applies the connection's password policy.
            if (!email.contains("@") || str(r, "password").isEmpty()) return authError(400, "invalid_signup", "Invalid sign up");
            if (users.containsKey(email)) return authError(400, "invalid_signup", "Invalid sign up");
            User u = new User();
            u.id = ids.incrementAndGet();
            u.email = email;
            u.password = str(r, "password");
            u.firstName = "";
            u.lastName = "";
            users.put(email, u);
            sendVerification(u);
            JsonObject o = new JsonObject();
            o.addProperty("_id", String.valueOf(u.id));
            o.addProperty("email", u.email);
            o.addProperty("email_verified", false);
            return json(200, o);
        });
        // Password reset in the e-mail database: a known address gets a reset code (in the log).
        open("POST", "dbconnections/change_password", c -> {
            // An unknown address also gets 200, as with Auth0, but the answer body is empty and
            // only a code is logged. Auth0 answers with a short text message and mails a reset
            // link.
            User u = users.get(str(c.fields(), "email").toLowerCase());
            if (u != null) {
                String code = newCode();
                codes.put("reset:" + code, u.email);
                log("password reset code for " + u.email + ": " + code);
            }
            return empty(200);
        });
        // The same four claims come back whatever scope the token was issued with, whereas Auth0's
        // userinfo gives the claims the granted scopes allow, such as the profile scope's
        // nickname, picture and updated_at.
        route("GET", "userinfo", c -> json(200, claims(c.user)));
        open("GET", "\\.well-known/jwks\\.json", c -> {
            RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
            JsonObject k = new JsonObject();
            k.addProperty("kty", "RSA");
            k.addProperty("use", "sig");
            k.addProperty("alg", "RS256");
            k.addProperty("kid", "localbackend");
            // Only n and e are published under a fixed kid, while Auth0's key set also carries the
            // signing certificate (x5c) and its thumbprint (x5t).
            k.addProperty("n", base64Url(unsigned(key.getModulus().toByteArray())));
            k.addProperty("e", base64Url(unsigned(key.getPublicExponent().toByteArray())));
            JsonArray keys = new JsonArray();
            keys.add(k);
            JsonObject o = new JsonObject();
            o.add("keys", keys);
            return json(200, o);
        });
        open("GET", "v2/logout", c -> {
            Reply r = empty(302);
            // returnTo is followed without a check, and a missing one falls back to this server's
            // base URL; Auth0 refuses a returnTo that is not among the allowed logout URLs.
            r.headers.put("Location", c.query.getOrDefault("returnTo", baseUrl()));
            return r;
        });
    }

    /** The user's claims as the ID token and /userinfo give them. */
    private JsonObject claims(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("sub", "auth0|" + u.id);
        o.addProperty("email", u.email);
        o.addProperty("email_verified", u.verified);
        o.addProperty("name", (u.firstName + " " + u.lastName).trim().isEmpty() ? u.email : (u.firstName + " " + u.lastName).trim());
        return o;
    }

    /** An RS256 ID token for the client, issued by this server (the Auth0 domain). */
    private String idToken(User u, String clientId, String nonce) throws IOException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", "localbackend");
        JsonObject payload = claims(u);
        payload.addProperty("iss", baseUrl());
        payload.addProperty("aud", clientId);
        payload.addProperty("iat", now());
        payload.addProperty("exp", now() + 36000);
        if (!nonce.isEmpty()) payload.addProperty("nonce", nonce);
        String signed = base64Url(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + base64Url(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        try {
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(signingKey.getPrivate());
            rsa.update(signed.getBytes(StandardCharsets.US_ASCII));
            return signed + "." + base64Url(rsa.sign());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** PKCE (S256): base64url(SHA-256(verifier)). */
    private static String pkceChallenge(String verifier) {
        try {
            return base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    /** A big integer's bytes without the sign byte. */
    private static byte[] unsigned(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    /** Errors of the Auth0 calls: {"error", "error_description"}. */
    private static Reply authError(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(code, o);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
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

    static void parseQuery(String raw, Map<String, String> out) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The parts the app marks "Content-Encoding: gzip" may come compressed or plain. */
    static byte[] gunzipIfNeeded(byte[] data) {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) return data;
        try (InputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            return readAll(in);
        } catch (IOException e) {
            return data;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
