/*
 * Zero-argument function that, on each invoke, looks up the ll_tablet_view LinearLayout inside the
 * given MultiBannerView and returns null if that id is absent.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import android.widget.LinearLayout;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TabletViewProvider extends Lambda implements Function0 {

    TabletViewProvider(MultiBannerView multiBannerView) {
        super(0);
        this.bannerView = multiBannerView;
    }

    final MultiBannerView bannerView;

    @Override
    public final LinearLayout invoke() {
        return bannerView.findViewById(R.id.ll_tablet_view);
    }
}
