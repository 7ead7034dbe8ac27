/*
 * Callbacks for the toolbar's rotate-page and clear-annotations actions on the current page.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

interface DocumentActionListener {
    fun rotateCurrentPage()
    fun clearAnnotationsOnTheCurrentPage()
}
