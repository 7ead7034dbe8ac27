/*
 * A list row whose view type the caller chooses and which never expands.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing

class EmptyItem(val viewType: Int, private val title: Int) : Item {
    override fun getItemViewType(): Int = viewType

    override fun isExpandableItem(): Boolean = false
}
