package com.zalvetra.zenvirel.view.settings.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the settings toolbar title so that it survives configuration changes; the settings host
 * observes title and the opened page sets it through updateSettingsTitle.
 */
class SettingsStateViewModel : ViewModel() {
    private val titleData = MutableLiveData<String>()

    val title: LiveData<String>
        get() = titleData

    fun updateSettingsTitle(title: String?) {
        titleData.value = title
    }
}
