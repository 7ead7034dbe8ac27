/*
 * Runs the app's entry screen. A valid non-guest session sees a splash, and everyone else sees a
 * five-page walkthrough with sign-in and sign-up buttons; on the way it starts crash reporting,
 * analytics, push and support-chat libraries. On the splash route it waits one second, then either
 * turns a push payload or an intercom: link from the launching intent into a HomeActivity route,
 * or falls through to proceedNext. Branch link parameters in onStart and a stored guest hash in
 * onResume can start the guest signing flow, which fetches a pending document and the user before
 * opening HomeActivity. Install and launch analytics events are held back by two completion flags
 * and a once-only guard shared by several callbacks.
 */
package com.zalvetra.zenvirel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.Scribo.LogCleanerService;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.ReferralWelcomeDialog;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.transaction.TransactionsService;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import app.prefs.SecurePreferences;
import app.viewmodel.EmailVerificationViewModel;
import app.util.FreshchatHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.notification.PushwooshNotificationSettings;

import dagger.android.AndroidInjection;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.fabric.sdk.android.Fabric;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.push.IntercomPushClient;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the walkthrough's two buttons itself. Members share state through fields, so
 * lifecycle order (onCreate, then onStart, then onResume) decides which fields are ready when each
 * callback runs.
 */
public class LaunchActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Page indicator views and their two drawables are only looked up on the walkthrough route in
     * onCreate, so they stay null on the splash route.
     */
    ImageView leftDot;
    ImageView centerDot0;
    ImageView centerDot1;
    ImageView centerDot2;
    ImageView centerDot3;
    Drawable fadedDot;
    Drawable selectedDot;
    Context mContext;
    /**
     * Read from the default preferences in onCreate, defaulting to true; the attribution listener
     * reads the stored flag again and clears it after its first run.
     */
    boolean isFirstLaunch;
    /**
     * Set true once the pending-document check is done: at once in onResume when no guest hash is
     * stored, or in either callback of the guest signing task. The attribution listener only logs
     * install and launch events when it is true.
     */
    boolean isPendingStatusComplete = false;
    /**
     * Set true when attribution data arrives, or at once in fireInitialMixpanelEvents on later
     * launches; the Branch callback only logs install and launch events for a guest hash when it
     * is true.
     */
    boolean isAppsFlyerComplete = false;
    /**
     * Chooses between the splash route and the walkthrough in onCreate, and in the Branch callback
     * decides whether a guest hash starts the guest flow.
     */
    boolean isSessionValid;
    private LaunchScreenFragmentAdapter mAdapter;
    private ViewPager mPager;
    public LinearLayout swipe_footer;
    /**
     * Number of walkthrough pages the adapter serves; onPageSelected only has indicator cases for
     * pages 0 to 4, so a different count needs matching dot views.
     */
    public static int ITEMS = 5;
    /**
     * The intent captured in onCreate. onNewIntent replaces getIntent() but not this field, and
     * the guest flow clears the data URI of both.
     */
    private Intent prevIntent;
    private TextView mButtonSignup;
    SharedPreferences settings;
    /**
     * Starts from the stored guest flag; onResume clicks sign-up and clears both the field and the
     * preference, and initGuestSigningFlow sets it again.
     */
    private boolean isGuestSigner = false;
    /**
     * Starts true so logAppLaunchEvent does nothing until fireInitialMixpanelEvents resets it; the
     * first call after that sets it back, so the launch event is logged at most once per activity
     * instance.
     */
    private boolean isAppLaunchFired = true;
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * Email from the guest user lookup, passed to the sign-up screen as an extra when set.
     */
    private String mGuestEmail;
    /** Filled by dependency injection (LaunchActivityInjector, the current injector). */
    BaseCredentialsManager credentialsManager;
    SecurePreferences securePreferences;
    PendingFileStatusPresenter pendingFileStatusPresenter;
    SharedPreferences sharedPreferences;
    EmailVerificationViewModel emailVerificationViewModel;
    /** Filled by the older generated injector (LaunchActivity_MembersInjector). */
    UserDetailsViewModel viewModel;
    PendingFileStatusTask pendingFileStatusTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected fields are already set when any
        // restored fragment attaches.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // Only logs the keys of the launch extras for tracing push redirects; nothing is changed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Set<String> keySet = getIntent().getExtras().keySet();
            for (String k : keySet) {
                Log.d("push_redirect", "launch activity on create key set : " + k);
            }
        }

        DebugHelper.logRequest(TAG_CLASS_NAME, "Enters LaunchActivity");
        setContentView(R.layout.launch_screen);

        // Crash reporting and the Freshchat client are set up on every launch, before any routing
        // that may finish this activity.
        Fabric.with(this, new Crashlytics());
        FreshchatHelper.initFreshchat(getApplicationContext());
        FreshchatHelper.configureNotifications(getApplicationContext());


        // Phones are held in portrait unless in multi-window mode, while tablets keep the default;
        // lockOrientation(false) applies the same rule when it unlocks.
        if (!ZenviRelUtil.isDeviceTablet(getApplicationContext())) {
            if (!ZenviRelUtil.isInMultiWindow(this))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LinearLayout splash_image = (LinearLayout) findViewById(R.id.splash_image);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Session and guest flags decide the route below. The sort and filter preferences are
        // reset to fixed values on every launch, and after_signup is cleared.
        isSessionValid = settings.getBoolean("SessionValid", false);
        isFirstLaunch = settings.getBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, true);
        isGuestSigner = settings.getBoolean("is_guest", false);
        Editor editor = settings.edit();
        editor.putInt("PREFS_SORT_CRITERIA", 1);
        editor.putInt("PREFS_SORT_CRITERIA_ORDER", 1);
        editor.putInt("PREFS_FILTER_CRITERIA", -1);
        editor.putBoolean("after_signup", false);
        editor.apply();
        mContext = this;

        // The Firebase token is only fetched when Google Play services reports success; otherwise
        // Intercom and Freshchat get no push token from this screen.
        if (checkPlayServices()) {
            registerPushToken();
        }

        prevIntent = getIntent();


        // Signed-in non-guest users see the splash, and after a one second delay on the main
        // thread checkMessage routes them using the intent saved in prevIntent. Everyone else,
        // guests included, gets the walkthrough.
        if (isSessionValid && !isGuestSigner) {
            splash_image.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkMessage(prevIntent);
                }
            }, 1000);
        } else {
            splash_image.setVisibility(View.GONE);
            swipe_footer = (LinearLayout) findViewById(R.id.swipe_footer);
            swipe_footer.setVisibility(View.INVISIBLE);
            mAdapter = new LaunchScreenFragmentAdapter(getSupportFragmentManager());

            mPager = (ViewPager) findViewById(R.id.launch_pager);
            mPager.setVisibility(View.VISIBLE);
            // An offscreen limit of 5 keeps every one of the five walkthrough pages alive, so
            // swiping back does not rebuild them.
            mPager.setOffscreenPageLimit(5);
            mPager.setAdapter(mAdapter);

            fadedDot = getResources().getDrawable(R.drawable.viewpager_dot_unselected);
            selectedDot = getResources().getDrawable(R.drawable.viewpager_dot_selected);

            leftDot = (ImageView) findViewById(R.id.leftDot);
            centerDot0 = (ImageView) findViewById(R.id.centerdot0);
            centerDot1 = (ImageView) findViewById(R.id.centerdot1);
            centerDot2 = (ImageView) findViewById(R.id.centerdot2);
            centerDot3 = (ImageView) findViewById(R.id.centerDot3);

            mButtonSignup = (TextView) findViewById(R.id.register_send);
            TextView mButtonSign_in = (TextView) findViewById(R.id.login_send);

            mButtonSign_in.setOnClickListener(this);
            mButtonSignup.setOnClickListener(this);

            // The device super properties and the unidentified Intercom registration only happen
            // on the walkthrough route.
            Map<String, Object> deviceMap = new HashMap<>();
            deviceMap.put("device_type", "Android");
            deviceMap.put("Platform", "Android_GP");
            MixpanelEventLog.logEventSuperPropertyOnce(LaunchActivity.this, deviceMap);

            Intercom.client().registerUnidentifiedUser();

            // Page 0 is logged here because the page change listener set below does not report the
            // page shown first.
            SignEasyEventsTracker.getInstance().logEventViewWalkthroughScreen(mContext, 0);

            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Exactly one dot is shown selected: leftDot for page 0 and centerDot0 to
                    // centerDot3 for pages 1 to 4. Any other index leaves the dots as they were
                    // but is still logged.
                    if (i == 0) {
                        leftDot.setImageDrawable(selectedDot);
                        centerDot0.setImageDrawable(fadedDot);
                        centerDot1.setImageDrawable(fadedDot);
                        centerDot2.setImageDrawable(fadedDot);
                        centerDot3.setImageDrawable(fadedDot);
                    } else if (i == 1) {
                        leftDot.setImageDrawable(fadedDot);
                        centerDot0.setImageDrawable(selectedDot);
                        centerDot1.setImageDrawable(fadedDot);
                        centerDot2.setImageDrawable(fadedDot);
                        centerDot3.setImageDrawable(fadedDot);
                    } else if (i == 2) {
                        leftDot.setImageDrawable(fadedDot);
                        centerDot0.setImageDrawable(fadedDot);
                        centerDot1.setImageDrawable(selectedDot);
                        centerDot2.setImageDrawable(fadedDot);
                        centerDot3.setImageDrawable(fadedDot);
                    } else if (i == 3) {
                        leftDot.setImageDrawable(fadedDot);
                        centerDot0.setImageDrawable(fadedDot);
                        centerDot1.setImageDrawable(fadedDot);
                        centerDot2.setImageDrawable(selectedDot);
                        centerDot3.setImageDrawable(fadedDot);
                    } else if (i == 4) {
                        leftDot.setImageDrawable(fadedDot);
                        centerDot0.setImageDrawable(fadedDot);
                        centerDot1.setImageDrawable(fadedDot);
                        centerDot2.setImageDrawable(fadedDot);
                        centerDot3.setImageDrawable(selectedDot);
                    }
                    SignEasyEventsTracker.getInstance().logEventViewWalkthroughScreen(mContext, i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // A launch intent whose data does not start with the given link prefix jumps straight
            // to sign-in by clicking the button, which forwards that data as a deep link, and then
            // closes this screen. Data with the prefix leaves the walkthrough open.
            if (prevIntent != null) {
                Uri data = prevIntent.getData();
                if (data != null) {
                    String url = data.toString();
                    if (!url.startsWith("http://link.getsigneasy")) {
                        mButtonSign_in.performClick();
                        finish();
                    }
                }
            }
        }

        // Runs on both routes, even after finish() above, because finish only schedules the close
        // and the rest of onCreate still executes.
        fireInitialMixpanelEvents();

        registerForPushNotification();
        // An explicit deep-link redirect in the extras opens the login screen with the URL; unlike
        // the data URI path above, this activity is not finished.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean isDeepLinkingRedirect = bundle.getBoolean("IS_DEEPLINKING_REDIRECT", false);
            if (isDeepLinkingRedirect) {
                Uri uri = (Uri) bundle.get("DEEPLINKING_URL");
                if(uri != null) {
                    Intent intent = new Intent(this, LoginRegisterActivity.class);
                    intent.putExtra("IS_DEEPLINKING_REDIRECT", true);
                    intent.putExtra("DEEPLINKING_URL", uri);
                    intent.putExtra("loginorregister", 1);
                    startActivity(intent);
                }
            }
        }

        // Scheduling the weekly log cleanup on every launch is harmless because setLogCleaner
        // keeps an existing schedule.
        setLogCleaner();
    }

    private void registerForPushNotification() {
        // Registration with Pushwoosh runs on every onCreate, on both routes.
        Pushwoosh.getInstance().registerForPushNotifications();
        PushwooshNotificationSettings.setMultiNotificationMode(true);
    }

    private void registerPushToken() {
        // The token arrives asynchronously and only the success case is handled; the same token
        // goes to both Intercom and Freshchat.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String token = instanceIdResult.getToken();
                IntercomPushClient intercomPushClient = new IntercomPushClient();
                intercomPushClient.sendTokenToIntercom(LaunchActivity.this.getApplication(), token);
                Freshchat.getInstance(getApplicationContext()).setPushRegistrationToken(token);

            }
        });

    }

    public void setLogCleaner() {
        // A weekly cleanup job is enqueued as unique work named ClearDebugLog; KEEP leaves an
        // existing schedule in place, so calling this on every launch does not restart the
        // seven-day period.
        PeriodicWorkRequest.Builder mPeriodicWork =
                new PeriodicWorkRequest.Builder(LogCleanerService.class, 7, TimeUnit.DAYS);
        PeriodicWorkRequest mPeriodic = mPeriodicWork.build();

        WorkManager.getInstance().enqueueUniquePeriodicWork("ClearDebugLog",
                ExistingPeriodicWorkPolicy.KEEP,
                mPeriodic);
    }

    public void performClickOnSignup() {
        // mButtonSignup is only found on the walkthrough route, so on the splash route this does
        // nothing.
        if (mButtonSignup != null) {
            mButtonSignup.performClick();
        }
    }

    public void launchSignUpScreen() {
        // This screen finishes even when there is no sign-up button to click.
        performClickOnSignup();
        finish();
    }

    //*************************  PUSHWOOSH METHODS ***************************//

    private void processPushEvent(String psJsonText) {
        // Parses a push payload: optional l is a link, title is the message text, and u is a
        // string holding a nested JSON object whose screen, extra_detail, category and subcategory
        // keys drive routing and analytics. Category and subcategory start empty so the push-open
        // event always gets strings for them.
        String appLink = null;
        String title = null;
        String mixpanelCat = "";
        String mixpanelSubCat = "";


        logMessage("Push: " + psJsonText);

        try {
            JSONObject jsonObject = new JSONObject(psJsonText);
            if (jsonObject.has("l")) {
                appLink = jsonObject.getString("l");
            }

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }

            // Without u the push just opens HomeActivity with no extras. With u, a link in l wins
            // over any screen value.
            if (jsonObject.has("u")) {
                String uString = jsonObject.getString("u");
                JSONObject uObj = new JSONObject(uString);

                Iterator<?> i = uObj.keys();
                String screen = null;
                String extraVal = null;

                while (i.hasNext()) {
                    String s = i.next().toString();
                    if (s.equals("screen")) {
                        screen = uObj.getString(s);
                    } else if (s.equals("extra_detail")) {
                        extraVal = uObj.getString(s);
                    } else if (s.equals("category")) {
                        mixpanelCat = uObj.getString(s);
                    } else if (s.equals("subcategory")) {
                        mixpanelSubCat = uObj.getString(s);
                    }
                }

                // The link opens with ACTION_VIEW in a new task; on this path no services start
                // and this activity is not finished.
                if (appLink != null) {
                    Intent webintent = new Intent(Intent.ACTION_VIEW);
                    webintent.setData(Uri.parse(appLink));
                    webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(webintent);
                } else {
                    // Routing on screen needs both screen and extra_detail, and if either is
                    // missing HomeActivity opens bare. For example, a u of {screen:
                    // purchase_plans, extra_detail: x} opens HomeActivity with both extras, starts
                    // the background services and finishes.
                    if (screen != null && extraVal != null) {
                        if (screen.equals("purchase_plans")) {
                            Intent mIntent = new Intent(getApplicationContext(),
                                    HomeActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mIntent.putExtra("screen", screen);
                            mIntent.putExtra("extra_detail", extraVal);

                            startActivity(mIntent);
                            initAppServices();
                            finish();
                        } else if (screen.equals("referral_screen")) {
                            Intent mIntent = new Intent(getApplicationContext(),
                                    HomeActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mIntent.putExtra("screen", screen);
                            mIntent.putExtra("extra_detail", extraVal);

                            initAppServices();
                            startActivity(mIntent);
                        } else {

                            // For other screens extra_detail is itself parsed as JSON. A doc_type
                            // of pending or signed, in any case, routes with the same extras, logs
                            // the push-open event here and returns, so the event is not logged a
                            // second time at the end.
                            String docType = "";

                            try {
                                JSONObject obj = new JSONObject(extraVal);
                                Iterator<?> keys = obj.keys();
                                while (keys.hasNext()) {
                                    String s = keys.next().toString();
                                    if (s.equals("doc_type")) {
                                        docType = obj.optString(s, "");
                                    }
                                }
                                if (docType.equalsIgnoreCase("pending") ||
                                        docType.equalsIgnoreCase("signed")) {

                                    Intent mIntent = new Intent(getApplicationContext(),
                                            HomeActivity.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mIntent.putExtra("screen", screen);
                                    mIntent.putExtra("extra_detail", extraVal);
                                    startActivity(mIntent);


                                    fireMixpanelPushOpenEvent(title, mixpanelCat, mixpanelSubCat);
                                    initAppServices();
                                    finish();
                                    return;
                                }

                            } catch (Exception e) {
                                // If extra_detail is not valid JSON, the failure is only logged
                                // and the generic route below still runs with the raw string.
                                Log.e("Push: Exception ", e.getLocalizedMessage());
                            }


                            Intent mIntent = new Intent(getApplicationContext(), HomeActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mIntent.putExtra("screen", screen);
                            mIntent.putExtra("extra_detail", extraVal);

                            startActivity(mIntent);

                            initAppServices();
                            finish();
                        }
                    } else {
                        Intent mIntent = new Intent(getApplicationContext(),
                                HomeActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        initAppServices();
                        startActivity(mIntent);
                    }
                }
                // A missing title becomes an empty string for the push-open event on the u path;
                // on the path without u it is passed on as null.
                title = title == null ? "" : title;
            } else {
                Intent mIntent = new Intent(getApplicationContext(), HomeActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                initAppServices();
                startActivity(mIntent);
            }

            fireMixpanelPushOpenEvent(title, mixpanelCat, mixpanelSubCat);

        } catch (Exception e) {
            // Any parse failure, including a payload that is not JSON at all, still opens
            // HomeActivity, but starts no services and logs no push-open event.
            Intent mIntent = new Intent(getApplicationContext(), HomeActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
        }
    }

    private void initAppServices() {
        // Starts five background services: files, signature sync, in-app messages, referral
        // details and the latest transaction. Push routes and proceedNext call it around opening
        // HomeActivity; the link route, the push catch fallback and the guest flow do not.
        startService(new Intent(this, com.zalvetra.zenvirel.file_service.FetchFilesService.class).setAction("ACTION_FETCH_FILES"));
        startService(new Intent(this, SignatureSyncService.class).setAction("ACTION_SYNC_SIGNATURE_NORMAL"));
        startService(new Intent(this, InAppMessageService.class));
        startService(new Intent(this, ReferralIntentService.class).setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS));
        startService(new Intent(this, TransactionsService.class).setAction(TransactionsService.ACTION_LATEST_TRANSACTION));
    }

    private void fireMixpanelPushOpenEvent(String title, String mixpanelCat, String mixpanelSubCat) {
        // Builds the push-open event from the title and the two category strings; a null title is
        // passed through as it is.
        HashMap<String, Object> pushOpenMap = new HashMap<>();
        pushOpenMap.put("message_text", title);
        pushOpenMap.put("push_category", mixpanelCat);
        pushOpenMap.put("push_subcategory", mixpanelSubCat);
        MixpanelEventLog.logEvent(getApplicationContext(), "PUSH_OPENED", pushOpenMap);
    }

    private void fireInitialMixpanelEvents() {
        // AppsFlyer tracking is started before the conversion listener is registered at the end of
        // this method.
        initAppFlyerEvent();

        long milli = 0;
        // Install age comes from the package's first install time, which updates do not change. If
        // the package lookup fails, it falls back to 0 days.
        int prevDaysInstalled;
        try {
            milli = getPackageManager().getPackageInfo("com.zalvetra.zenvirel", 0).firstInstallTime;
            prevDaysInstalled = getNumberOfDays(milli);
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
            prevDaysInstalled = 0;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored creation time is a string parsed as a long and multiplied by 1000, so it is
        // treated as seconds; the default 0 gives 0 days through the zero check in
        // getNumberOfDays.
        long createdTime = Long.parseLong(prefs.getString("PREFS_CREATED_TIME", "0"));

        String prevSource = prefs.getString("source", "Unknown");
        String prevCampaing = prefs.getString("campaign", "Unknown");

        // A Business account that is also a business referral is reported as business_referral;
        // other account types pass through unchanged.
        String userType = CreditsManager.getUserAccountType(mContext);
        if (userType.equalsIgnoreCase("Business") && CreditsManager.isBusinessReferral(mContext)) {
            userType = "business_referral";
        }

        Map currentLogEntryAppLaunch = new HashMap();
        currentLogEntryAppLaunch.put("user_type", userType);
        currentLogEntryAppLaunch.put("plan", CreditsManager.getMixpanelUserAccountType(mContext));
        currentLogEntryAppLaunch.put("Platform", "Android_GP");
        currentLogEntryAppLaunch.put("Days Since Install", "" + prevDaysInstalled);
        currentLogEntryAppLaunch.put("Days Since Registration", getNumberOfDays(createdTime * 1000));
        currentLogEntryAppLaunch.put("source", prevSource);
        currentLogEntryAppLaunch.put("campaign", prevCampaing);
        currentLogEntryAppLaunch.put("locale", Locale.getDefault().toString());

        MixpanelEventLog.logEventSuperProperty(this, currentLogEntryAppLaunch);

        GoogleAnalyticsHelper.sendEvent(this, "APP_LAUNCH", "Launch");

        // The user is identified only when a session user is stored; the default None skips it.
        String uname = PreferenceManager.getDefaultSharedPreferences(this).getString("SessionUser", "None");
        if (!uname.equals("None")) {
            MixpanelEventLog.logIdentify(LaunchActivity.this, uname);
        }

        // From here the launch event can fire once. On later launches attribution counts as done
        // at once, but isPendingStatusComplete is still false in a new instance because onResume
        // has not run, so the launch event waits for another caller.
        isAppLaunchFired = false;

        // Attribution data is only requested on a first launch; the listener clears the stored
        // first-launch flag when it finishes.
        if (isFirstLaunch) {
            AppsFlyerLib.getInstance().registerConversionListener(LaunchActivity.this, appsFlyerConversionListener);
        } else {
            isAppsFlyerComplete = true;
            if (isPendingStatusComplete) {
                logAppLaunchEvent();
            }
        }
    }

    void logAppInstallEvent() {
        if (isFirstLaunch) {
            // The install event is only logged on a first launch; guests get a user_type of Guest,
            // and everyone else gets a null property map.
            Map appInstalleEve = new HashMap();

            if (isGuestSigner) {
                appInstalleEve.put("user_type", "Guest");
            } else {
                appInstalleEve = null;
            }

            SignEasyEventsTracker.getInstance().logEventAppInstall(this, appInstalleEve);
        }
    }

    void logAppLaunchEvent() {
        // Guarded by isAppLaunchFired, so the callers (fireInitialMixpanelEvents, the attribution
        // listener and the Branch callback) log the launch event at most once between them.
        if (!isAppLaunchFired) {
            isAppLaunchFired = true;
            Map appLaunchEve = new HashMap();

            if (isGuestSigner) {
                appLaunchEve.put("user_type", "Guest");
            } else {
                appLaunchEve = null;
            }


            SignEasyEventsTracker.getInstance().logEventAppLaunch(this, appLaunchEve);
        }
    }

    /**
     * Registered only on a first launch. When conversion data arrives it marks attribution
     * complete and, while the stored first-launch flag is still true, records source and campaign,
     * install properties and events, then clears that flag.
     */
    AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            isAppsFlyerComplete = true;


            String afStatus = conversionData.get("af_status");
            String source = conversionData.get("media_source");
            String campaign = conversionData.get("campaign");
            Log.v("ZenviRelLog", "::: conversionData af_status: " + conversionData.get("af_status"));
            Log.v("ZenviRelLog", "::: conversionData media_source: " + conversionData.get("media_source"));
            Log.v("ZenviRelLog", "::: conversionData campaign: " + conversionData.get("campaign"));
            Log.v("ZenviRelLog", "::: conversionData install_time: " + conversionData.get("install_time"));

            // The stored flag is read instead of the field, so the block below runs only while the
            // preference is still true, even if the data is delivered more than once.
            isFirstLaunch = settings.getBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, true);

            if (isFirstLaunch) {

                HashMap<String, Object> googlePlacement = new HashMap<String, Object>();
                MixpanelEventLog.unregisterSuperProperty(mContext, "source");
                MixpanelEventLog.unregisterSuperProperty(mContext, "campaign");

                // Non-organic installs store the media source and campaign, and organic ones store
                // None in preferences and super properties. The user profile still receives the
                // raw values from the conversion data in both cases.
                if (afStatus.equals("Non-organic")) {
                    googlePlacement.put("source", source);
                    googlePlacement.put("campaign", campaign);
                    SignEasyEventsTracker.getInstance().trackUserProfile("source", source);
                    SignEasyEventsTracker.getInstance().trackUserProfile("campaign", campaign);
                    settings.edit().putString("source", source).apply();
                    settings.edit().putString("campaign", campaign).apply();
                } else {
                    googlePlacement.put("source", "None");
                    googlePlacement.put("campaign", "None");
                    SignEasyEventsTracker.getInstance().trackUserProfile("source", source);
                    SignEasyEventsTracker.getInstance().trackUserProfile("campaign", campaign);
                    settings.edit().putString("source", "None").apply();
                    settings.edit().putString("campaign", "None").apply();
                }

                // Install properties use the once variant with a GMT timestamp, and Days Since
                // Install is fixed at 0.
                googlePlacement.put("Install Date",
                        getISOTimeFormatWithTimeZoneGMT());
                googlePlacement.put("Days Since Install", 0);
                googlePlacement.put("device_type", "Android");
                MixpanelEventLog.logEventSuperPropertyOnce(mContext, googlePlacement);

                SignEasyEventsTracker.getInstance().trackUserProfile("Install Date", new Date());

                GoogleAnalyticsHelper.sendEvent(LaunchActivity.this, "APP_INSTALL", "Install");

                // Install and launch events are only logged here when the pending-document check
                // has already finished, so both conditions hold.
                if (isPendingStatusComplete) {
                    logAppInstallEvent();
                    logAppLaunchEvent();
                }

                SignEasyEventsTracker.getInstance().logEventViewScreenFirstLaunch(mContext);

                // Clearing the flag and saving the app version makes later launches skip
                // attribution.
                Editor editor = settings.edit();
                editor.putBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, false);
                editor.putString("appVersion",
                        ZenviRelUtil.getCurrentApplicationVersion(mContext));
                editor.apply();

            }

        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            // Failures are only logged. isAppsFlyerComplete stays false, so the hash path in the
            // Branch callback will not log install and launch events.
            Log.d("AppsFlyerTest", "error getting conversion data: " + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Log.d("AppsFlyerTest", "onAttributionFailure - " + errorMessage);
        }
    };


    String getISOTimeFormatWithTimeZoneGMT() {
        // Formats the current time in GMT with a fixed US-locale pattern: date, a literal T and
        // time to the second, with no zone suffix or milliseconds.
        TimeZone tz = TimeZone.getTimeZone("GMT");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        df.setTimeZone(tz);
        String nowAsISO = df.format(new Date());
        Log.v("", ":::System.out.println(nowAsISO):" + nowAsISO);

        return nowAsISO;
    }

    /**
     * Counts whole days from an epoch-millisecond time to now, truncating: a time 3.5 days ago
     * gives 3. Zero means unknown and returns 0, and a future time gives a negative count.
     */
    int getNumberOfDays(long milli) {
        if (milli == 0) {
            return 0;
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.format(new Date(milli));

        long diff = System.currentTimeMillis() - milli;
        // 1000 * 60 * 60 * 24 is 86,400,000 milliseconds per day, which fits in an int before the
        // long division.
        long days = diff / (1000 * 60 * 60 * 24);

        int numberOfDays = (int) days;
        Log.v("ZenviRelLog", "::: Number of days: " + numberOfDays);

        return numberOfDays;
    }

    private void proceedNext() {
        // Does nothing without a saved intent. A missing email-verified preference counts as
        // verified here, while the push path in doOnMessageReceive treats it as unverified.
        if (prevIntent != null) {
            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LaunchActivity.this);
            boolean isEmailVerified = settings.getBoolean("PREFS_IS_EMAIL_VERIFIED", true);

            Intent i;

            if (isEmailVerified) {

                boolean isDBMigrated = settings.getBoolean("is_db_migrated", false);

                // After a database migration a one-time draft sync job is queued and the flag is
                // cleared, so the next launch does not queue it again.
                if (isDBMigrated) {
                    Intent intent = new Intent(this, DraftSyncService.class);
                    intent.setAction("BROADCAST_FILTER_START_DRAFT_SYNC");
                    WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DraftSyncService.class));
                    DebugHelper.logRequest(TAG_CLASS_NAME,
                            "DraftSync Service called from Launch Activity");

                    settings.edit().putBoolean("is_db_migrated", false).apply();
                }

                // Verified users get the background services and HomeActivity, with the launch
                // intent's data URI forwarded; unverified users go to VerifyEmailActivity without
                // it.
                initAppServices();

                i = new Intent(LaunchActivity.this, HomeActivity.class);

                Uri data = prevIntent.getData();
                if (data != null) {
                    i.setData(data);
                }
            } else {
                i = new Intent(LaunchActivity.this, VerifyEmailActivity.class);
            }

            startActivity(i);
            // This screen finishes either way, so back does not return to the splash.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; prevIntent still holds the one
        // from onCreate.
        setIntent(intent);

        boolean isError = intent.getBooleanExtra("login_failed", false);

        // A login_failed extra shows the auth error on this screen without changing the route.
        if (isError) {
            ZenviRelUtil.showErrorMessage(LaunchActivity.this, getString(R.string.auth_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: Facebook app activation and the update, trial, preview and banner
        // checks.
        AppEventsLogger.activateApp(this);

        CheckUpdates checkUpdates = new CheckUpdates(LaunchActivity.this);

        PackageManager pm = getPackageManager();
        PackageInfo info;
        try {
            // The installed version name is checked for a forced update; a failed package lookup
            // only skips that check.
            info = pm.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            checkUpdates.checkForceUpdate(version, true);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdates.checkProTrialMessage();
        checkUpdates.checkFeaturePreviewVideo();
        checkUpdates.checkVPPBanner();


        // A stored guest flag sends the user to sign-up once, and then the flag is cleared in both
        // field and preferences; the click only takes effect on the walkthrough route.
        if (this.isGuestSigner) {
            performClickOnSignup();
            isGuestSigner = false;
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("is_guest",
                    false).apply();
        }

        // A guest hash saved by the Branch callback restarts the guest flow on resume; with no
        // hash, the pending-document check counts as done.
        String guesstHash = settings.getString("GUEST_HASH", "");
        if (!guesstHash.equals("")) {
            initGuestSigningFlow(guesstHash);
        } else {
            isPendingStatusComplete = true;
        }
    }

    private void initAppFlyerEvent() {
        // Disables IMEI collection, sets the push project number and currency, and starts tracking
        // with the application.
        Log.v("ZenviRelLog", ":::logAppFlyerEvent started::");
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setGCMProjectNumber(this, getString(R.string.gcm_project_no));
        AppsFlyerLib.getInstance().startTracking(getApplication(), "YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.getInstance().setCurrencyCode("USD");
        Log.v("ZenviRelLog", ":::logAppFlyerEvent ended::");
    }

    /**
     * Called one second after onCreate on the splash route. A push extra or an intercom: data URI
     * is handed to doOnMessageReceive and then removed from the intent so it is not handled again;
     * anything else goes to proceedNext.
     */
    private void checkMessage(Intent intent) {

        if (getIntent() != null && getIntent().getExtras() != null) {
            Set<String> keySet = getIntent().getExtras().keySet();
            for (String k : keySet) {
                Log.d("push_redirect", "launch activity on create key set : " + k);
            }
        }

        if (null != intent) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {

                String json = intent.getExtras().getString("PUSH_RECEIVE_EVENT");
                Log.d("push_redirect", "json text : " + json);
                doOnMessageReceive(json);

                intent.removeExtra("PUSH_RECEIVE_EVENT");
            } else if (intent.getDataString() != null && intent.getDataString().startsWith("intercom:")) {
                Intercom.client().handlePushMessage();
                String uriString = intent.getDataString();
                Log.d("Uri data", uriString);
                // The intercom: prefix is dropped along with one following space, and the rest is
                // wrapped as the value of u, so intercom: X becomes {u:X} for processPushEvent.
                int index = "intercom:".length();
                if (uriString.charAt(index) == ' ') {
                    index += 1;
                }
                doOnMessageReceive("{u:" + uriString.substring(index) + "}");
                intent.setData(null);
            } else {
                proceedNext();
            }
            // The cleaned intent is stored back as the activity's intent.
            setIntent(intent);
        } else {
            proceedNext();
        }
    }

    public void doOnMessageReceive(String message) {
        // process push
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(mContext);

        // Push routing needs a verified email. A missing preference counts as unverified and opens
        // VerifyEmailActivity in a cleared task instead.
        boolean isVerfied = pref.getBoolean("PREFS_IS_EMAIL_VERIFIED", false);
        if (isVerfied) {
            processPushEvent(message);
        } else {
            Intent verifyIntent = new Intent(LaunchActivity.this, VerifyEmailActivity.class);
            verifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(verifyIntent);
        }
    }

    private void logMessage(String message) {
        Log.d("PushWoosh", message);
    }

    @Override
    protected void onDestroy() {
        // Queued analytics events are flushed before the activity is destroyed.
        MixpanelEventLog.flushLogEvent(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final Editor editor = settings.edit();
        // The tablet flag from resources is written on every start.
        editor.putBoolean("is_tablet", getResources().getBoolean(R.bool.isTablet));
        editor.apply();
        // Branch resolves the launch intent's data, and its callback reads the link parameters. A
        // hash saves GUEST_HASH and starts the guest flow for signed-out users or marks the
        // pending check done for signed-in ones. Referral code and identity are saved, and FB_URL
        // and GOOGLE_URL feed the welcome dialog.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    if (referringParams != null) {
                        Iterator<?> i = referringParams.keys();

                        String signupReferrerCode = null;
                        String signupReferrerIdentity = "";

                        String googleURL = null;
                        String fbURL = null;

                        // Keys are matched ignoring case; a failure to read one key is logged and
                        // the loop moves on to the next.
                        while (i.hasNext()) {
                            try {
                                String s = i.next().toString();
                                Object data = referringParams.get(s);

                                Log.d("Branch_Test", "Key: " + s);
                                Log.d("Branch_Test", "Value: " + data);

                                if (s != null) {
                                    if (s.equalsIgnoreCase("hash")) {
                                        String hash = data.toString();
                                        settings.edit().putString("GUEST_HASH", hash).apply();
                                        if (!isSessionValid) {
                                            initGuestSigningFlow(hash);
                                        } else {
                                            isPendingStatusComplete = true;
                                        }
                                        SignEasyEventsTracker.getInstance().track("user_type", "Guest");

                                        // Install and launch events fire here only if attribution
                                        // has already completed.
                                        if (isAppsFlyerComplete) {
                                            logAppInstallEvent();
                                            logAppLaunchEvent();
                                        }
                                    } else if (s.equalsIgnoreCase("signup_referrer_code")) {
                                        signupReferrerCode = data.toString();
                                        editor.putString("signup_referrer_code", signupReferrerCode).apply();
                                    } else if (s.equalsIgnoreCase("signup_referrer_identity")) {
                                        signupReferrerIdentity = data.toString();
                                        editor.putString("signup_referrer_identity", signupReferrerIdentity).apply();
                                    } else if (s.equalsIgnoreCase("FB_URL")) {
                                        fbURL = data.toString();
                                    } else if (s.equalsIgnoreCase("GOOGLE_URL")) {
                                        googleURL = data.toString();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A hash that started the guest flow has set isGuestSigner, so this is
                        // skipped for it; other users get the launch event here whatever the
                        // attribution state.
                        if (!isGuestSigner) {
                            logAppLaunchEvent();
                        }

                        boolean hasWelcomeMessageBeenShown = settings.getBoolean("PREFS_WELCOME_REFERRAL_SHOWN", false);
                        // The referral welcome dialog shows only when a referrer code arrived and
                        // its stored flag is unset; the flag is written right after the dialog is
                        // shown.
                        if (signupReferrerCode != null && !hasWelcomeMessageBeenShown) {
                            showReferralWelcomeDialog(signupReferrerIdentity, googleURL, fbURL);
                            editor.putBoolean("PREFS_WELCOME_REFERRAL_SHOWN", true).apply();
                        }

                    }
                } else {
                    android.util.Log.d("Branch_Test", error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    /**
     * true holds the current orientation, landscape or portrait, still following the sensor,
     * unless the app is in multi-window mode. false restores the portrait hold on phones outside
     * multi-window mode, and otherwise lets the sensor rotate freely again.
     */
    private void lockOrientation(boolean lock) {
        if (lock && !ZenviRelUtil.isInMultiWindow(this))
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        else if (!ZenviRelUtil.isDeviceTablet(getApplicationContext()) && !ZenviRelUtil.isInMultiWindow(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Marks the user as a guest signer, holds the orientation and shows a non-cancelable progress
     * dialog while the pending-document task runs. Every outcome dismisses the dialog, clears the
     * data URI of both intents, removes GUEST_HASH and unlocks orientation, so the same link is
     * not processed again.
     */
    private void initGuestSigningFlow(String hash) {
        isGuestSigner = true;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LaunchActivity.this);
        lockOrientation(true);
        final ProgressDialog mProgressDialog = new ProgressDialog(LaunchActivity.this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.preparing_the_document));
        mProgressDialog.show();
        PendingFileStatusTask task = new PendingFileStatusTask(this, hash,
                new PendingFileStatusTask.Callback() {


                    @Override
                    public void onSuccess(final PendingDocument resultPendingFile, final String accessToken) {
                        // Success and failure both mark the pending-document check done. A
                        // returned access token is stored before the user lookup starts.
                        isPendingStatusComplete = true;
                        if (accessToken != null) {
                            prefs.edit().putString("access_token", accessToken).apply();
                        }
                        // The user lookup is a blocking HTTP call, so it runs on a new thread; the
                        // failure and success paths post their UI work back with runOnUiThread.
                        Thread v4LoginThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                WebserviceManager webService = WebserviceManager.getWebserviceManager();
                                final HttpResponse response;
                                response = webService.v4GetUser(LaunchActivity.this, ZenviRelUtil
                                        .getHeader(getApplicationContext()));
                                final Runnable onLookupFailed = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        prevIntent.setData(null);
                                        getIntent().setData(null);
                                        prefs.edit().remove("GUEST_HASH").apply();
                                        lockOrientation(false);
                                    }
                                };
                                // A 200 response with an id stores the guest's email, id and guest
                                // flag. A 200 with no id or with bad JSON still opens
                                // HomeActivity, only without those values.
                                if (response != null) {
                                    if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
                                        String responseString = webService.getResponseData(response);
                                        if (responseString == null) {
                                            runOnUiThread(onLookupFailed);
                                            return;
                                        }
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(responseString);
                                            if (jsonObject.has("id")) {
                                                String email = jsonObject.optString("email", "");
                                                mGuestEmail = email;
                                                String uuid = jsonObject.optString("id", "");

                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                                                editor.putString("SessionUser", email);
                                                // The current screens (the viewer's download) read the user here.
                                                securePreferences.setUserEmail(email);
                                                editor.putString("UserId", uuid);
                                                editor.putBoolean("is_guest", true);
                                                editor.apply();
                                            }
                                        } catch (JSONException | NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressDialog.isShowing()) {
                                                    mProgressDialog.dismiss();
                                                }

                                                // HomeActivity receives the pending document and the
                                                // guest extra; this screen is not finished here.
                                                Intent intent = new Intent(getApplicationContext(),
                                                        HomeActivity.class);
                                                intent.putExtra("is_guest", true);
                                                intent.putExtra("DOCUMENT_OBJECT", resultPendingFile);
                                                startActivity(intent);
                                                settings.edit().remove("GUEST_HASH").apply();
                                                prevIntent.setData(null);
                                                getIntent().setData(null);
                                                lockOrientation(false);
                                            }
                                        });

                                    } else {
                                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                        prevIntent.setData(null);
                                        getIntent().setData(null);
                                        prefs.edit().remove("GUEST_HASH").apply();
                                        lockOrientation(false);
                                    }
                                } else {
                                    runOnUiThread(onLookupFailed);
                                }
                            }
                        });
                        v4LoginThread.start();

                    }

                    @Override
                    public void onFailure(int errorCode) {
                        isPendingStatusComplete = true;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }

                        // Task failure codes and the HTTP codes 401 and 403 each map to one toast.
                        // Any other code shows nothing but still runs the cleanup below.
                        if (errorCode == PendingFileStatusTask.FAILURE_INCORRECT_USER_LOGGED_IN || errorCode == 401) {
                            Toast.makeText(LaunchActivity.this, getString(R.string.please_login_with_correct_credentials),
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == PendingFileStatusTask.FAILURE_UNKNOWN_ERROR) {
                            Toast.makeText(LaunchActivity.this, getString(R.string.error_something_went_wrong),
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 403 || errorCode == PendingFileStatusTask.CANCELED) {
                            Toast.makeText(mContext,
                                    getString(R.string.signature_request_cancelled_by_initiator), Toast.LENGTH_SHORT).show();
                        } else if (errorCode == PendingFileStatusTask.COMPLETE) {
                            Toast.makeText(mContext,
                                    getString(R.string.rs_document_already_signed_by_all), Toast.LENGTH_SHORT).show();
                        } else if (errorCode == PendingFileStatusTask.DECLINED) {
                            Toast.makeText(mContext,
                                    getString(R.string.rs_request_declined), Toast.LENGTH_SHORT).show();
                        }

                        prevIntent.setData(null);
                        getIntent().setData(null);
                        prefs.edit().remove("GUEST_HASH").apply();
                        lockOrientation(false);
                    }
                });
        task.execute();
    }

    private void showReferralWelcomeDialog(String signupReferrerIdentity, String googleURL, String fbURL) {
        // Only the identity is always set; each share URL is added only when Branch supplied it.
        Bundle data = new Bundle();
        data.putString("signup_referrer_identity", signupReferrerIdentity);
        if (googleURL != null) {
            data.putString("GOOGLE_URL", googleURL);
        }

        if (fbURL != null) {
            data.putString("FB_URL", fbURL);
        }
        ReferralWelcomeDialog df = new ReferralWelcomeDialog();
        df.setArguments(data);
        // commitAllowingStateLoss lets the dialog be added even after the activity's state was
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(df, "").commitAllowingStateLoss();
    }

    /**
     * Time of the last accepted click, from elapsedRealtime; it starts at 0.
     */
    private double mLastClickTime;

    @Override
    public void onClick(View view) {
        // Clicks within 1000 ms of the last accepted one are ignored. Only the two known buttons
        // update the time, so an unknown id never starts a debounce window.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }

        switch (view.getId()) {
            case R.id.login_send:
                mLastClickTime = SystemClock.elapsedRealtime();
                SignEasyEventsTracker.getInstance().track("action_type_first",
                        "login");
                logFirstLaunchAction();
                Intent login_intent = new Intent(mContext, LoginRegisterActivity.class);
                // Sign-in forwards the launch intent's data as a deep link once and then clears
                // it, so a second tap does not send it again.
                if (prevIntent != null) {
                    Uri data = prevIntent.getData();
                    if (data != null) {
                        login_intent.putExtra("IS_DEEPLINKING_REDIRECT", true);
                        login_intent.putExtra("DEEPLINKING_URL", data);
                    }
                    prevIntent.setData(null);
                }
                login_intent.putExtra("loginorregister", 1);
                startActivity(login_intent);
                break;
            case R.id.register_send:
                mLastClickTime = SystemClock.elapsedRealtime();
                SignEasyEventsTracker.getInstance().track("action_type_first",
                        "register");
                logFirstLaunchAction();
                Intent signup_intent = new Intent(mContext, LoginRegisterActivity.class);
                signup_intent.putExtra("loginorregister", 0);
                // Sign-up passes the guest email when the guest lookup found one.
                if (mGuestEmail != null) {
                    signup_intent.putExtra("GUEST_EMAIL", mGuestEmail);
                }
                startActivity(signup_intent);
                break;
        }
    }

    private boolean checkPlayServices() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    private void logFirstLaunchAction() {
        // settings is loaded here if onCreate has not set it. The first-action event is logged
        // only on the first tap of either button, tracked by a stored flag.
        if (settings == null) {
            settings = PreferenceManager.getDefaultSharedPreferences(this);
        }

        boolean hasPerformedFirstAction = settings.getBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, false);
        if (!hasPerformedFirstAction) {
            SignEasyEventsTracker.getInstance().logEventTapActionFirstLaunch(mContext);
            settings.edit().putBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, true).apply();
        }
    }

    /**
     * getItem returns LaunchSwipeFragment.init(position) for each index from 0 to ITEMS - 1; the
     * pager asks for an index only when it first builds that page.
     */
    public static class LaunchScreenFragmentAdapter extends FragmentPagerAdapter {
        public LaunchScreenFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return LaunchActivity.ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return LaunchSwipeFragment.init(position);
        }
    }
}
