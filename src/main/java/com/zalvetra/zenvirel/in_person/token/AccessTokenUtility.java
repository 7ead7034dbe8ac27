/*
 * Obtains an in-person signing access token in two network steps and keeps it in a single, lazily
 * created instance. fetchInPersonToken first asks WebserviceManager for a signing URL. It then
 * takes a signer hash from the URL in that reply and requests a token with it, storing the
 * Gson-parsed TokenInfo. The token stays in the instance until the next fetch or clear(), so every
 * caller of getInstance sees the latest result through getAccessToken.
 */
package com.zalvetra.zenvirel.in_person.token;

import android.content.Context;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class AccessTokenUtility {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from building two instances.
     */
    private static AccessTokenUtility accessTokenUtility;
    private TokenInfo tokenInfo;
    private final WebserviceManager webserviceManager;

    private AccessTokenUtility() {
        webserviceManager = WebserviceManager.getWebserviceManager();
    }

    public synchronized static AccessTokenUtility getInstance() {
        if (accessTokenUtility == null) {
            accessTokenUtility = new AccessTokenUtility();
        }
        return accessTokenUtility;
    }

    /**
     * Makes two requests in a row. If either one does not return 200, this returns null.
     */
    public String fetchInPersonToken(Context context, String documentId, String correspondentId) {
        // Clearing first means a failed step leaves getAccessToken returning null, not a token
        // fetched for an earlier document.
        clear();
        HttpResponse signingUrlResponse = webserviceManager.v4FetchSigningUrl(context, documentId, correspondentId);
        parseSigningUrlResponse(context, signingUrlResponse);
        return getAccessToken();
    }

    public String getAccessToken() {
        return tokenInfo != null ? tokenInfo.accessToken : null;
    }

    private void parseSigningUrlResponse(Context context, HttpResponse signingUrlResponse) {
        if (signingUrlResponse != null && signingUrlResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
            String signingUrlResponseData = webserviceManager.getResponseData(signingUrlResponse);
            String signerHash = extractHash(signingUrlResponseData);
            // Runs even when extractHash returned null, so the token request is then made with a
            // null hash.
            fetchTokenFromHash(context, signerHash);
        }
    }

    private void fetchTokenFromHash(Context context, String signerHash) {
        HttpResponse tokenResponse = webserviceManager.v4FetchSignerToken(context, signerHash);
        if (tokenResponse != null && tokenResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
            saveToken(tokenResponse);
        }
    }

    private void saveToken(HttpResponse tokenResponse) {
        String tokenData = webserviceManager.getResponseData(tokenResponse);
        // A body without an access_token key yields a TokenInfo whose accessToken is null.
        tokenInfo = new Gson().fromJson(tokenData, TokenInfo.class);
        Log.d("inperson", "token received");
    }

    public void clear() {
        tokenInfo = null;
    }

    private String extractHash(String response) {
        try {
            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
            String urlWithHash = jsonObject.get("url").getAsString();
            // Only the first query parameter counts: for a url ending in ?h=abc&x=1 the hash is
            // abc. A missing "url" key or a URL with no query throws, and the catch turns that
            // into null.
            List<NameValuePair> params = URLEncodedUtils.parse(URI.create(urlWithHash), "UTF_8");
            NameValuePair hash = params.get(0);
            return hash.getValue();
        } catch (Exception e) {
            return null;
        }
    }

}
