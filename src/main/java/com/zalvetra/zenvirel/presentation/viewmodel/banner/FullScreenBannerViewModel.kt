/*
 * Fetches a full-screen banner through the use case and exposes it as LiveData, gated by the
 * isBannerShown flag that callers set. Dismissed ids are sent back to the use case, and their
 * results and errors are discarded. Every subscription goes into one CompositeDisposable, which is
 * disposed in onCleared.
 */
package com.zalvetra.zenvirel.presentation.viewmodel.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import bannermodel.BannerItem2
import usecase.FullscreenBannerUseCase

import io.reactivex.disposables.CompositeDisposable

class FullScreenBannerViewModel(
    private val fullscreenBannerUseCase: FullscreenBannerUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bannerItemLiveData = MutableLiveData<BannerItem2>()
    var isBannerShown: Boolean = false

    /**
     * Returns null once isBannerShown is true. Otherwise each call starts a new subscription and
     * returns the same LiveData, so repeated calls can post a banner more than once.
     */
    fun fullScreenBanner(): LiveData<BannerItem2>? {
        if (isBannerShown.not()) {
            disposables.add(fullscreenBannerUseCase.getFullscreenBanner()
                .subscribe({ bannerItem ->
                    // Only post while the banner has not been shown yet
                    if (bannerItem != null && isBannerShown.not()) {
                        bannerItemLiveData.postValue(bannerItem as BannerItem2)
                    }

                }, {
                    // Errors are ignored
                }))
            return bannerItemLiveData
        }
        return null
    }

    fun saveDismissedBannerIds(id: String) {
        disposables.add(
            fullscreenBannerUseCase
                .dismissBanner(id)
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
