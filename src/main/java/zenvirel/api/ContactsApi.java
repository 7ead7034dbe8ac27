/*
 * Declares the contact-import calls: reading stored provider tokens from the v4 tokens endpoint,
 * reading contacts and user info from full provider URLs with a caller-supplied access token, and
 * saving or deleting tokens. Provider-side calls take an @Url and so bypass the base URL. Token
 * calls use paths relative to the base URL.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.contacts.GoogleContactsResponse;
import com.zalvetra.zenvirel.model.remote.contacts.GoogleTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookContactsResponse;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenDetails;
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.Response;

public interface ContactsApi {
    @GET @Headers("GData-Version: 3.0") Single<GoogleContactsResponse> getGoogleContacts(final @Url String url, @Header("Authorization") final String mAccessToken);
    /**
     * The version, type and feature filters are fixed in the path, so this call always requests
     * the same token set; only the Authorization value varies.
     */
    @GET("v4/tokens?version=1&type=google&feature=contact") Single<List<GoogleTokenDetails>> getGoogleTokens(@Header("Authorization") final String auth);
    @GET @Headers("GData-Version: 3.0") Single<GoogleUserInfo> getGoogleUserInfo(final @Url String url, @Header("Authorization") final String mAccessToken);
    /**
     * Each map entry becomes a query parameter on the given URL. Retrofit rejects a null map, key
     * or value with an IllegalArgumentException.
     */
    @GET Single<OutlookContactsResponse> getOutlookContacts(final @Url String url, @Header("Authorization") final String mAccessToken,final @QueryMap Map<String,String> queryMap);
    @GET("v4/tokens?version=2&type=outlook&feature=contact") Single<List<OutlookTokenDetails>> getOutlookTokens(@Header("Authorization") final String auth);
    /**
     * The type query picks which stored token is removed. A null type is left out of the URL
     * entirely.
     */
    @DELETE("v4/tokens") Single<Response<ResponseBody>> deleteToken(@Header("Authorization") String authHeader, @Query("type") final String type);
    @POST("v4/tokens") Single<Response<ResponseBody>> saveOutlookToken(@Header("Authorization") String authHeader, @Body final OutlookSaveTokenRequest request);
}
