package app.banner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

import kg.b_2;

import usecase.BannerItem2;
import usecase.FullscreenBannerUseCase;

public final class PageBannerViewModel extends ViewModel {
    private final b_2 disposables = new b_2();

    private final FullscreenBannerUseCase fullscreenBannerUseCase;

    private final x_2 fullscreenBanner = new x_2();

    /**
     * While true, loadFullscreenBanner returns null and banners that arrive are dropped.
     */
    private boolean loading = false;

    public PageBannerViewModel(FullscreenBannerUseCase fullscreenBannerUseCase) {
        super();
        this.fullscreenBannerUseCase = fullscreenBannerUseCase;
    }

    private static final void onBannerLoaded(PageBannerViewModel this$0, BannerItem2 it) {
        if (it != null) {
            // Checked when the banner arrives, so setting loading after a request started still
            // suppresses its result.
            if (!this$0.loading) {
                this$0.fullscreenBanner.m(it);
            }
        }
    }

    // errors are ignored
    private static final void onBannerError(Throwable t) {
    }

    @Override
    protected void onCleared() {
        disposables.e();
        super.onCleared();
    }

    public final LiveData loadFullscreenBanner() {
        if (!this.loading) {
            this.disposables.d(this.fullscreenBannerUseCase.getFullscreenBanner().e0(it ->
                onBannerLoaded(this, (BannerItem2) it), t -> onBannerError((Throwable) t)));
            return this.fullscreenBanner;
        }
        return null;
    }

    public final void dismissBanner(String bannerId) {
        // Does not touch fullscreenBanner, so its last value stays.
        this.disposables.d(this.fullscreenBannerUseCase.dismissBanner(bannerId).p());
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
