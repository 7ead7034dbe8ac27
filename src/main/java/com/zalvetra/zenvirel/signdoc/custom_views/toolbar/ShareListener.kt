/*
 * Callback that ShareToolBarMenuController invokes when its share item is tapped.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

interface ShareListener {
    fun shareDocument()
}
