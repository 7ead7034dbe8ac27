/*
 * Zero-argument function that, on each invoke, looks up the into_tab_layout TabLayout inside the
 * given MultiBannerView and returns null if that id is absent.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import com.zalvetra.zenvirel.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TabLayoutProvider extends Lambda implements Function0 {

    TabLayoutProvider(MultiBannerView multiBannerView) {
        super(0);
        this.bannerView = multiBannerView;
    }

    final MultiBannerView bannerView;

    @Override
    public final TabLayout invoke() {
        return bannerView.findViewById(R.id.into_tab_layout);
    }
}
