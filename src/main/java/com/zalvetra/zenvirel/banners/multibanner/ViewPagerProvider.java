/*
 * Zero-argument function that, on each invoke, looks up the banner_view_pager ViewPager2 inside
 * the given MultiBannerView and returns null if that id is absent.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import androidx.viewpager2.widget.ViewPager2;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewPagerProvider extends Lambda implements Function0 {

    ViewPagerProvider(MultiBannerView multiBannerView) {
        super(0);
        this.bannerView = multiBannerView;
    }

    final MultiBannerView bannerView;

    @Override
    public final ViewPager2 invoke() {
        return bannerView.findViewById(R.id.banner_view_pager);
    }
}
