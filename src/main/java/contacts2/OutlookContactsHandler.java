/*
 * startOutlookAuth sends the sign-in through OAuth2Helper with request code 893, and the caller
 * must pass that result's intent to handleAuthResult. The helper then reports back through this
 * object's AppAuthTokenCallback methods. On a completed token request, the tokens are saved
 * through ContactsViewModel. On a saved result, ContactsSyncService is started with the reload
 * action and the ContactsCallback hears onConnected; on a failed request or a failed save it hears
 * onConnectFailed.
 */
package contacts2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenBody;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenInfo;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookTokenAdditionalInfo;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers.OAuth2Helper;

import app.resource.Result;
import app.ui.AppConfig;
import app.viewmodel.ContactsViewModel;

/**
 * Links Outlook contacts: signs in through AppAuth (request code 893), saves the returned tokens
 * on the server, then has ContactsSyncService reload the contacts. A linked account is re-synced
 * through the same service.
 */
public final class OutlookContactsHandler implements OAuth2Helper.AppAuthTokenCallback {
    /**
     * Both endpoints go through AppConfig.onServer once, when the class loads.
     */
    private static final String AUTH_END_POINT = AppConfig.onServer("https://login.microsoftonline.com/common/oauth2/v2.0/authorize");
    private static final String TOKEN_END_POINT = AppConfig.onServer("https://login.microsoftonline.com/common/oauth2/v2.0/token");
    private static final String CLIENT_ID = "YOUR_OUTLOOK_CLIENT_ID";
    private static final String REDIRECT_URL = "exampleapp://oauth2/callback";
    // "offline_access" lets Microsoft issue a refresh token.
    private static final String[] SCOPES = new String[]{"openid", "profile", "User.Read", "Contacts.Read", "offline_access"};

    private final FragmentActivity activity;
    private final ContactsViewModel contactsViewModel;
    private final ContactsCallback callback;
    /**
     * Passing this as the token callback is what routes the helper's results to
     * onTokenRequestCompleted and onTokenRequestFailed.
     */
    private final OAuth2Helper authHelper;
    private final ContactType contactType = ContactType.OUTLOOK;

    public OutlookContactsHandler(FragmentActivity activity, ContactsViewModel contactsViewModel, ContactsCallback callback) {
        this.activity = activity;
        this.contactsViewModel = contactsViewModel;
        this.callback = callback;
        this.authHelper = new OAuth2Helper(activity, this, null);
    }

    public void startOutlookAuth() {
        // The 893 result's intent must come back through handleAuthResult.
        authHelper.requestSignIn(AUTH_END_POINT, TOKEN_END_POINT, CLIENT_ID, SCOPES, REDIRECT_URL, 893);
    }

    /**
     * The result is tagged with contactType so the helper treats it as an Outlook sign-in.
     */
    public void handleAuthResult(Intent data) {
        authHelper.handleAppAuthIntent(contactType, data);
    }

    /**
     * The service receives only the reload action and no extras.
     */
    public void syncOutlookContacts() {
        activity.startService(new Intent(activity, ContactsSyncService.class).setAction(ContactsSyncService.ACTION_RELOAD_CONTACTS));
    }

    @Override
    public void onTokenRequestCompleted(OAuth2Helper.AppAuthTokenDetails details) {
        // Missing tokens are sent as empty strings.
        OutlookSaveTokenInfo tokenInfo = new OutlookSaveTokenInfo(
                details.getAccessToken() != null ? details.getAccessToken() : "",
                new OutlookTokenAdditionalInfo("", "", ""),
                details.getIdToken() != null ? details.getIdToken() : "",
                details.getRefreshToken() != null ? details.getRefreshToken() : "",
                "");
        OutlookSaveTokenRequest request = new OutlookSaveTokenRequest(new OutlookSaveTokenBody("unknown", tokenInfo), "outlook");
        // The activity is the lifecycle owner, so the result is delivered only while it is
        // started. Success starts the sync before callback.onConnected is called. Failure passes
        // the server error on. Any other Result is ignored.
        contactsViewModel.saveOutlookToken(request).observe(activity, result -> {
            if (result instanceof Result.Success) {
                syncOutlookContacts();
                // The callback is optional, and every use checks it for null.
                if (callback != null) {
                    callback.onConnected(contactType);
                }
            } else if (result instanceof Result.Failure) {
                if (callback != null) {
                    callback.onConnectFailed(contactType, ((Result.Failure) result).getError());
                }
            }
        });
    }

    @Override
    public void onTokenRequestFailed(Exception ex) {
        if (callback != null) {
            // The exception is not passed on; the callback always gets this fixed ErrorResponse.
            callback.onConnectFailed(contactType, new ErrorResponse(603, new ErrorBody("TokenRequestFailed", "TokenRequestFailed")));
        }
    }
}
