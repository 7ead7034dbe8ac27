/*
 * Holds callbacks a host implements to show or hide text suggestions, record text, report
 * required-field progress, expose the next-marker button and signal loading.
 */
package com.zalvetra.zenvirel.signdoc.markers

import android.view.View

interface MarkersListener {

    fun showTextSuggestionView()

    fun hideTextSuggestionView()

    fun addToTextHistory(text: String)

    fun updateRequiredCount(totalRequiredFilledCount: Int, totalRequiredCount: Int)

    fun getNextMarkerNavigationButton(): View

    fun onMarkerLoaded()

}
