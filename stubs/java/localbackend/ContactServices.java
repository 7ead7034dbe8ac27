/*
 * Stand-in for the sign-in servers and contact services that the contacts integration links to,
 * served by the local backend beside its own routes at the paths of the app's URLs (which
 * AppConfig.onServer puts on the server that zenvirel.server names): Google's sign-in page and token
 * endpoint (o/oauth2/v2/auth, o/oauth2/token) and Microsoft's (common/oauth2/v2.0/authorize and
 * token). The page signs in to an account that has a file in the folder that the system property
 * zenvirel.contacts.dir names (the file is named by the account's address and holds its contacts,
 * one "Name <address>" a line) and sends the browser back to the app's redirect URI with a code, or
 * with access_denied when refused; the token endpoint trades the code (its PKCE verifier checked) or
 * a refresh token for an access token. The signed-in account's contacts are served from its file:
 * Google's contacts feed (m8/feeds/contacts), People API (v1/people/me/connections, v1/otherContacts)
 * and user info (oauth2/v1/userinfo), and Microsoft Graph's v1.0/me/contacts; these answer only the
 * access tokens that this stand-in issued for their provider (401 otherwise).
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ContactServices {

    /** Codes (provider:account, client id, redirect URI, PKCE challenge), and tokens with their provider:account. */
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCESS = new ConcurrentHashMap<>();
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>();

    private ContactServices() {
    }

    static void serve(HttpServer server) {
        server.createContext("/o/oauth2/", exchange -> signIn(exchange, "google"));
        server.createContext("/common/oauth2/v2.0/", exchange -> signIn(exchange, "microsoft"));
        for (String path : new String[] {"/m8/feeds/contacts/", "/v1/people/", "/v1/otherContacts", "/oauth2/v1/userinfo", "/v1.0/me/contacts"}) {
            server.createContext(path, ContactServices::contacts);
        }
    }

    /** The account's file of contacts, or null when the folder or the file is missing. */
    private static File contactsOf(String account) {
        String dir = System.getProperty("zenvirel.contacts.dir");
        File file = dir == null || account.isEmpty() || account.contains("/") || account.startsWith(".") ? null : new File(dir, account);
        return file != null && file.isFile() ? file : null;
    }

    private static void signIn(HttpExchange exchange, String provider) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        LocalBackend.parseQuery(query == null ? "" : query, f);
        LocalBackend.parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), f);
        String account = f.getOrDefault("account", "");
        if (exchange.getRequestURI().getPath().endsWith("/token")) {
            token(exchange, provider, f);
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            // The page: a form that posts the request's fields back with the account, and Allow or Deny.
            StringBuilder page = new StringBuilder("<html><body><form method=\"post\">");
            for (Map.Entry<String, String> e : f.entrySet()) {
                page.append("<input type=\"hidden\" name=\"").append(e.getKey().replace("\"", "&quot;"))
                        .append("\" value=\"").append(e.getValue().replace("\"", "&quot;")).append("\"/>");
            }
            CloudFolders.send(exchange, 200, "text/html", page.append("<input name=\"account\" type=\"email\"/>"
                    + "<button name=\"allow\" value=\"1\">Allow</button><button>Deny</button></form></body></html>").toString());
        } else if (f.containsKey("allow") && contactsOf(account) == null) {
            CloudFolders.send(exchange, 401, "text/html", "No such account.");
        } else {
            String answer = "error=access_denied";
            if (f.containsKey("allow")) {
                String code = newToken();
                CODES.put(code, new String[] {provider + ":" + account, f.getOrDefault("client_id", ""),
                        f.getOrDefault("redirect_uri", ""), f.getOrDefault("code_challenge", "")});
                answer = "code=" + code;
            }
            String redirect = f.getOrDefault("redirect_uri", "");
            exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + answer
                    + "&state=" + URLEncoder.encode(f.getOrDefault("state", ""), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        }
    }

    /** A code of this provider's page, sent by the client it was given to, or a refresh token, gives an access token. */
    private static void token(HttpExchange exchange, String provider, Map<String, String> f) throws IOException {
        String grantType = f.getOrDefault("grant_type", "");
        String account = null;
        if (grantType.equals("authorization_code")) {
            String[] grant = CODES.remove(f.getOrDefault("code", ""));
            boolean valid = grant != null && grant[1].equals(f.getOrDefault("client_id", ""))
                    && grant[2].equals(f.getOrDefault("redirect_uri", "")) && grant[3].equals(challenge(f.getOrDefault("code_verifier", "")));
            account = valid ? grant[0] : null;
        } else if (grantType.equals("refresh_token")) {
            account = REFRESH.get(f.getOrDefault("refresh_token", ""));
        }
        if (account == null || !account.startsWith(provider + ":")) {
            CloudFolders.send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        String access = newToken();
        ACCESS.put(access, account);
        answer.addProperty("access_token", access);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        if (grantType.equals("authorization_code")) {
            String refresh = newToken();
            REFRESH.put(refresh, account);
            answer.addProperty("refresh_token", refresh);
        }
        CloudFolders.send(exchange, 200, "application/json", answer.toString());
    }

    /** The contacts (or user info) of the account that the bearer token was issued to, in the service's form. */
    private static void contacts(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String provider = path.startsWith("/v1.0/") ? "microsoft:" : "google:";
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String account = auth != null && auth.startsWith("Bearer ") ? ACCESS.get(auth.substring(7).trim()) : null;
        File file = account != null && account.startsWith(provider) ? contactsOf(account.substring(provider.length())) : null;
        if (file == null) {
            CloudFolders.send(exchange, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
            return;
        }
        List<String[]> people = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) {
            int open = line.lastIndexOf('<');
            if (open >= 0 && line.indexOf('>', open) > open) {
                people.add(new String[] {line.substring(0, open).trim(), line.substring(open + 1, line.indexOf('>', open)).trim()});
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        if (path.startsWith("/oauth2/")) {
            answer.addProperty("id", Integer.toString(file.getName().hashCode() & 0x7fffffff));
            answer.addProperty("email", file.getName());
            answer.addProperty("verified_email", true);
        } else if (path.startsWith("/v1.0/")) {
            // Graph sorts by the given name, as the app's $orderby asks.
            people.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
            for (String[] p : people) {
                JsonObject contact = new JsonObject();
                int space = p[0].indexOf(' ');
                contact.addProperty("id", Integer.toHexString(p[1].hashCode()));
                contact.addProperty("givenName", space < 0 ? p[0] : p[0].substring(0, space));
                contact.addProperty("surname", space < 0 ? "" : p[0].substring(space + 1));
                JsonObject email = new JsonObject();
                email.addProperty("address", p[1]);
                email.addProperty("name", p[0]);
                JsonArray emails = new JsonArray();
                emails.add(email);
                contact.add("emailAddresses", emails);
                list.add(contact);
            }
            answer.add("value", list);
        } else if (path.startsWith("/m8/")) {
            for (String[] p : people) {
                JsonObject contact = JsonParser.parseString("{\"gd$name\":{\"gd$fullName\":{}},\"gd$email\":[{}]}").getAsJsonObject();
                contact.getAsJsonObject("gd$name").getAsJsonObject("gd$fullName").addProperty("$t", p[0]);
                contact.getAsJsonArray("gd$email").get(0).getAsJsonObject().addProperty("address", p[1]);
                list.add(contact);
            }
            JsonObject feed = new JsonObject();
            feed.add("entry", list);
            answer.add("feed", feed);
        } else {
            // The People API: the account's contacts are its connections; it has no "other contacts".
            boolean other = path.startsWith("/v1/otherContacts");
            for (String[] p : other ? List.<String[]>of() : people) {
                JsonObject contact = JsonParser.parseString("{\"names\":[{}],\"emailAddresses\":[{}]}").getAsJsonObject();
                contact.getAsJsonArray("names").get(0).getAsJsonObject().addProperty("displayName", p[0]);
                contact.getAsJsonArray("emailAddresses").get(0).getAsJsonObject().addProperty("value", p[1]);
                list.add(contact);
            }
            answer.add(other ? "otherContacts" : "connections", list);
        }
        CloudFolders.send(exchange, 200, "application/json", answer.toString());
    }

    /** PKCE (S256): base64url(SHA-256(verifier)). */
    private static String challenge(String verifier) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
