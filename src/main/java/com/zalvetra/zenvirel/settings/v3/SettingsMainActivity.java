/*
 * Runs the settings screen: a list fragment, plus a details area whose layout depends on which
 * containers the inflated layout has and on the orientation. onCreate picks one of three modes:
 * phone single-pane, 7-inch portrait single-pane, or two-pane. onItemClick turns list positions
 * 1–9 into a detail page, a dialog, an email or a logout. Two-pane puts the page beside the list,
 * single-pane hides the list behind it, and onBackPressed brings the list back. On 7-inch tablets
 * onConfigurationChanged switches between the modes and reopens the page in currentPosition.
 * Logout expires the token on a worker thread while the main thread clears local and third-party
 * session state; every back press first syncs changed settings to the server.
 */
package com.zalvetra.zenvirel.settings.v3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.login.LoginManager;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.PasswordLock;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.SignEasyAppRater;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.settings.v2.AdvancedSettingsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.FormattingsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.Helper;
import com.zalvetra.zenvirel.settings.v2.PersonalDetailsPreferenceFragment;
import com.zalvetra.zenvirel.settings.v2.SecuritySettingsPreferenceFragment;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FreshChatUtil;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.TagsBundle;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class SettingsMainActivity extends AppCompatActivity {
    /**
     * The list of categories. Its adapter's settings unique id marks the highlighted row, and -1
     * clears the highlight. The two-pane and phone branches of onCreate always build a new one;
     * only the 7-inch portrait branch reuses a restored instance.
     */
    private SettingsFragment mSettingsFragment;
    /**
     * On large screens a new instance is built for each click and shown as a dialog. Otherwise one
     * cached instance is embedded and reused. setIapUpdateFragment can also replace it so
     * onBackPressed can dismiss it.
     */
    private IabUpgradeFragment iabUpgradeFragment;
    /**
     * The detail pages are created on first use and kept, so reopening a category reuses the same
     * fragment instance for the rest of the activity's life.
     */
    private AdvancedSettingsPreferenceFragment advanceFeatureFragment;
    private SecuritySettingsPreferenceFragment securitySettingsPreferenceFragment;
    private PersonalDetailsPreferenceFragment personalDetailsPreferenceFragment;
    private FormattingsPreferenceFragment formattingsPreferenceFragment;
    private Toolbar mToolbar;
    private CloudIntegrationParentFragment cloudIntegrationParentFragment;
    /**
     * True when the list and the details sit side by side. It chooses the branch in onItemClick
     * and makes onBackPressed finish at once.
     */
    private boolean twoPane = false;
    /**
     * True only when the layout contains indiduals_feature_container. Only then does a rotation
     * switch between single-pane and two-pane.
     */
    private boolean isTablet7Inch = false;
    /**
     * The last position accepted by onItemClick, starting at 2 (personal details). switchToTwoPane
     * reopens this page after a rotation to landscape.
     */
    private int currentPosition = 2;
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
    /**
     * The elapsedRealtime of the last accepted onItemClick. Starting at 0 lets the first click
     * through.
     */
    private long mLastClickedTime = 0;
    private int currentItem = -1;
    private ProgressDialog progressDialog;
    /**
     * Built in onCreate on the main thread, so runnables that the logout worker posts run on the
     * UI thread, where the progress dialog and startActivity must be handled.
     */
    Handler handler;
    /**
     * True between onResume and onPause.
     */
    boolean isResumed;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        updateLogoutSummary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_main_settings);
        DebugHelper.logRequest(TAG_CLASS_NAME, "Enters SettingsMainActivity");
        // Devices whose R.bool.isTablet resource is false are locked to portrait; tablets keep
        // free rotation.
        boolean isTabLettt = getResources().getBoolean(R.bool.isTablet);
        if (!isTabLettt) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // After a restore, the framework fragment manager has already re-attached the list
        // fragment to this container, so this lookup returns it. The 7-inch portrait branch keeps
        // it when savedInstanceState is non-null.
        mSettingsFragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.main_preference_fragment);
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setStatusBarColor exists only from API 21. The flag lets the window draw the status bar
        // background so the colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ui_primary_600));
        }

        // The layout variant decides the mode. No fragment_container means the phone layout.
        // fragment_container with indiduals_feature_container in portrait means 7-inch
        // single-pane. Any other case with fragment_container is two-pane.
        FrameLayout fragment = (FrameLayout) findViewById(R.id.indiduals_feature_container);
        isTablet7Inch = (fragment != null) ? true : false;
        if (findViewById(R.id.fragment_container) != null) {
            // In 7-inch portrait the list gets weight 10 and the details weight 0. The list fills
            // the row, while the details container stays in the hierarchy for onItemClick to
            // expand later.
            if (isTablet7Inch && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                twoPane = false;
                FrameLayout detailsContainer = (FrameLayout) findViewById(R.id.fragment_container);
                FrameLayout mainSettingContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSettingContainer.getLayoutParams();
                params.weight = 10;
                mainSettingContainer.setLayoutParams(params);

                LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) detailsContainer.getLayoutParams();
                detailsParams.weight = 0;
                detailsContainer.setLayoutParams(detailsParams);

                // A new list fragment is made only on a fresh start. On a restore, the instance
                // found above is put back so its state survives.
                if (savedInstanceState == null) {
                    mSettingsFragment = new SettingsFragment();
                }
                getFragmentManager().beginTransaction().replace(R.id.main_preference_fragment, mSettingsFragment).commitAllowingStateLoss();
            } else {
                // With weights 4 and 6 the list takes 4 of 10 shares and the details take 6. Both
                // containers are forced visible, because switchToSinglePane may have hidden the
                // details earlier.
                twoPane = true;
                FrameLayout detailsContainer = (FrameLayout) findViewById(R.id.fragment_container);
                FrameLayout mainSettingContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);
                detailsContainer.setVisibility(View.VISIBLE);
                mainSettingContainer.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSettingContainer.getLayoutParams();
                params.weight = 4;
                mainSettingContainer.setLayoutParams(params);

                LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) detailsContainer.getLayoutParams();
                detailsParams.weight = 6;
                detailsContainer.setLayoutParams(detailsParams);

                // This branch always builds a new list fragment, even on a restore, and replaces
                // whatever the manager re-attached.
                mSettingsFragment = new SettingsFragment();
                getFragmentManager().beginTransaction().replace(R.id.main_preference_fragment, mSettingsFragment).commitAllowingStateLoss();

                /*Load Personal Details information by default on Tablet*/
                onItemClick(2);
            }
        } else {
            // Phone layout: the list and each page take turns in main_preference_fragment. Plain
            // commit throws if the state has already been saved.
            twoPane = false;
            mSettingsFragment = new SettingsFragment();
            getFragmentManager().beginTransaction().replace(R.id.main_preference_fragment, mSettingsFragment).commit();
        }

    }

    /**
     * Syncs settings only when key_is_modifed holds "true". The flag is stored as a String, so
     * parseBoolean treats anything else as false. The flag is reset to "false" only when the save
     * is sent, so a change made offline is sent on a later call.
     */
    private void updateToServer() {
        boolean isToUpdateToServer = Boolean.parseBoolean(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString(getString(R.string.key_is_modifed), "false"));
        if (isToUpdateToServer) {
            Log.i("ZenviRelLog", "SETTINGS_URL CHANGED");
            Helper mHelper = new Helper(this);
            mHelper.updateSettingsPreference();
            if (ZenviRelUtil.isConnectingToInternet(this)) {
                mHelper.saveSettingsOnServer();
                mHelper.storeInPreferences(getString(R.string.key_is_modifed), "false");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the activity handles the configuration change itself; otherwise the
        // activity is recreated and onCreate picks the mode. Layouts without
        // indiduals_feature_container keep the mode set in onCreate.
        if (isTablet7Inch) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                twoPane = true;
                switchToTwoPane();
            } else {
                twoPane = false;
                switchToSinglePane();
            }
        }
    }

    /**
     * Collapses to a full-width list: list weight 10, details weight 0 and GONE. It clears the
     * highlight with -1 and resets the title. The page in the details container is hidden along
     * with it and is not removed. It does nothing if there is no list fragment.
     */
    private void switchToSinglePane() {
        if (mSettingsFragment != null) {
            FrameLayout detailsContainer = (FrameLayout) findViewById(R.id.fragment_container);
            FrameLayout mainSettingContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSettingContainer.getLayoutParams();
            params.weight = 10;
            mainSettingContainer.setLayoutParams(params);
            mainSettingContainer.setVisibility(View.VISIBLE);

            mSettingsFragment.resetAdapter();

            mSettingsFragment.getSettingsAdapter().setSettingsUniqueId(-1);

            LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) detailsContainer.getLayoutParams();
            detailsParams.weight = 0;
            detailsContainer.setLayoutParams(detailsParams);
            detailsContainer.setVisibility(View.GONE);

            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_settings));
            currentItem = -1;
        }
    }

    /**
     * Hides the list, sets the 4/6 split, highlights currentPosition and shows the list again.
     * twoPane is already true when this runs, so onItemClick places the page in the details
     * container.
     */
    private void switchToTwoPane() {
        setVisibleMainSettingsFragment(false);
        FrameLayout detailsContainer = (FrameLayout) findViewById(R.id.fragment_container);
        FrameLayout mainSettingContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainSettingContainer.getLayoutParams();
        params.weight = 4;
        mainSettingContainer.setVisibility(View.VISIBLE);
        mainSettingContainer.setLayoutParams(params);
        LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) detailsContainer.getLayoutParams();
        detailsParams.weight = 6;
        detailsContainer.setVisibility(View.VISIBLE);
        detailsContainer.setLayoutParams(detailsParams);

        mSettingsFragment.resetAdapter();
        //in case main settigs fragment is currently visible
        if (mSettingsFragment != null && mSettingsFragment.isVisible())
            currentPosition = 2; // by default set personal details
        // The highlighted row is set to the same position that onItemClick is about to open, so
        // the list and the details agree.
        mSettingsFragment.getSettingsAdapter().setSettingsUniqueId(currentPosition);
        setVisibleMainSettingsFragment(true);
        // The 600 ms click guard applies here too. A rotation within 600 ms of the last accepted
        // click is ignored, and the details container keeps whatever it held before.
        onItemClick(currentPosition);
    }

    private void updateLogoutSummary() {
    }

    /**
     * Shows or hides the list through the framework fragment manager without removing it. Hiding
     * does nothing when there is no list fragment.
     */
    private void setVisibleMainSettingsFragment(boolean visible) {
        if (visible) {
            if (mSettingsFragment == null) {
                mSettingsFragment = new SettingsFragment();
            }

            getFragmentManager().beginTransaction().show(mSettingsFragment).commitAllowingStateLoss();
        } else {
            if (mSettingsFragment != null) {
                getFragmentManager().beginTransaction().hide(mSettingsFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the page or action for a list position. Positions 2–6 are pages, 1 is the upgrade
     * screen, 7 is email feedback, 8 is the rate dialog and 9 is logout. A position outside 1–9
     * matches no case; in single-pane it still hides the list unless it is 1, 7 or 8.
     */
    public void onItemClick(int position) {
        // Preventing multiple clicks, using threshold of 0.6 second
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 600) {
            return;
        }
        mLastClickedTime = SystemClock.elapsedRealtime();
        // currentPosition is recorded before the switch, for every accepted position, including
        // the ones that only open a dialog or an email.
        currentPosition = position;

        if (twoPane) {
            switch (position) {
                case 1: //ACCOUNT_MANAGEMENT
                    // IabUpgradeFragment goes through the support fragment manager, while the
                    // preference pages use the framework manager. Each manager's replace only
                    // removes its own fragments, even in the shared fragment_container.
                    if (isTablet(SettingsMainActivity.this)) {
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        iabUpgradeFragment = new IabUpgradeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("upgrade_source", "settings_account");
                        iabUpgradeFragment.setArguments(bundle);
                        iabUpgradeFragment.show(fragmentManager, "");
                    } else {
                        if (iabUpgradeFragment == null) {
                            iabUpgradeFragment = new IabUpgradeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("upgrade_source", "settings_account");
                            iabUpgradeFragment.setArguments(bundle);
                        }
                        // commitAllowingStateLoss does not throw when called after state is saved;
                        // the transaction may then be lost if the activity is recreated.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, iabUpgradeFragment).commitAllowingStateLoss();
                        getSupportActionBar().setTitle("");
                        SettingsMainActivity.this.getWindow().setBackgroundDrawableResource(R.drawable.settings_background);
                    }
                    break;
                case 2: //PERSONAL_DETAILS
                    if (personalDetailsPreferenceFragment == null) {
                        personalDetailsPreferenceFragment = new PersonalDetailsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, personalDetailsPreferenceFragment).commitAllowingStateLoss();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_personal_information));
                    break;
                case 3: //CLOUD_AND_INTEGRATION
                    if (cloudIntegrationParentFragment == null) {
                        cloudIntegrationParentFragment = new CloudIntegrationParentFragment();
                    }
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, new CloudIntegrationParentFragment()).commitAllowingStateLoss();
                    getSupportActionBar().setTitle(getResources().getString(R.string.cloud_and_integration));
                    break;
                case 4: //SECURITY
                    if (securitySettingsPreferenceFragment == null) {
                        securitySettingsPreferenceFragment = new SecuritySettingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, securitySettingsPreferenceFragment).commitAllowingStateLoss();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_passcode));
                    break;
                case 5: //ADVANCED_FEATURES
                    if (advanceFeatureFragment == null) {
                        advanceFeatureFragment = new AdvancedSettingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, advanceFeatureFragment).commitAllowingStateLoss();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_advanced));
                    break;
                case 6: //FORMATTINGS
                    if (formattingsPreferenceFragment == null) {
                        formattingsPreferenceFragment = new FormattingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(R.id.fragment_container, formattingsPreferenceFragment).commitAllowingStateLoss();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_formatting));
                    break;
                case 7: //EMAIL FEEDBACK
                    ZenviRelUtil.emailFeedbackAndSupport(SettingsMainActivity.this);
                    break;
                case 8: //RATE DIALOG
                    SignEasyAppRater.showRateDialog(SettingsMainActivity.this, false, false);
                    break;
                case 9: //LOGOUT
                    // The token is read into a local before the worker starts. The request then
                    // uses the value held at click time, whatever clearSharedPreferences below
                    // does to the preferences in the meantime.
                    final String access_token = PreferenceManager.getDefaultSharedPreferences(this).getString("access_token", "");
                    //LoggedIn user logged out from the ZenviRel application but it's also true record in facebook
                    //so we need to logout user from facebook.
                    LoginManager.getInstance().logOut();
                    FreshChatUtil.logout(getApplicationContext());
                    // The worker runs concurrently with the cleanup that follows this statement on
                    // the main thread, not after it. Both of its posts go to the same main-thread
                    // queue in order, so the dismiss always runs after the show.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog = new ProgressDialog(SettingsMainActivity.this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setMessage(SettingsMainActivity.this.getString(R.string.logout));
                                    progressDialog.show();
                                }
                            });
                            // This is a blocking network call, so it must stay off the main
                            // thread. A null response or any status other than 204 skips the
                            // preference update, but navigation to LaunchActivity still happens.
                            HttpResponse logoutResponse = WebserviceManager.getWebserviceManager().v4ExpireToken(SettingsMainActivity.this, access_token);
                            if (logoutResponse != null) {
                                int responseCode = logoutResponse.getStatusLine().getStatusCode();
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                                // 204 (No Content) is the only status treated as a successful
                                // expiry. Only then is visible_logout_to_user set to false.
                                if (responseCode == 204) {
                                    Log.d("Logout", "Successfully expired the token");
                                    PreferenceManager.getDefaultSharedPreferences(SettingsMainActivity.this).edit().putBoolean(SettingsMainActivity.this.getString(R.string.visible_logout_to_user), false).commit();
                                }
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(SettingsMainActivity.this, LaunchActivity.class);
                                    // NEW_TASK with CLEAR_TASK empties the back stack.
                                    // LaunchActivity becomes the only activity, and Back cannot
                                    // return to settings.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }).start();
                    // Local cleanup runs right away on the main thread. It clears preferences,
                    // logs the logout event, logs out of Branch, resets Intercom, overwrites the
                    // Pushwoosh tags with "n/a" and removes the email super property.
                    Helper helper = new Helper(getApplicationContext());
                    helper.clearSharedPreferences();
                    SignEasyEventsTracker.getInstance().logEventLogout(this, null);
                    Branch.getInstance().logout();
                    Intercom.client().reset();
                    TagsBundle.Builder builder=new TagsBundle.Builder();

                    builder.putString("user_email","n/a");
                    builder.putString("user_type","n/a");

                    // A failure while sending the tags is caught and logged, so removing the super
                    // property after it still runs.
                    try
                    {
                        Pushwoosh.getInstance().sendTags(builder.build());
                    }
                    catch (Exception e)
                    {
                        Log.e("PushWoosh","Exception sending tags");
                        e.printStackTrace();
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pref_user_email_super_property").commit();
                    break;
            }
        } else {
            // containerID is fragment_container on the 7-inch portrait layout, where pages open
            // beside a collapsed list. On phones it is main_preference_fragment, where each page
            // replaces the list itself.
            FrameLayout tabletFragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
            FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);
            int containerID = tabletFragmentContainer != null ? R.id.fragment_container : R.id.main_preference_fragment;
            // Positions 7 and 8 only open an email or a dialog, and on large screens position 1
            // opens a dialog, so these leave the list in place. Every other position hides the
            // list first.
            if (position != 8 && position != 7 && position != 1) {
                setVisibleMainSettingsFragment(false);
                if (containerID == R.id.fragment_container) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentContainer.getLayoutParams();
                    if (position == 1 && isTablet(SettingsMainActivity.this)) {
                        params.weight = 10;
                        fragmentContainer.setVisibility(View.VISIBLE);
                    } else {
                        // The list collapses to weight 0 and GONE, and the details container takes
                        // weight 10, so the page fills the row. Example: on a 7-inch portrait
                        // tablet, position 4 collapses the list and shows security settings full
                        // width.
                        params.weight = 0;
                        fragmentContainer.setVisibility(View.GONE);
                        if (tabletFragmentContainer != null) {
                            LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) tabletFragmentContainer.getLayoutParams();
                            detailsParams.weight = 10;
                            tabletFragmentContainer.setLayoutParams(detailsParams);
                            tabletFragmentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    fragmentContainer.setLayoutParams(params);
                }
            }

            switch (position) {
                case 1: //ACCOUNT_MANAGEMENT
                    if (isTablet(SettingsMainActivity.this)) {
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        iabUpgradeFragment = new IabUpgradeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("upgrade_source", "settings_account");
                        iabUpgradeFragment.setArguments(bundle);
                        iabUpgradeFragment.show(fragmentManager, "");
                    } else {
                        if (iabUpgradeFragment == null) {
                            iabUpgradeFragment = new IabUpgradeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("upgrade_source", "settings_account");
                            iabUpgradeFragment.setArguments(bundle);
                        }
                        // On phones the upgrade page replaces the list in the same container and
                        // the action bar is hidden. Plain commit throws if the state has already
                        // been saved.
                        getSupportFragmentManager().beginTransaction().replace(containerID, iabUpgradeFragment).commit();
                        getSupportActionBar().hide();
                        SettingsMainActivity.this.getWindow().setBackgroundDrawableResource(R.drawable.settings_background);
                    }
                    break;
                case 2: //PERSONAL_DETAILS
                    if (personalDetailsPreferenceFragment == null) {
                        personalDetailsPreferenceFragment = new PersonalDetailsPreferenceFragment();
                    }
                    // The page replaces whatever the framework manager holds in containerID; on
                    // phones that is the list fragment itself. onBackPressed puts the list back.
                    getFragmentManager().beginTransaction().replace(containerID, personalDetailsPreferenceFragment).commit();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_personal_information));
                    break;
                case 3: //CLOUD_AND_INTEGRATION
                    if (cloudIntegrationParentFragment == null) {
                        cloudIntegrationParentFragment = new CloudIntegrationParentFragment();
                    }
                    getFragmentManager().beginTransaction().replace(containerID, new CloudIntegrationParentFragment()).commit();
                    getSupportActionBar().setTitle(getResources().getString(R.string.cloud_and_integration));
                    break;
                case 4: //SECURITY
                    if (securitySettingsPreferenceFragment == null) {
                        securitySettingsPreferenceFragment = new SecuritySettingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(containerID, securitySettingsPreferenceFragment).commit();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_passcode));
                    break;
                case 5: //ADVANCED_FEATURES
                    if (advanceFeatureFragment == null) {
                        advanceFeatureFragment = new AdvancedSettingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(containerID, advanceFeatureFragment).commit();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_advanced));
                    break;
                case 6: //FORMATTINGS
                    if (formattingsPreferenceFragment == null) {
                        formattingsPreferenceFragment = new FormattingsPreferenceFragment();
                    }
                    getFragmentManager().beginTransaction().replace(containerID, formattingsPreferenceFragment).commit();
                    getSupportActionBar().setTitle(getResources().getString(R.string.settings_cat_title_formatting));
                    break;
                case 7: //EMAIL FEEDBACK
                    ZenviRelUtil.emailFeedbackAndSupport(SettingsMainActivity.this);
                    break;
                case 8: //RATE DIALOG
                    SignEasyAppRater.showRateDialog(SettingsMainActivity.this, false, false);
                    break;
                case 9: //LOGOUT
                    // This is the same logout sequence as the two-pane branch, except the logout
                    // event is logged with the application context before the preferences are
                    // cleared rather than after.
                    final String accessToken = PreferenceManager.getDefaultSharedPreferences(this).getString("access_token", "");
                    //LoggedIn user logged out from the ZenviRel application but its true record in facebook
                    //so we need to logout user from facebook.
                    LoginManager.getInstance().logOut();
                    FreshChatUtil.logout(getApplicationContext());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog = new ProgressDialog(SettingsMainActivity.this);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setMessage(SettingsMainActivity.this.getString(R.string.logout));
                                    progressDialog.show();
                                }
                            });
                            HttpResponse logoutResponse = WebserviceManager.getWebserviceManager().v4ExpireToken(SettingsMainActivity.this, accessToken);
                            if (logoutResponse != null) {
                                int responseCode = logoutResponse.getStatusLine().getStatusCode();
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                                if (responseCode == 204) {
                                    Log.d("Logout", "Successfully expired the token");
                                    PreferenceManager.getDefaultSharedPreferences(SettingsMainActivity.this).edit().putBoolean(SettingsMainActivity.this.getString(R.string.visible_logout_to_user), false).commit();
                                }
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(SettingsMainActivity.this, LaunchActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }).start();
                    SignEasyEventsTracker.getInstance().logEventLogout(getApplicationContext(), null);
                    Helper helperObj = new Helper(getApplicationContext());
                    helperObj.clearSharedPreferences();
                    Branch.getInstance().logout();
                    Intercom.client().reset();

                    TagsBundle.Builder builder=new TagsBundle.Builder();

                    builder.putString("user_email","n/a");
                    builder.putString("user_type","n/a");

                    try
                    {
                        Pushwoosh.getInstance().sendTags(builder.build());
                    }
                    catch (Exception e)
                    {
                        Log.e("PushWoosh","Exception sending tags");
                        e.printStackTrace();
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("pref_user_email_super_property").commit();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * This method is used for checking tablet or Phone.
     */
    public boolean isTablet(Context context) {
        // SCREENLAYOUT_SIZE_MASK keeps only the size bits of screenLayout; 4 is the platform's
        // xlarge size value. Example: a large-bucket device gives large true, so the result is
        // true. Normal and small screens give false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 chains into code 1: a successful code 2 result opens PasswordLock again,
        // and its result comes back here under code 1.
        switch (requestCode) {
            case 14390: // Evernote
                if (resultCode == RESULT_OK) {
                    // Platform and user_type are added to this map after the Mixpanel call. The
                    // enlarged map is then sent with the Intercom event, but only when
                    // intercom_user_status is true.
                    Map<String, Object> cloudStorageMaps = new HashMap<>();
                    cloudStorageMaps.put("cloud_type", "evernote");
                    MixpanelEventLog.logEvent(this, "FEATURE_CLOUD_STORAGE", cloudStorageMaps);

                    cloudStorageMaps.put("Platform", "android");
                    if (CreditsManager.isProTrial(this) || CreditsManager.isBusinessTrial(this)) {
                        // Example: if isBusinessTrial is true and getUserAccountType returns
                        // "Business", user_type becomes "business_trial". Without a trial it stays
                        // "business".
                        cloudStorageMaps.put("user_type", CreditsManager.getUserAccountType(this).toLowerCase() + "_trial");
                    } else {
                        cloudStorageMaps.put("user_type", CreditsManager.getUserAccountType(this).toLowerCase());
                    }
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("intercom_user_status", false)) {
                        Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", cloudStorageMaps);
                    }

                    // Uloading properties which is going to display in Mixpanel dashboard.
                    Map<String, Object> mixPanelfeatureUsage = new HashMap<>();
                    mixPanelfeatureUsage.put("feature_type", "cloud_link");
                    MixpanelEventLog.logEvent(this, "FEATURE_ENABLED", mixPanelfeatureUsage);
                }
                break;
            case 3: // set new passcode
                if (resultCode == RESULT_OK) {
                    // On success the stored passcode is blanked, set_passcode_key takes the
                    // disable_passcode text and KEY_ACCESS_CODE_DATE is zeroed. The changes are
                    // written synchronously before the security page is updated.
                    final SharedPreferences.Editor mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    mSharedPreferences.putString("PASSCODE_KEY", "");
                    mSharedPreferences.putString(getString(R.string.set_passcode_key), getString(R.string.disable_passcode));
                    mSharedPreferences.putLong("KEY_ACCESS_CODE_DATE", 0);
                    mSharedPreferences.commit();
                    // The isAdded check keeps disableImprint from being called on a security page
                    // that was never attached or has been detached.
                    if (securitySettingsPreferenceFragment != null && securitySettingsPreferenceFragment.isAdded()) {
                        securitySettingsPreferenceFragment.disableImprint();

                    }
                }
                break;
            case 2: // enable or disable passcode

                if (resultCode == RESULT_OK) {
                    final Intent intent = new Intent(SettingsMainActivity.this, PasswordLock.class);
                    intent.putExtra("title", getString(R.string.enter_passcode));
                    intent.putExtra("change_request", true);
                    startActivityForResult(intent, 1);
                }
                break;
            case 1: // enable or disable imprint
                // The imprint is enabled only when the extras carry is_from_imprint set to true.
                // set_passcode_key is cleared on every OK result, even when there are no extras.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (bundle.getBoolean("is_from_imprint", false)) {
                                if (securitySettingsPreferenceFragment != null) {
                                    securitySettingsPreferenceFragment.enableImprint();
                                }
                            }
                        }
                    }
                    final SharedPreferences.Editor mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    mSharedPreferences.putString(getString(R.string.set_passcode_key), "");
                    mSharedPreferences.commit();
                }
                break;
            default:
                break;
        }
        // The superclass is called after the switch for every request code, so results still reach
        // the fragment that started the request.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Settings sync runs on every back press, including presses that only return from a page
        // to the list.
        updateToServer();

        // The highlight is cleared before the activity either finishes or returns to the list.
        mSettingsFragment.getSettingsAdapter().setSettingsUniqueId(-1);
        if (!twoPane) {
            // In single-pane, a visible list means the user is at the top level, so Back leaves.
            // Otherwise a page covers the list and Back restores it.
            if (mSettingsFragment != null && mSettingsFragment.isVisible()) {
                finish();
            } else {
                FrameLayout mainSettingContainer = (FrameLayout) findViewById(R.id.main_preference_fragment);
                LinearLayout.LayoutParams paramsSettings = (LinearLayout.LayoutParams) mainSettingContainer.getLayoutParams();
                paramsSettings.weight = 10;
                mainSettingContainer.setLayoutParams(paramsSettings);
                mainSettingContainer.setVisibility(View.VISIBLE);

                if (mSettingsFragment == null) {
                    mSettingsFragment = new SettingsFragment();
                }
                mSettingsFragment.setFromSubSettings(true);
                // On phones the page replaced the list in this container, so the list has to be
                // put back by replace. On 7-inch portrait the list stayed attached but hidden, so
                // the show alone is enough.
                if (findViewById(R.id.fragment_container) == null) {
                    getFragmentManager().beginTransaction().replace(R.id.main_preference_fragment, mSettingsFragment).commit();
                }
                getFragmentManager().beginTransaction().show(mSettingsFragment).commit();
                getSupportActionBar().setTitle(getResources().getString(R.string.settings_title));
                // On large screens the upgrade screen may be open as a dialog over the list, so
                // Back dismisses it together with restoring the list.
                if (iabUpgradeFragment != null && iabUpgradeFragment.isVisible()) {
                    iabUpgradeFragment.dismiss();
                }
            }
        } else {
            // In two-pane the list is always visible, so Back always leaves the activity.
            finish();
        }
    }

    /**
     * Lets the upgrade fragment register the live instance so onBackPressed can dismiss it. A null
     * argument is ignored and the previous instance is kept.
     */
    public void setIapUpdateFragment(IabUpgradeFragment iapFragment) {
        if (iapFragment != null)
            iabUpgradeFragment = iapFragment;
    }
}
