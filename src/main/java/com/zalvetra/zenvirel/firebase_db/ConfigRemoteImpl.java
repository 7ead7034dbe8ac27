/*
 * Reads app configuration from Firebase Realtime Database once and shares it as a replaying
 * Observable. The constructor builds a single-value query under the banner environment path,
 * filtered to children whose enable is true. The first subscriber to getAppConfig sets off the
 * query, and getConfigItemSnapShot maps the snapshot into a ConfigItem. replay().autoConnect()
 * then hands that same result, or error, to every later subscriber without querying again.
 */
package com.zalvetra.zenvirel.firebase_db;

import com.zalvetra.zenvirel.model.remote.config.AbandonedPurchaseUserItem;
import com.zalvetra.zenvirel.model.remote.config.ConfigItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;

import config.AppConfigProvider;

import app.ui.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigRemoteImpl implements AppConfigProvider {
    /**
     * Prefix of the database path; "/android/config" is appended to it.
     */
    private final String bannerEnvPath;
    /**
     * Built once in the constructor and returned unchanged by getAppConfig.
     */
    private Observable<ConfigItem> configObservable;

    public ConfigRemoteImpl(String bannerEnvPath) {
        Intrinsics.checkNotNullParameter(bannerEnvPath, "bannerEnvPath");
        this.bannerEnvPath = bannerEnvPath;
        // Nothing runs at construction time; the query starts when the first subscriber connects.
        Observable<ConfigItem> observable = Observable.<ConfigItem>create(emitter -> {
            Query configItem = FirebaseDatabase.getInstance().getReference(this.bannerEnvPath + "/android/config").orderByChild("enable").equalTo(true);
            Intrinsics.checkNotNullExpressionValue(configItem, "getInstance()\n          \u2026d(\"enable\").equalTo(true)");
            configItem.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Intrinsics.checkNotNullParameter(databaseError, "databaseError");
                    // The error reaches subscribers; the onComplete after it has no effect because
                    // the emitter has already terminated.
                    emitter.onError(databaseError.toException());
                    emitter.onComplete();
                    AppLogger.error("Config Information", "loadPost:onCancelled " + databaseError.toException());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
                    try {
                        // A mapping failure is recorded to Crashlytics and sent as the stream
                        // error instead of being thrown into the Firebase callback.
                        ConfigItem configItem = getConfigItemSnapShot(dataSnapshot);
                        emitter.onNext(configItem);
                        emitter.onComplete();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        emitter.onError(e);
                        emitter.onComplete();
                    }
                }
            });
        }).serialize().replay().autoConnect();
        Intrinsics.checkNotNullExpressionValue(observable, "create<ConfigItem> { emi\u2026().replay().autoConnect()");
        this.configObservable = observable;
    }

    /**
     * Converts each config section into its model type and replaces a missing snapshot value or
     * section with defaults: false for flags, null for strings and 0 for numeric gaps. Example: a
     * snapshot holding only serviceDowntime yields an AppForceUpdateItem of false and four nulls,
     * and a RequestSignatureExpiryItem of false, 0, 0.
     */
    final ConfigItem getConfigItemSnapShot(DataSnapshot snapshot) {
        // The anonymous GenericTypeIndicator subclass keeps the generic type at runtime so
        // Firebase can map the snapshot; a null result leads to all defaults below.
        FirebaseConfigItemDetails value = snapshot.getValue(new GenericTypeIndicator<FirebaseConfigItemDetails>() {
        });
        ServiceDowntimeItem serviceDowntime;
        boolean enable = value != null && (serviceDowntime = value.getServiceDowntime()) != null ? serviceDowntime.getEnable() : false;
        ServiceDowntimeItem serviceDowntime1;
        String title = value != null && (serviceDowntime1 = value.getServiceDowntime()) != null ? serviceDowntime1.getTitle() : null;
        ServiceDowntimeItem serviceDowntime2;
        String subtitle = value != null && (serviceDowntime2 = value.getServiceDowntime()) != null ? serviceDowntime2.getSubtitle() : null;
        com.zalvetra.zenvirel.model.remote.config.ServiceDowntimeItem serviceDowntimeItem = new com.zalvetra.zenvirel.model.remote.config.ServiceDowntimeItem(enable, title, subtitle);
        AppForceUpdateItem appForceUpdate;
        boolean enable1 = value != null && (appForceUpdate = value.getAppForceUpdate()) != null ? appForceUpdate.getEnable() : false;
        AppForceUpdateItem appForceUpdate1;
        String faultyVersionCodeRange = value != null && (appForceUpdate1 = value.getAppForceUpdate()) != null ? appForceUpdate1.getFaultyVersionCodeRange() : null;
        AppForceUpdateItem appForceUpdate2;
        String minVersionCode = value != null && (appForceUpdate2 = value.getAppForceUpdate()) != null ? appForceUpdate2.getMinVersionCode() : null;
        AppForceUpdateItem appForceUpdate3;
        String appForceUpdateTitle = value != null && (appForceUpdate3 = value.getAppForceUpdate()) != null ? appForceUpdate3.getTitle() : null;
        String appForceUpdateSubtitle = value != null && (appForceUpdate3 = value.getAppForceUpdate()) != null ? appForceUpdate3.getSubtitle() : null;
        com.zalvetra.zenvirel.model.remote.config.AppForceUpdateItem appForceUpdateItem = new com.zalvetra.zenvirel.model.remote.config.AppForceUpdateItem(enable1, faultyVersionCodeRange, minVersionCode, appForceUpdateTitle, appForceUpdateSubtitle);
        RequestSignatureExpiryItem requestSignatureExpiry;
        boolean enable2 = value != null && (requestSignatureExpiry = value.getRequestSignatureExpiry()) != null ? requestSignatureExpiry.getEnable() : false;
        RequestSignatureExpiryItem requestSignatureExpiry1;
        Long defaultTimeGap = value != null && (requestSignatureExpiry1 = value.getRequestSignatureExpiry()) != null ? requestSignatureExpiry1.getExpiresInDays() : null;
        // The numeric fields fall back to 0 here, so these three model items never receive a null
        // count.
        if (defaultTimeGap == null) {
            defaultTimeGap = 0L;
        }
        RequestSignatureExpiryItem requestSignatureExpiry2;
        Long nudgeUserBeforeDays = value != null && (requestSignatureExpiry2 = value.getRequestSignatureExpiry()) != null ? requestSignatureExpiry2.getNudgeUserBeforeDays() : null;
        if (nudgeUserBeforeDays == null) {
            nudgeUserBeforeDays = 0L;
        }

        com.zalvetra.zenvirel.model.remote.config.RequestSignatureExpiryItem requestSignatureExpiryItem = new com.zalvetra.zenvirel.model.remote.config.RequestSignatureExpiryItem(enable2, defaultTimeGap, nudgeUserBeforeDays);
        EngageWithChurnedUsersItem engageWithChurnedUsers;
        boolean enable3 = value != null && (engageWithChurnedUsers = value.getEngageWithChurnedUsers()) != null ? engageWithChurnedUsers.getEnable() : false;
        EngageWithChurnedUsersItem engageWithChurnedUsers1;
        Long churnedTimeGapValue = value != null && (engageWithChurnedUsers1 = value.getEngageWithChurnedUsers()) != null ? engageWithChurnedUsers1.getTimeGapInHours() : null;
        if (churnedTimeGapValue == null) {
            churnedTimeGapValue = 0L;
        }

        com.zalvetra.zenvirel.model.remote.config.EngageWithChurnedUsersItem engageWithChurnedUsersItem = new com.zalvetra.zenvirel.model.remote.config.EngageWithChurnedUsersItem(enable3, churnedTimeGapValue);
        boolean abandonedEnable = value != null && (value.getEngageWithAbandonedPurchaseUsers() != null) && value.getEngageWithAbandonedPurchaseUsers().getEnable();
        // The gap defaults to 0, so the AbandonedPurchaseUserItem built here always holds a gap,
        // and saveAbandonedPurchaseDetails then depends only on the enable flag.
        Long abandonedTimeGapValue = (value != null && (value.getEngageWithAbandonedPurchaseUsers() != null) && value.getEngageWithAbandonedPurchaseUsers().getTimeGapInHours() != null) ? value.getEngageWithAbandonedPurchaseUsers().getTimeGapInHours() : 0L;
        AbandonedPurchaseUserItem abandonedPurchaseUserItem = new AbandonedPurchaseUserItem(abandonedEnable, abandonedTimeGapValue);
        return new ConfigItem(serviceDowntimeItem, appForceUpdateItem, requestSignatureExpiryItem, engageWithChurnedUsersItem, abandonedPurchaseUserItem);
    }

    @Override
    public Observable<ConfigItem> getAppConfig() {
        return configObservable;
    }
}
