package com.zalvetra.zenvirel.model.remote.multibanner;

/**
 * One banner as the remote config lists it; its content and targeting are in the details.
 */
public final class BannerItem {

    private BannerItemDetails bannerItemDetails = new BannerItemDetails();

    public BannerItem() {
    }

    public final BannerItemDetails getBannerItemDetails() {
        return this.bannerItemDetails;
    }

    public final void setBannerItemDetails(BannerItemDetails bannerItemDetails) {
        this.bannerItemDetails = bannerItemDetails;
    }
}
