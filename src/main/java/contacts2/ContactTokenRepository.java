/*
 * Refreshes the stored Google contacts access token through an OAuth refresh-token grant and wraps
 * the outcome in a ContactTokenDetails. fetchContactTokens reads the refresh token that
 * GoogleContactsHandler saved in default shared preferences and hands it to createAuthTokenSingle.
 * It then chains a fallback and a wrapping step onto the resulting Single. Nothing runs until the
 * returned Single is subscribed, and each subscription sends its own token request.
 */
package contacts2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import app.ui.AppConfig;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.MapsKt;

import net.openid.appauth.NoClientAuthentication;

import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ContactTokenRepository {
    /**
     * Used both to read default shared preferences and to build the AuthorizationService for each
     * request.
     */
    private final Context context;

    public ContactTokenRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Only GOOGLE has a stored refresh token. Every other type yields an empty string, as does a
     * missing key or a stored null.
     */
    private final String loadRefreshToken(ContactType type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        switch (type) {
            case GOOGLE:
            String refreshToken = preferences.getString("GOOGLE_CONTACTS_REFRESH_TOKEN", "");
            return refreshToken != null ? refreshToken : "";
            default:
                return "";
        }
    }

    /**
     * Replaces any refresh error with a GOOGLE token whose access and refresh values are empty, so
     * the chain still ends with a result instead of an error.
     */
    private static final SingleSource fallbackGoogleToken(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Single.just(new ContactToken(ContactType.GOOGLE, "", "", null));
    }

    /**
     * Adds the token emitted upstream, which is the refreshed GOOGLE token or its fallback, to the
     * given list and wraps that list. With a single subscription the details hold exactly one
     * token.
     */
    private static final SingleSource appendOutlookToken(List tokens, ContactToken outlookTokenDetails) {
        Intrinsics.checkNotNullParameter(tokens, "tokens");
        Intrinsics.checkNotNullParameter(outlookTokenDetails, "outlookTokenDetails");
        tokens.add(outlookTokenDetails);
        return Single.just(new ContactTokenDetails(tokens));
    }

    public final Single fetchContactTokens() {
        // Created once per call and captured by the chain, so subscribing the returned Single
        // twice adds a second token to the same list.
        List tokens = new ArrayList();
        String refreshToken = this.loadRefreshToken(ContactType.GOOGLE);
        // Builds the request now, but sends it only on subscription. When no refresh token is
        // stored, the empty string is passed through as the refresh token.
        Single tokenSingle = this.createAuthTokenSingle(ContactType.GOOGLE, AppConfig.onServer("https://accounts.google.com/o/oauth2/v2/auth"), AppConfig.onServer("https://accounts.google.com/o/oauth2/token"), "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", OAuthConfig.INSTANCE.getScopes(), refreshToken);

        // A failed refresh falls back to an empty Google token.
        Single result = tokenSingle.onErrorResumeNext(
                (it) -> fallbackGoogleToken((Throwable) it)
        ).flatMap(it -> appendOutlookToken(tokens, (ContactToken) it));
        Intrinsics.checkNotNullExpressionValue(result, "performActionWithFreshTo…kens = tokens))\n        }");
        return result;
    }

    /**
     * Wraps one AppAuth refresh-token exchange in a cold Single. On each subscription a fresh
     * AuthorizationService and TokenRequest are built, and the asynchronous response is turned
     * into success or error on the emitter. Anything thrown while building the request inside
     * create also reaches the subscriber as an error.
     */
    private final Single createAuthTokenSingle(ContactType type, String authorizationEndpoint, String tokenEndpoint, String clientId, String[] scopes, String refreshToken) {
        Single authSingle = (Single) Single.create((emitter) -> {
            Intrinsics.checkNotNullParameter(authorizationEndpoint, "authorizationEndpoint");
            Intrinsics.checkNotNullParameter(tokenEndpoint, "tokenEndpoint");
            Intrinsics.checkNotNullParameter(clientId, "clientId");
            Intrinsics.checkNotNullParameter(scopes, "scopes");
            Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            AuthorizationService service = new AuthorizationService(context);
            AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(Uri.parse(authorizationEndpoint), Uri.parse(tokenEndpoint));
            TokenRequest tokenRequest = (new TokenRequest.Builder(serviceConfig, clientId))
                    .setGrantType("refresh_token")
                    .setScopes(Arrays.copyOf(scopes, scopes.length))
                    .setRefreshToken(refreshToken)
                    .setAdditionalParameters(MapsKt.emptyMap())
                    .build();

            Intrinsics.checkNotNullExpressionValue(tokenRequest, "Builder(authServiceConfi…\n                .build()");
            // NoClientAuthentication sends no client secret. The callback receives either a
            // response or an exception, and each branch below emits exactly once.
            service.performTokenRequest(tokenRequest, NoClientAuthentication.INSTANCE, (response, exception) -> {
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Disposed before emitting, since each subscription owns its own service instance
                // and nothing uses it after this callback.
                service.dispose();
                if(exception == null) {
                    String accessToken;
                    if (response != null) {
                        accessToken = response.accessToken;
                    } else {
                        accessToken = null;
                    }

                    // A missing response or access token becomes an empty string, so a success can
                    // still carry no usable token.
                    if (accessToken == null) {
                        accessToken = "";
                    }

                    String newRefreshToken;
                    if(response != null) {
                        newRefreshToken = response.refreshToken;
                    }
                    else {
                        newRefreshToken = null;
                    }
                    // Likewise an empty string when the server returns no new refresh token.
                    if (newRefreshToken == null) {
                        newRefreshToken = "";
                    }

                    emitter.onSuccess(new ContactToken(type, "", accessToken, newRefreshToken));
                }
                else {
                    emitter.onError(exception);
                }
            });
        });
        Intrinsics.checkNotNullExpressionValue(authSingle, "create { emitter ->\n    …}\n            }\n        }");
        return authSingle;
    }
}
