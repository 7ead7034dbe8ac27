/*
 * Loads one fullscreen banner through a use case and publishes it through LiveData, gated by a
 * loading flag that the caller sets. While loading is true, loadFullscreenBanner subscribes to
 * nothing and returns null. A banner that arrives after the flag has been set is dropped.
 * Dismissal subscribes to a completion-only stream. Errors from either stream are swallowed, and
 * onCleared disposes all subscriptions.
 */
package app.banner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

import bannermodel.BannerItem2;
import usecase.FullscreenBannerUseCase;

public final class PageBannerViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final FullscreenBannerUseCase fullscreenBannerUseCase;

    private final MutableLiveData fullscreenBanner = new MutableLiveData();

    /**
     * Caller-controlled gate, checked both when subscribing and again when a banner arrives.
     */
    private boolean loading = false;

    public PageBannerViewModel(FullscreenBannerUseCase fullscreenBannerUseCase) {
        super();
        this.fullscreenBannerUseCase = fullscreenBannerUseCase;
    }

    private static final void onBannerLoaded(PageBannerViewModel viewModel, BannerItem2 it) {
        // Posts only non-null banners, and only if loading is still false when the banner is
        // emitted, so calling setLoading(true) after subscribing suppresses the result.
        if (it != null) {
            if (!viewModel.loading) {
                viewModel.fullscreenBanner.postValue(it);
            }
        }
    }

    // errors are ignored
    private static final void onBannerError(Throwable t) {
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }

    public final LiveData loadFullscreenBanner() {
        // Returns null when loading is true, so callers must check for null before observing.
        if (!this.loading) {
            this.disposables.add(this.fullscreenBannerUseCase.getFullscreenBanner().subscribe(it ->
                onBannerLoaded(this, (BannerItem2) it), t -> onBannerError((Throwable) t)));
            return this.fullscreenBanner;
        }
        return null;
    }

    public final void dismissBanner(String bannerId) {
        // The completion callback is empty: a successful dismissal changes no state here, and
        // fullscreenBanner keeps its last value.
        this.disposables.add(this.fullscreenBannerUseCase.dismissBanner(bannerId).subscribe(() -> {
        }, t -> onBannerError((Throwable) t)));
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
