/*
 * Collects QuickMenuItem entries for a custom quick menu through the standard Menu and SubMenu
 * interfaces, without rendering or dispatching anything itself. The add and addSubMenu overloads
 * append items in call order, and grouped adds also pick a display mode from the group id and
 * remember that id for removeGroup. Submenus are reached through each item's subMenu and treated
 * as nested QuickMenuBuilder instances, so reading menuItems prunes empty submenu entries at every
 * depth. Header, icon, group-state, shortcut and intent methods store nothing and return fixed
 * values.
 */
package com.zalvetra.zenvirel.signdoc.quickmenu

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import com.zalvetra.zenvirel.R
import java.util.IdentityHashMap

class QuickMenuBuilder(private val mContext: Context?) : Menu, SubMenu {

    /**
     * Kept in call order; the order argument is stored on the item but this list is never sorted
     * by it.
     */
    private val mQuickMenuItems: MutableList<QuickMenuItem> = ArrayList()
    /**
     * Stays null for a top-level menu; set through setParentMenuItem when this builder serves as a
     * submenu.
     */
    private  var parentMenuItem : QuickMenuItem? = null
    /**
     * Keyed by instance identity rather than equals, so two items with equal contents still keep
     * separate group ids; only the four-argument add writes to it.
     */
    private val mItemGroupIds: MutableMap<QuickMenuItem, Int> = IdentityHashMap()

    override fun add(title: CharSequence): MenuItem {
        // Items added by title alone get no item id, order or recorded group id, so removeGroup
        // treats them as Menu.NONE.
        val menuItem = QuickMenuItem(mContext, title.toString())
        mQuickMenuItems.add(menuItem)
        return menuItem
    }

    override fun add(titleRes: Int): MenuItem {
        // With a null context the title falls back to an empty string instead of failing.
        return add(mContext?.getString(titleRes) ?: "")
    }

    override fun add(groupId: Int, itemId: Int, order: Int, title: CharSequence): MenuItem {
        val menuItem = QuickMenuItem(
            mContext,
            title.toString(),
            getDisplayModeByGroupId(groupId)
        )
        menuItem.setItemId(itemId)
        menuItem.setOrder(order)
        mItemGroupIds[menuItem] = groupId
        mQuickMenuItems.add(menuItem)
        return menuItem
    }

    override fun add(groupId: Int, itemId: Int, order: Int, titleRes: Int): MenuItem {
        return add(groupId, itemId, order, mContext?.getString(titleRes) ?: "")
    }

    /**
     * Removes only the first item with this id; later items sharing the id stay in the list.
     */
    override fun removeItem(id: Int) {
        var index = -1
        for (i in mQuickMenuItems.indices) {
            if (mQuickMenuItems[i].itemId == id) {
                index = i
                break
            }
        }
        if (index >= 0) {
            mQuickMenuItems.removeAt(index)
        }
    }

