/*
 * Zero-argument function that, on each invoke, looks up the banner_recycler_view RecyclerView
 * inside the given MultiBannerView and returns null if that id is absent.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecyclerViewProvider extends Lambda implements Function0 {

    RecyclerViewProvider(MultiBannerView multiBannerView) {
        super(0);
        this.bannerView = multiBannerView;
    }

    final MultiBannerView bannerView;

    @Override
    public final RecyclerView invoke() {
        return bannerView.findViewById(R.id.banner_recycler_view);
    }
}
