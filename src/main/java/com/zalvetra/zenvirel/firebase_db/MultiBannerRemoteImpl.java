/*
 * Turns two Firebase Realtime Database locations into RxJava streams of banner lists. Each
 * subscription adds a one-shot listener on a query that keeps only the children whose isVisible is
 * true. The listener reads the answer as a map of records, converts it with toBannerItems, and
 * then completes. A cancelled read or a failed conversion ends the stream with an error instead.
 * The only state kept is the path prefix, so each subscription reads the database again.
 */
package com.zalvetra.zenvirel.firebase_db;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.banner3.BannerSections;
import io.reactivex.Observable;

/**
 * Reads the banners from Firebase Realtime Database, as ConfigRemoteImpl reads the app config:
 * the visible children under "<bannerEnvPath>/android/fullScreenBanners" and
 * "<bannerEnvPath>/android/inAppBanners", each read once per subscription.
 */
public final class MultiBannerRemoteImpl implements BannerSections {
    /**
     * Path prefix; the full location is "<prefix>/android/<node>", for example
     * "env/android/inAppBanners" for the prefix "env".
     */
    private final String bannerEnvPath;

    public MultiBannerRemoteImpl(String bannerEnvPath) {
        this.bannerEnvPath = bannerEnvPath;
    }

    @Override
    public Observable fullScreenBanners() {
        // Both public streams share one read path and differ only in the child node name.
        return banners("fullScreenBanners");
    }

    @Override
    public Observable inAppBanners() {
        return banners("inAppBanners");
    }

    /**
     * serialize wraps the emitter so that calls arriving from the Firebase callback are delivered
     * to the observer one at a time.
     */
    private Observable<List<BannerItem>> banners(String node) {
        // create defers the read to subscription time, and each subscriber triggers its own read.
        // orderByChild with equalTo(true) keeps only children whose isVisible is the boolean true,
        // so a child without that flag is left out.
        return Observable.<List<BannerItem>>create(emitter -> FirebaseDatabase.getInstance()
                .getReference(bannerEnvPath + "/android/" + node).orderByChild("isVisible").equalTo(true)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled or denied read becomes a stream error that carries the
                        // database exception.
                        emitter.onError(databaseError.toException());
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Deserialising and converting can throw, for example when a stored field
                        // has a type the record class can't take; the error goes downstream
                        // instead of escaping the listener.
                        try {
                            // The anonymous GenericTypeIndicator subclass keeps the Map<String,
                            // record> type that erasure would lose, so Firebase can build the map.
                            emitter.onNext(toBannerItems(dataSnapshot.getValue(
                                    new GenericTypeIndicator<Map<String, FirebaseBannerItemDetails>>() {
                                    })));
                            // A single value event fires once, so the stream completes right after
                            // its one list.
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                })).serialize();
    }

    /** One BannerItem per stored record; an empty location gives an empty list. */
    static List<BannerItem> toBannerItems(Map<String, FirebaseBannerItemDetails> records) {
        // A fresh mutable list is made on each call.
        List<BannerItem> items = new ArrayList<>();
        // getValue gives null when no child passed the filter, which becomes an empty list rather
        // than an error.
        if (records == null) {
            return items;
        }
        // Keys are ignored and only the values are used. The order is that of the map Firebase
        // returns, so this list is not sorted by the order field.
        for (FirebaseBannerItemDetails record : records.values()) {
            // Each field is copied one by one from the Firebase record into the app's details
            // model; a field added to the record only reaches the app once it is copied here.
            BannerItemDetails details = new BannerItemDetails();
            details.setBannerTitle(record.getBannerTitle());
            details.setBannerSubtitle(record.getBannerSubtitle());
            details.setPrimaryCtaTitle(record.getPrimaryCtaTitle());
            details.setPrimaryCtaUrl(record.getPrimaryCtaUrl());
            details.setSecondaryCtaTitle(record.getSecondaryCtaTitle());
            details.setBannerType(record.getBannerType());
            details.setInAppCategory(record.getInAppCategory());
            details.setInAppSubcategory(record.getInAppSubcategory());
            details.setPlanFilter(record.getPlanFilter());
            details.setOrder(record.getOrder());
            details.setTagTitle(record.getTagTitle());
            details.setTagIconType(record.getTagIconType());
            details.setBackgroundColor(record.getBackgroundColor());
            details.setBackgroundImageUrl(record.getBackgroundImageUrl());
            details.setCancellable(record.isCancellable());
            details.setLocalised(record.isLocalised());
            details.setVisible(record.isVisible());
            details.setBannerId(record.getBannerId());
            details.setTitleColor(record.getTitleColor());
            details.setSubtitleColor(record.getSubtitleColor());
            details.setPrimaryCtaTitleColor(record.getPrimaryCtaTitleColor());
            details.setPrimaryCtaBackgroundColor(record.getPrimaryCtaBackgroundColor());
            details.setSecondaryCtaColor(record.getSecondaryCtaColor());
            details.setBackgroundUrl(record.getBackgroundUrl());
            details.setIconUrl(record.getIconUrl());
            details.setIconBackgroundUrl(record.getIconBackgroundUrl());
            details.setUserIdFilter(record.getUserIdFilter());
            details.setAppVersionFilterType(record.getAppVersionFilterType());
            details.setAppVersionValue(record.getAppVersionValue());
            // Each details object gets its own BannerItem, giving one item per record.
            BannerItem item = new BannerItem();
            item.setBannerItemDetails(details);
            items.add(item);
        }
        return items;
    }
}
