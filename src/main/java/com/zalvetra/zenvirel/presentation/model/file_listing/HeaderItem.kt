/*
 * A section header row that groups child items. Its view type is always 7, and isExpanded starts
 * false until callers change it.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing

class HeaderItem(
    private val isExpandable: Boolean,
    val headerType: Int,
    val items: List<Item>,
    val title: Int,
    val expandableDrawableVisibility: Int,
    val count: Int
) : Item {

    var isExpanded = false

    override fun isExpandableItem(): Boolean = isExpandable

    override fun getItemViewType(): Int = 7
}
