/*
 * Turns the Auth0 credentials manager's asynchronous answer into the result of one RxJava Single
 * that asks for an Authorization header value. A success with a non-empty token yields "Bearer
 * <token>". A failure becomes a 401 HttpException or a BusinessException, or is passed through,
 * depending on network state and the cause. It reads the owning provider's package-visible context
 * and credentials manager rather than keeping copies of its own.
 */
package app.auth.header;

import android.text.TextUtils;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.result.Credentials;
import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.HttpURLConnection;

import io.reactivex.SingleEmitter;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import app.util.ZenviRelUtils;

import retrofit2.Response;
import retrofit2.HttpException;

class CredentialsCallback implements com.auth0.android.callback.Callback<Credentials, CredentialsManagerException> {

    final CommonHeaderProvider provider;
    final SingleEmitter<String> emitter;

    CredentialsCallback(CommonHeaderProvider provider, SingleEmitter<String> emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }


    @Override
    public void onSuccess(Credentials result) {
        final String token = result.getAccessToken();
        // The token is read before this check, but nothing is emitted once the subscriber has
        // disposed. A callback that arrives late therefore has no effect.
        if (emitter.isDisposed())
            return;
        // A null or empty access token becomes a 401 HttpException instead of a Bearer header.
        if (!TextUtils.isEmpty(token)) {
            emitter.onSuccess(String.format("Bearer %s", token));
        } else
            emitter.onError(new HttpException(Response.error(HttpURLConnection.HTTP_UNAUTHORIZED, ResponseBody.create(MediaType.parse("text/plain"), "Unauthorized error"))));
    }

    @Override
    public void onFailure(CredentialsManagerException error) {
        if (emitter.isDisposed())
            return;
        // When there is no network, the credentials-manager error is passed on as is.
        if (ZenviRelUtils.isNetworkConnected(provider.context)) {
            final Throwable exception = error.getCause();
            // A 401 results when the cause is an AuthenticationException with code
            // "invalid_grant", or when the manager no longer holds valid credentials whatever the
            // cause. The instanceof test comes first, so the cast runs only on a matching type.
            if ((exception instanceof AuthenticationException && ((AuthenticationException) exception).getCode().equals("invalid_grant")) || (!provider.credentialsManager.hasValidCredentials())) {

                FirebaseCrashlytics.getInstance().log("onFailure common header provider AuthenticationException: " + provider.credentialsManager.hasValidCredentials());
                FirebaseCrashlytics.getInstance().recordException(error);
                emitter.onError(new HttpException(Response.error(HttpURLConnection.HTTP_UNAUTHORIZED, ResponseBody.create(MediaType.parse("text/plain"), "Unauthorized error"))));
            } else {
                FirebaseCrashlytics.getInstance().log("onFailure common header provider: " + provider.credentialsManager.hasValidCredentials() + " reason:" + exception);
                FirebaseCrashlytics.getInstance().recordException(error);
                // Any other failure while online becomes a generic business error with codes "IN"
                // and "UNKNOWN_EXCEPTION". Both online branches log the manager's state and record
                // the original error to Crashlytics before emitting.
                emitter.onError(new BusinessException(new ErrorBody("IN", "UNKNOWN_EXCEPTION")));
            }
        } else {
            emitter.onError(error);
        }
    }
}
