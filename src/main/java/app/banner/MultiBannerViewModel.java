/*
 * Publishes a list of banners to the UI through one LiveData that is refilled by both loading and
 * dismissing. loadBanners and dismissBanner each subscribe to a use-case stream, post each emitted
 * list into the shared banners holder, and return that same holder. Observers from either call
 * therefore also see updates caused by the other. A stream error posts an empty list instead of
 * propagating. All subscriptions collect in one CompositeDisposable, which onCleared disposes.
 */
package app.banner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.collections.CollectionsKt;

import usecase.MultiBannerUseCase;

public final class MultiBannerViewModel extends ViewModel {
    private final MultiBannerUseCase multiBannerUseCase;

    /**
     * Holds every subscription made by loadBanners and dismissBanner; it is disposed only in
     * onCleared.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Values are set with postValue rather than setValue, so the stream callbacks may run off the
     * main thread.
     */
    private final MutableLiveData banners = new MutableLiveData();

    public MultiBannerViewModel(MultiBannerUseCase multiBannerUseCase) {
        super();
        this.multiBannerUseCase = multiBannerUseCase;
    }

    private static final void onBannersLoaded(MultiBannerViewModel viewModel, List it) {
        viewModel.banners.postValue(it);
    }

    /**
     * On a load failure the current value is replaced with an empty list, so observers show no
     * banners.
     */
    private static final void onLoadError(MultiBannerViewModel viewModel, Throwable t) {
        viewModel.banners.postValue(CollectionsKt.emptyList());
    }

    private static final void onBannersUpdated(MultiBannerViewModel viewModel, List it) {
        viewModel.banners.postValue(it);
    }

    private static final void onUpdateError(MultiBannerViewModel viewModel, Throwable t) {
        viewModel.banners.postValue(CollectionsKt.emptyList());
    }

    @Override
    protected void onCleared() {
        this.disposables.dispose();
        super.onCleared();
    }

    public final LiveData loadBanners() {
        // Each call adds a new subscription and nothing prevents repeats, so several calls can
        // leave several streams posting into banners.
        this.disposables.add(this.multiBannerUseCase.getBanners().subscribe(it ->
                onBannersLoaded(this, (List) it), t -> onLoadError(this, (Throwable) t)));
        return this.banners;
    }

    public final LiveData dismissBanner(BannerItem bannerItem) {
        // Each emission of the dismiss stream is treated as the full new banner list and replaces
        // the current value.
        this.disposables.add(this.multiBannerUseCase.dismissBanner(bannerItem).subscribe(it ->
                onBannersUpdated(this, (List) it), t -> onUpdateError(this, (Throwable) t)));
        return this.banners;
    }
}
