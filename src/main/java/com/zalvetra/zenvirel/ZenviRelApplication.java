package com.zalvetra.zenvirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.inject.AppInjector;
import app.inject.MapWorkerFactory;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zalvetra.zenvirel.di.ApplicationComponent;
import com.zalvetra.zenvirel.di.DaggerApplicationComponent;
import com.zalvetra.zenvirel.di.WorkerModelFactory;
import com.zalvetra.zenvirel.force_update.ForceUpdateActivity;
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.stop_app_usage.AbandonedPurchaseActivity;
import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivity;
import com.zalvetra.zenvirel.stop_app_usage.ServerMaintenanceActivity;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DispatchingAndroidInjector;

import java.util.HashMap;

import products.ProductListPresenter;

/**
 * The program's start: the Application class that the manifest names. It builds the application
 * component (DaggerApplicationComponent), which injects it and then every activity, service,
 * receiver, provider and AndroidX fragment that asks through AndroidInjection; it starts the SDKs
 * that the launcher talks to on its first screen and keeps the analytics trackers.
 */
public class ZenviRelApplication extends DaggerApplication implements Configuration.Provider {

    /** The trackers that GoogleAnalyticsHelper asks for. */
    public enum TrackerName {
        APP_TRACKER
    }

    private static ZenviRelApplication instance;

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /** Filled by dependency injection (ZenviRelApplicationInjector). */
    AppInjector dispatchingInjector;
    ProductListPresenter billingFactory;
    MapWorkerFactory workManagerConfig;

    /** Filled by DaggerApplicationComponent (ZenviRelApplication_MembersInjector). */
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    WorkerModelFactory workerModelFactory;

    /** The injector for classes that fill their own fields, e.g. UserDataCleaner. */
    public static AppInjector getAppComponent() {
        return instance.dispatchingInjector;
    }

    /** The component, seeded with this application; DaggerApplication injects it in onCreate. */
    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        ApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        builder.seedInstance(this);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // LaunchActivity schedules its log cleaner through WorkManager.getInstance(), which needs
        // WorkManager set up (from getWorkManagerConfiguration) before any screen starts.
        WorkManager.getInstance(this);
        // The web-service client reads the session's header from the application.
        WebserviceManager.getWebserviceManager(this);
        // The billing lifecycle that the screens get observes the process: its ON_CREATE creates
        // and connects the client and loads the products.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(getBillingClientLifecycle());
        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        Branch.getAutoInstance(this);
        // The launcher's update check, the sign-up's downtime check and the win-back nudges announce
        // what they find by local broadcast; the screen for it opens over whatever screen is showing.
        BroadcastReceiver stopScreens = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("BROADCAST_FILTER_FORCE_UPDATE".equals(intent.getAction())) {
                    startActivity(new Intent(context, ForceUpdateActivity.class)
                            .putExtra(ForceUpdateActivity.FORCE_UPDATE_MSG, intent.getStringExtra("BROADCAST_FILTER_FORCE_UPDATE_MSG"))
                            .putExtra(ForceUpdateActivity.FORCE_UPDATE_URL, intent.getStringExtra("BROADCAST_FILTER_FORCE_UPDATE_URL"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if ("BROADCAST_FILTER_ABANDONED_PURCHASE".equals(intent.getAction())) {
                    startActivity(new Intent(context, AbandonedPurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("BROADCAST_FILTER_ENGAGE_WITH_CHURNED_USERS".equals(intent.getAction())) {
                    startActivity(new Intent(context, EngageWithChurnedUsersActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(context, ServerMaintenanceActivity.class)
                            .putExtra("MAINTENANCE_TITLE", intent.getStringExtra("BROADCAST_FILTER_SERVER_TIMEOUT_TITLE"))
                            .putExtra("MAINTENANCE_MESSAGE", intent.getStringExtra("BROADCAST_FILTER_SERVER_TIMEOUT_SUBTITLE"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(stopScreens, new IntentFilter("BROADCAST_FILTER_FORCE_UPDATE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopScreens, new IntentFilter("BROADCAST_FILTER_SERVER_TIMEOUT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopScreens, new IntentFilter("BROADCAST_FILTER_ABANDONED_PURCHASE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopScreens, new IntentFilter("BROADCAST_FILTER_ENGAGE_WITH_CHURNED_USERS"));
        // A saved draft (the viewer) or fetched drafts (FetchFilesService) ask for the draft sync,
        // which runs as the DraftSyncService work.
        BroadcastReceiver draftSync = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One sync at a time: two at once would each create the same new draft on the backend.
                WorkManager.getInstance(context).enqueueUniqueWork("draft_sync", androidx.work.ExistingWorkPolicy.APPEND_OR_REPLACE,
                        androidx.work.OneTimeWorkRequest.from(DraftSyncService.class));
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(draftSync, new IntentFilter("BROADCAST_FILTER_START_DRAFT_SYNC"));
        LocalBroadcastManager.getInstance(this).registerReceiver(draftSync, new IntentFilter("START_DRAFT_SYNC"));
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // The injected worker factory builds the app's workers (e.g. TransactionServiceKt); without
        // it WorkManager falls back to its default reflective factory.
        Configuration.Builder builder = new Configuration.Builder();
        if (workManagerConfig != null) {
            builder.setWorkerFactory(workManagerConfig);
        } else if (workerModelFactory != null) {
            builder.setWorkerFactory(workerModelFactory);
        }
        return builder.build();
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return BillingClientLifecycle.companion.getInstance(this, billingFactory);
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        Tracker tracker = mTrackers.get(trackerId);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
            mTrackers.put(trackerId, tracker);
        }
        return tracker;
    }
}