    override fun removeGroup(groupId: Int) {
        // Items are matched by the group id they were added with; items added without one count
        // as Menu.NONE.
        val iterator = mQuickMenuItems.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // For example, removeGroup(Menu.NONE) also removes every item added through add(title)
            // or addSubMenu(title), since they have no map entry.
            if ((mItemGroupIds[item] ?: Menu.NONE) == groupId) {
                iterator.remove()
                mItemGroupIds.remove(item)
            }
        }
    }

    override fun clear() {
        mQuickMenuItems.clear()
    }

    /**
     * Linear scan that returns the first match, or null when no item has this id.
     */
    override fun findItem(id: Int): MenuItem? {
        for (item in mQuickMenuItems) {
            if (item.itemId == id) {
                return item
            }
        }
        return null
    }

    override fun size(): Int {
        return mQuickMenuItems.size
    }

    override fun getItem(): MenuItem? {
        return parentMenuItem
    }

    override fun getItem(index: Int): MenuItem? {
        // An index outside 0 until size() throws IndexOutOfBoundsException from the list.
        return mQuickMenuItems[index]
    }

    override fun hasVisibleItems(): Boolean {
        return false
    }

    override fun close() {
        // Closing empties the menu, so items must be re-added before it is read again.
        clear()
    }

    /**
     * Here we return all MenuItems, but before returning remove empty sub menu.
     *
     * @return - It will return List of all MenuItems.
     */
    val menuItems: List<QuickMenuItem>
        get() {
            // Returns the backing list itself after pruning, so the caller sees and can affect
            // later changes to this builder.
            val iterator = mQuickMenuItems.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.hasSubMenu()) {
                    // The cast throws ClassCastException if an item's submenu is some other
                    // SubMenu implementation.
                    val subMenu = item.subMenu as QuickMenuBuilder
                    // Recursive: a submenu holding only empty submenus is pruned to empty first,
                    // so its own entry is removed here too.
                    if (subMenu.menuItems.isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            return mQuickMenuItems
        }

    override fun setQwertyMode(isQwerty: Boolean) {}

    override fun isShortcutKey(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun performShortcut(keyCode: Int, event: KeyEvent, flags: Int): Boolean {
        return false
    }

    override fun performIdentifierAction(id: Int, flags: Int): Boolean {
        return false
    }

    override fun setGroupCheckable(group: Int, checkable: Boolean, exclusive: Boolean) {}

    override fun setGroupVisible(group: Int, visible: Boolean) {}

    override fun setGroupEnabled(group: Int, enabled: Boolean) {}

    override fun addSubMenu(title: CharSequence): SubMenu {
        val item = add(title) as QuickMenuItem
        // initSubMenu must run before subMenu is read, since the returned value comes from the
        // item after that call.
        item.initSubMenu()
        return item.subMenu
    }

    override fun addSubMenu(titleRes: Int): SubMenu {
        val item = add(titleRes) as QuickMenuItem
        item.initSubMenu()
        return item.subMenu
    }

    override fun addSubMenu(
        groupId: Int,
        itemId: Int,
        order: Int,
        title: CharSequence
    ): SubMenu {
        val item = add(groupId, itemId, order, title) as QuickMenuItem
        item.initSubMenu()
        return item.subMenu
    }

    override fun addSubMenu(groupId: Int, itemId: Int, order: Int, titleRes: Int): SubMenu {
        val item = add(groupId, itemId, order, titleRes) as QuickMenuItem
        item.initSubMenu()
        return item.subMenu
    }

    override fun addIntentOptions(
        groupId: Int,
        itemId: Int,
        order: Int,
        caller: ComponentName,
        specifics: Array<Intent>,
        intent: Intent,
        flags: Int,
        outSpecificItems: Array<MenuItem>
    ): Int {
        // Adds no items and always reports zero added.
        return 0
    }

    override fun clearHeader() {}

    override fun setHeaderIcon(iconRes: Int): SubMenu {
        // Header and icon setters keep nothing and return this so chained calls still work.
        return this
    }

    override fun setHeaderIcon(icon: Drawable): SubMenu {
        return this
    }

    override fun setHeaderTitle(titleRes: Int): SubMenu {
        return this
    }

    override fun setHeaderTitle(title: CharSequence): SubMenu {
        return this
    }

    override fun setHeaderView(view: View): SubMenu {
        return this
    }
    override fun setIcon(iconRes: Int): SubMenu {
        return this
    }

    override fun setIcon(icon: Drawable): SubMenu {
        return this
    }

    /**
     * this is used to define if MenuItem's MenuBuilder is SubMenu or not. If it's SubMenu value should
     * be QuickMenuItem type else it will be immediately menu with value null
     *
     * @param mParentItem MenuItem
     */

    fun setParentMenuItem(mParentItem: QuickMenuItem?) {
        // Pass null for a top-level menu; getItem() then returns null.
        parentMenuItem = mParentItem
    }

    /**
     * this method will find display mode of QuickMenuItem by Group Id if it's not a recognized
     * group id then it will return the default display mode.
     *
     * @param groupId Integer - Group id value
     * @return - QuickMenuItem's display mode based on GroupId
     */

    private fun getDisplayModeByGroupId(groupId: Int): Int {
        // For example, R.id.action_forms gives 1, R.id.action_connect gives 0, and any other id,
        // Menu.NONE included, gives 2.
        return when (groupId) {
            R.id.action_forms -> 1
            R.id.action_connect -> 0
            else -> 2
        }
    }
}
