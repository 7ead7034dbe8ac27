/*
 * Runnable that moves a MultiBannerView's pager forward one page, wrapping from the last page to
 * the first, and then reposts itself on the owner's handler after the owner's delay. It reposts
 * whenever that handler is non-null, even when there is nothing to scroll. The current position is
 * read and written through MultiBannerView's static accessors, which BannerPageChangeListener also
 * uses.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import android.os.Handler;

import banner.BannerAdapter;

/**
 * Moves the banner pager to the next page and schedules itself again.
 */
public final class AutoScrollTask implements Runnable {
    final MultiBannerView owner;

    AutoScrollTask(MultiBannerView multiBannerView) {
        owner = multiBannerView;
    }

    @Override
    public void run() {
        BannerAdapter bannerAdapter = MultiBannerView.getBannerAdapter(owner);
        // With no adapter or a single item, the pager is not moved, but the task is still
        // rescheduled below.
        int itemCount = 0;
        if (bannerAdapter != null)
            itemCount = bannerAdapter.getItemCount();
        if (itemCount > 1) {
            // Wraps around; with 3 items and position 2, (2 + 1) % 3 = 0 returns to the first
            // page.
            int nextItem = (MultiBannerView.getCurrentPosition(owner) + 1) % itemCount;
            MultiBannerView.setCurrentPosition(owner, nextItem);
            // The position is stored before the pager moves, so a BannerPageChangeListener on this
            // pager finds it already equal and does not track this page.
            MultiBannerView.getViewPager(owner).setCurrentItem(MultiBannerView.getCurrentPosition(owner), true);
        }

        Handler handler = MultiBannerView.getAutoScrollHandler(owner);
        if (handler != null) {
            handler.postDelayed(this, MultiBannerView.getAutoScrollDelay(owner));
        }
    }
}
