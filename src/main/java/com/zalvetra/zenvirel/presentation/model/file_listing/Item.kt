/*
 * The contract every file listing row implements for view type and expandability.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing

interface Item {
    fun isExpandableItem(): Boolean
    fun getItemViewType(): Int
}
