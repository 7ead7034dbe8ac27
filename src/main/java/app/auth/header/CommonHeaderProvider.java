package app.auth.header;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.HttpURLConnection;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.util.Base64Encoder;

import retrofit2.Response;
import retrofit2.HttpException;

import app.ui.AppConstants;

/**
 * Supplies the Authorization header value: Basic from a client id, or Bearer from the stored
 * access token.
 */
public class CommonHeaderProvider implements HeaderSource {

    private static final String PLACE_HOLDER = "empty_placeholder";
    final BaseCredentialsManager credentialsManager;
    final Context context;

    public CommonHeaderProvider(BaseCredentialsManager credentialsManager, Context context) {
        this.credentialsManager = credentialsManager;
        this.context = context;
    }

    @Override
    public String getUserAgent() {
        return AppConstants.USER_AGENT;
    }

    @Override
    public Single<String> getBasicAuthorizationHeader(String clientId) {
        return Single.create(emitter ->
                                emitBasicAuthHeader(clientId, emitter)
                       );
    }

    @Override
    public Single<String> getAuthorizationHeader() {
        // A session without Auth0 credentials (the older sign-in, a guest from a link) keeps its
        // web-service token in access_token; it goes out as getBasicAuthorizationHeader sends such a token.
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("access_token", "");
        if (!credentialsManager.hasValidCredentials() && !TextUtils.isEmpty(token)) {
            return getBasicAuthorizationHeader(token);
        }
        // Logged before the fetch, so crash reports show whether credentials looked valid when the
        // request began.
        FirebaseCrashlytics.getInstance().log("common header provider has valid credentials before: " + credentialsManager.hasValidCredentials());
        // Each subscription starts a new getCredentials call, and CredentialsCallback ends the
        // emitter.
        return Single.create(this::fetchCredentials);
    }

    private void fetchCredentials(SingleEmitter<String> emitter) {
        credentialsManager.getCredentials(new CredentialsCallback(CommonHeaderProvider.this, emitter));
    }

    /**
     * A null or empty clientId fails with a 400 HttpException. Otherwise the result is "Basic " +
     * base64(clientId + ":" + base64(PLACE_HOLDER)). For clientId "abc" that is the encoding of
     * "abc:" followed by the encoded placeholder.
     */
    private static void emitBasicAuthHeader(String clientId, SingleEmitter<String> emitter) {
        if (TextUtils.isEmpty(clientId))
            emitter.onError(new HttpException(Response.error(HttpURLConnection.HTTP_BAD_REQUEST, ResponseBody.create(MediaType.parse("text/plain"), "Unauthorized error"))));
        else
            emitter.onSuccess("Basic " + Base64Encoder.encode((clientId + ":" + Base64Encoder.encode(PLACE_HOLDER.getBytes())).getBytes()));
    }
}
