/*
 * Loads lists of in-app banners through the use case and publishes them on a single LiveData.
 * Loading and dismissing both post their results to that same LiveData, so a dismiss replaces the
 * shown list with whatever the use case returns. Failures post an empty list. Subscriptions are
 * disposed in onCleared.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import usecase.MultiBannerUseCase
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem

import io.reactivex.disposables.CompositeDisposable

class MultiBannerViewModel(private val multiBannerUseCase: MultiBannerUseCase) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bannerItemLiveData = MutableLiveData<List<BannerItem>>()

    fun inAppMessages(): LiveData<List<BannerItem>> {
        disposables.add(
            multiBannerUseCase
                .getBanners()
                .subscribe({ bannerItem ->
                    bannerItemLiveData.postValue(bannerItem as List<BannerItem>)
                }, {
                    // Posting an empty list on error means observers get an update and show no
                    // banners.
                    bannerItemLiveData.postValue(emptyList())
                })
        )
        return bannerItemLiveData
    }

    /**
     * Each call adds another subscription and returns the same LiveData instance that
     * inAppMessages returns.
     */
    fun saveDismissedBannerIds(bannerItem: BannerItem): LiveData<List<BannerItem>> {
        disposables.add(
            multiBannerUseCase
                .dismissBanner(bannerItem)
                .subscribe({ bannerItem ->
                    bannerItemLiveData.postValue(bannerItem as List<BannerItem>)
                }, {
                    bannerItemLiveData.postValue(emptyList())
                })
        )
        return bannerItemLiveData
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
