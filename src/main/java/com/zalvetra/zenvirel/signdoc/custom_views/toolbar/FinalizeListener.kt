/*
 * Callback fired when the enabled finalize icon in the toolbar is tapped.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

interface FinalizeListener {
    fun onFinalizeClicked()
}
