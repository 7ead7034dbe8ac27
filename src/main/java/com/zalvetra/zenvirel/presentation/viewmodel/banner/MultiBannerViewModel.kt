package com.zalvetra.zenvirel.presentation.viewmodel.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalvetra.zenvirel.domain.usecases.banner.MultiBannerUseCase
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem

import io.reactivex.disposables.CompositeDisposable

class MultiBannerViewModel(private val multiBannerUseCase: MultiBannerUseCase) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bannerItemLiveData = MutableLiveData<List<BannerItem>>()

    /**
     * Both methods post to the same LiveData, so observers get one stream.
     */
    fun inAppMessages(): LiveData<List<BannerItem>> {
        disposables.add(
            multiBannerUseCase
                .inAppMessages()
                .subscribe({ bannerItem ->
                    bannerItemLiveData.postValue(bannerItem)
                }, {
                    // An empty list on failure clears shown banners instead of keeping stale ones.
                    bannerItemLiveData.postValue(emptyList())
                })
        )
        return bannerItemLiveData
    }

    /**
     * The list returned after saving replaces the current banners.
     */
    fun saveDismissedBannerIds(bannerItem: BannerItem): LiveData<List<BannerItem>> {
        disposables.add(
            multiBannerUseCase
                .saveDismissedBannerId(bannerItem)
                .subscribe({ bannerItem ->
                    bannerItemLiveData.postValue(bannerItem)
                }, {
                    // On failure the banners are cleared to an empty list.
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
