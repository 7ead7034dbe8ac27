/*
 * Signs the user in to Box and hands the result back to the caller or on to BoxImport. A saved
 * token comes from the JSON stored in the default shared preferences under "authstring", and if
 * there is none an OAuthWebView login runs instead. Both paths end in authenticate, which stores
 * the client in the static mClient and rewrites the stored JSON. The listener sends the web
 * login's outcome to onAuthenticated, which chooses between finishing, a plain OK result and the
 * download screen. doDownload reads getClient, so authenticate must run before it; it does on both
 * paths.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.BoxAndroidConfigBuilder;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxandroidlibv2.jsonparsing.AndroidBoxResourceHub;
import com.box.boxandroidlibv2.viewlisteners.OAuthWebViewListener;
import com.box.boxandroidlibv2.views.OAuthWebView;
import com.box.boxjavalibv2.authorization.IAuthEvent;
import com.box.boxjavalibv2.authorization.IAuthFlowMessage;
import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.events.OAuthEvent;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.jsonparsing.BoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxResourceHub;

import org.apache.commons.lang.StringUtils;

public class Authentication extends AppCompatActivity {

    private boolean isSettings;
    private ProgressDialog progressDialog;

    /**
     * View with OAuth page to show button for authentication
     */
    private OAuthWebView oauthView;


    /**
     * Store Box client to use for all SDKs operations
     */
    private static BoxAndroidClient mClient;

    /**
     * Determine what view will be shown after successful authentication
     */
    private boolean isFileDownload;


    /**
     * Redirect URL on successful authorization
     */
    public final static String REDIRECT_URL = null;
    private boolean isFromDashboard = false;


    /**
     * Creating Authentication view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_auth);

        // isFileDownload chooses between opening BoxImport (doDownload) and simply returning
        // RESULT_OK (doUpload).
        isFileDownload = getIntent().getExtras().getBoolean("isFileDownload", false);
        isSettings = getIntent().getExtras().getBoolean("fromSettings", false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromDashboard = bundle.getBoolean("import_doc_from_dashboard", false);
        }
        // isBoxAuthenticated also sets up the static client as a side effect, which doDownload
        // needs. Unlike onAuthenticated, this path does not check isSettings.
        if (isBoxAuthenticated()) {
            if (isFileDownload) {
                doDownload();
            } else {
                doUpload();
            }
        } else {
            startAuthenticationFromUI();
        }


        // toolbar code for activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This still runs after doUpload has called finish(), because finish() does not return
        // early from onCreate.
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        // setStatusBarColor exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
        }


    }


    /**
     * Creating progress and dialog and start authentication
     */
    private void startAuthenticationFromUI() {

        // The dialog is dismissed on a fixed 2000 ms timer, not when the login page finishes
        // loading.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        // Empty device id and name make startOAuth skip setDevice, and passing false hides the
        // redirect page.
        startOAuth("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", REDIRECT_URL, false, "", "");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.cancel();
            }
        }, 2000);

    }


    /**
     * Starting Authentication with OAuth
     */
    protected void startOAuth(String clientId, String clientSecret, String redirectUrl, boolean allowShowRedirect, String deviceId, String deviceName) {
        // This client only drives the web login. The client used by the rest of the app is a
        // separate one built later in authenticate.
        BoxAndroidClient boxClient = new BoxAndroidClient(clientId, clientSecret, null, null, new BoxAndroidConfigBuilder().build());
        oauthView = (OAuthWebView) findViewById(R.id.oauthview);
        oauthView.setAllowShowingRedirectPage(allowShowRedirect);
        // The flow must be initialised on the view before boxClient.authenticate starts it.
        oauthView.initializeAuthFlow(this, clientId, clientSecret, redirectUrl);
        // The device is registered only when both strings are non-empty.
        if (StringUtils.isNotEmpty(deviceId) && StringUtils.isNotEmpty(deviceName)) {
            oauthView.setDevice(deviceId, deviceName);
        }
        boxClient.authenticate(oauthView, false, getOAuthFlowListener());
    }


    /**
     * Listener to catch information about authenticated user.
     */
    private OAuthWebViewListener getOAuthFlowListener() {
        // Exceptions and load errors end the activity as RESULT_CANCELED with an "exception"
        // message. OAUTH_CREATED carries the token to onAuthenticated under
        // "boxAndroidClient_oauth", the key it reads back. Every other event and message is
        // ignored.
        return new OAuthWebViewListener() {

            @Override
            public void onAuthFlowException(Exception e) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("exception", e.getMessage());
                onAuthenticated(Activity.RESULT_CANCELED, returnIntent);
            }

            @Override
            public void onAuthFlowMessage(IAuthFlowMessage message) {
            }

            @Override
            public void onAuthFlowEvent(IAuthEvent event, IAuthFlowMessage message) {
                if (event == OAuthEvent.OAUTH_CREATED) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("boxAndroidClient_oauth", (BoxAndroidOAuthData) message.getData());
                    onAuthenticated(Activity.RESULT_OK, returnIntent);
                }
            }

            @Override
            public void onSslError(SslErrorHandler handler, SslError error) {
                // An SSL error cancels the page load and reports nothing to onAuthenticated, so
                // the activity stays on screen.
                handler.cancel();
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("exception", description);
                onAuthenticated(Activity.RESULT_CANCELED, returnIntent);
            }


        };
    }


    /**
     * Determine if application authenticated to the user's Box Account.
     */
    private boolean isBoxAuthenticated() {
        // Checks to see if we are authenticated to Box.
        // If we are, we load a saved authentication view. Otherwise return
        // false.
        BoxAndroidOAuthData savedOauthData = loadSavedAuth();
        // The result is true whenever the saved JSON parsed to a non-null object. In that case
        // authenticate has already installed the client.
        boolean authenticated = false;
        if (savedOauthData != null) {
            authenticate(savedOauthData);
            authenticated = true;
        }

        return authenticated;
    }


    /**
     * Loads an authentication object from saved preferences.
     */
    private BoxAndroidOAuthData loadSavedAuth() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Authentication.this);
        BoxAndroidOAuthData oauth = null;
        // A missing key yields "", which fails isNotEmpty and returns null. A parse failure also
        // returns null, so damaged stored JSON falls back to the web login.
        String oauthString = sharedPrefs.getString("authstring", "");
        if (StringUtils.isNotEmpty(oauthString)) {
            try {
                IBoxJSONParser parser = getJSONParser();
                oauth = parser.parseIntoBoxObject(oauthString, BoxAndroidOAuthData.class);
            } catch (Exception ex) {
                oauth = null;
            }
        }

        return oauth;
    }


    /**
     * Notifies the authentication using an OAuth object.
     */
    private void authenticate(BoxAndroidOAuthData oauth) {
        // Creates a BoxAndroidClient using the oauth object and an OAuth refresh
        // listener.
        BoxAndroidClient client = new BoxAndroidClient("YOUR_BOX_CLIENT_ID", "YOUR_BOX_CLIENT_SECRET", null, null, null);
        // The client gets its token before it is published through setClient, so getClient never
        // returns it unauthenticated.
        client.authenticate(oauth);
        setClient(client);
        // The token is written back even when it was just loaded from preferences.
        saveAuth(oauth);
        // Each token refresh overwrites the stored JSON, so the next loadSavedAuth gets the newest
        // token.
        client.addOAuthRefreshListener(new OAuthRefreshListener() {
            public void onRefresh(IAuthData oauth) {
                // Save the authentication object
                saveAuth((BoxAndroidOAuthData) oauth);
            }
        });


    }


    /**
     * Saves an authentication object to preferences.
     *
     * @param oauth Authentication object to be saved.
     */
    private void saveAuth(BoxAndroidOAuthData oauth) {
        try {
            // This uses the same parser setup as loadSavedAuth, so what is written here can be
            // read back there.
            IBoxJSONParser parser = getJSONParser();
            String oauthString = parser.convertBoxObjectToJSONString(oauth);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Authentication.this);
            // commit() writes synchronously. If conversion throws, nothing is written and the old
            // value stays.
            settings.edit().putString("authstring", oauthString).commit();
        } catch (Exception ex) {

        }
    }


    /**
     * Set the Box client that will be used throughout the app and by all views.
     *
     * @param client The Box manager used throughout the app.
     */
    public static void setClient(BoxAndroidClient client) {
        // The static field outlives this activity and is shared with any code that calls
        // getClient.
        mClient = client;
    }


    /**
     * @return The shared BoxAndroidClient.
     */
    public static BoxAndroidClient getClient() {
        return mClient;
    }

    public static IBoxJSONParser getJSONParser() {
        // A new parser and resource hub are built on every call; nothing is cached.
        return new BoxJSONParser(getResourceHub());
    }

    public static IBoxResourceHub getResourceHub() {
        return new AndroidBoxResourceHub();
    }


    /**
     * When returning propagate result to parent activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the BoxImport screen started by doDownload. RESULT_OK from it leaves
        // this activity open, and any other result finishes it as canceled.
        if (requestCode == 1) {
            onAuthenticated(resultCode, data);
        } else if (requestCode == 3) {
			/*
			 * File browser back similar to canceled
			 */
            if (Activity.RESULT_OK != resultCode) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }


    /**
     * Authenticated success and allow upload
     */
    private void onAuthenticated(int resultCode, Intent data) {
        // Any non-OK result finishes the activity without a data Intent, so the "exception"
        // message from the listener does not reach the caller.
        if (Activity.RESULT_OK != resultCode) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {

            // Once we are authenticated, we save the oauth data so that you
            // don't have to authenticate again.
            BoxAndroidOAuthData oauth = (BoxAndroidOAuthData) data.getParcelableExtra("boxAndroidClient_oauth");
            // This must run before doDownload, which reads the client through getClient.
            authenticate(oauth);
            // When started from settings, the activity returns RESULT_OK without going on to
            // download or upload.
            if (!isSettings) {
                if (isFileDownload) {
                    doDownload();
                } else {
                    doUpload();
                }
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }

        }
    }


    /**
     * Finishes with a successful result
     */
    private void doUpload() {
        // The caller gets RESULT_OK with no data. The authenticated client is reached through
        // getClient.
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * For navigation to next step after authentication
     */
    private void doDownload() {
        try {
            BoxAndroidClient client = getClient();
            Intent i = new Intent(this, BoxImport.class);
            i.putExtra("import_doc_from_dashboard", isFromDashboard);
            i.putExtra("extraFolderId", "0");
            // getAuthData can throw AuthFatalFailureException. Then BoxImport is not started and
            // this activity stays open.
            i.putExtra("extraClient_oauth", (BoxAndroidOAuthData) client.getAuthData());
            i.putExtra("extraClientId", "YOUR_BOX_CLIENT_ID");
            i.putExtra("extraClientSecret", "YOUR_BOX_CLIENT_SECRET");
            // Request code 3 is the code onActivityResult checks.
            startActivityForResult(i, 3);

        } catch (AuthFatalFailureException e) {
            e.printStackTrace();
        }
    }
}
