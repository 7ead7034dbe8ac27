/*
 * Drives Google contacts sign-in through an OAuth2Helper and reacts to its token results.
 * startGoogleAuth launches the sign-in, and handleAuthResult passes the returned intent back to
 * the helper. The helper then calls onTokenRequestCompleted or onTokenRequestFailed on this
 * object, which the constructor gives it as its callback.
 */
package contacts2;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers.OAuth2Helper;

import app.ui.AppConfig;
import app.viewmodel.ContactsViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a received token, keeps its refresh token on the device, starts ContactsSyncService to
 * reload contacts and reports GOOGLE as connected. Nothing is reported when callback is null.
 */
public final class GoogleContactsHandler implements OAuth2Helper.AppAuthTokenCallback {
    public static final GoogleContactsCompanion companion = new GoogleContactsCompanion(null);

    private final OAuth2Helper authManager;
    private final ContactType contactType;

    public GoogleContactsHandler(FragmentActivity activity, ContactsViewModel contactsViewModel, ContactsCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contactsViewModel, "contactsViewModel");
        this.activity = activity;
        this.contactsViewModel = contactsViewModel;
        this.callback = callback;

        // Registers this handler as the helper's token callback, so both token methods are called
        // by the helper rather than by other callers.
        this.authManager = new OAuth2Helper(activity, this, null);
        this.contactType = ContactType.GOOGLE;
    }

    private final FragmentActivity activity;
    private final ContactsViewModel contactsViewModel;
    private final ContactsCallback callback;

    @Override
    public void onTokenRequestCompleted(OAuth2Helper.AppAuthTokenDetails tokenResponse) {
        Intrinsics.checkNotNullParameter(tokenResponse, "tokenResponse");
        // The contacts page's linked state and unlink, and ContactTokenRepository's refresh, read it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("GOOGLE_CONTACTS_REFRESH_TOKEN", tokenResponse.getRefreshToken()).apply();
        Intent syncIntent = new Intent(activity, ContactsSyncService.class);
        syncIntent.setAction("reload_contacts");
        // A null access token is sent as an empty extra rather than omitted, so the service always
        // finds the google_token key.
        String accessToken = tokenResponse.getAccessToken();
        if (accessToken == null) {
            accessToken = "";
        }
        syncIntent.putExtra("google_token", accessToken);
        activity.startService(syncIntent);

        if(callback != null) {
            callback.onConnected(contactType);
        }
    }

    @Override
    public void onTokenRequestFailed(Exception ex) {
        Intrinsics.checkNotNullParameter(ex, "ex");
        if(callback != null) {
            callback.onConnectFailed(contactType, new ErrorResponse(603, new ErrorBody("TokenRequestFailed", "TokenRequestFailed")));
        }
    }

    /**
     * Must receive the intent returned from the sign-in started by startGoogleAuth. The helper is
     * told the result belongs to GOOGLE.
     */
    public final void handleAuthResult(Intent data) {
        authManager.handleAppAuthIntent(contactType, data);
    }

    /**
     * Starts the interactive sign-in with the same endpoints, client id and scopes that
     * ContactTokenRepository later uses for refreshing, plus a redirect URI and the value 892.
     */
    public final void startGoogleAuth() {
        authManager.requestSignIn(
        AppConfig.onServer("https://accounts.google.com/o/oauth2/v2/auth"), // Google authorization endpoint
        AppConfig.onServer("https://accounts.google.com/o/oauth2/token"),   // Google token endpoint
        "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com", // Google client ID
        OAuthConfig.INSTANCE.getScopes(),
                "com.example.app:/oauth2callback",
        892);
    }

    public static final class GoogleContactsCompanion {
        public GoogleContactsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private GoogleContactsCompanion() {

        }

    }
}
