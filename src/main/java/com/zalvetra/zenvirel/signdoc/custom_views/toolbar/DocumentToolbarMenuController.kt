/*
 * Base for classes that own a Toolbar and refresh its option menu.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

import androidx.appcompat.widget.Toolbar

abstract class DocumentToolbarMenuController(protected val toolbar: Toolbar) {
    abstract fun invalidateOptionMenu()
}
