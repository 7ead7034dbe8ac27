/*
 * Page-change callback that, when a MultiBannerView pager settles on a new page, takes the item at
 * that position from the owner's adapter. If that position differs from the stored current
 * position, it stores the new position and tracks a view of the item through the owner, using the
 * application context. It shares the stored position with AutoScrollTask, so only changes not
 * already recorded produce a tracking event.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import banner.BannerAdapter;

import java.util.List;

/**
 * Tracks a banner when the pager moves to a different page.
 */
public final class BannerPageChangeListener extends ViewPager2.OnPageChangeCallback  {
    BannerPageChangeListener(MultiBannerView multiBannerView) {
        this.bannerView = multiBannerView;
    }

    final MultiBannerView bannerView;

    @Override
    public void onPageSelected(int position) {
        Context context = bannerView.getContext();
        // The application context is passed to tracking; when the view has no context, nothing is
        // tracked.
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }

        BannerAdapter bannerAdapter = MultiBannerView.getBannerAdapter(bannerView);
        BannerItem bannerItem = null;

        if (bannerAdapter != null) {
            List<BannerItem> items = bannerAdapter.getItems();
            if (items != null) {
                // List.get throws IndexOutOfBoundsException if the pager reports a position beyond
                // the adapter's list.
                bannerItem = items.get(position);
            }
        }

        // All three conditions must hold; reselecting the stored page tracks nothing, and pages
        // already recorded by AutoScrollTask are skipped here.
        if (MultiBannerView.getCurrentPosition(bannerView) != position && applicationContext != null && bannerItem != null) {
            MultiBannerView.setCurrentPosition(bannerView, position);
            MultiBannerView.trackBannerView(bannerView, applicationContext, bannerItem);
        }
    }
}
