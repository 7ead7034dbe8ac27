/*
 * Shows a floating popup of menu entries over a parent view group, placed near a rectangle given
 * at construction. The constructor stores that rectangle as the bounds of an invisible anchor view
 * and inflates the layout hidden. initMenuEntries then inflates a menu resource into the builder,
 * copies its items, builds a child view for each visible item and measures the result, which also
 * works out the placement. show adds this view to the parent and plays a scale-in animation whose
 * pivot sits near the anchor, and item clicks are passed on to the optional listener.
 * initMenuEntries must run before show, because show returns early while no items have been
 * collected.
 */
package com.zalvetra.zenvirel.signdoc.quickmenu

import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zalvetra.zenvirel.R
import com.pspdfkit.annotations.Annotation

/**
 * Popup view holding the menu entries; it listens for clicks on its own items.
 */
class QuickMenu(
    anchorRect: RectF,
    pdfView: ViewGroup,
    private val showArrow: Boolean
) : RelativeLayout(pdfView.context),
    MenuItem.OnMenuItemClickListener {

    companion object {
        private val TAG = QuickMenu::class.java.name
    }

    private val arrowWidth: Int =
        pdfView.context.resources.getDimensionPixelOffset(R.dimen.quick_menu_arrow_width)
    private val arrowHeight: Int =
        pdfView.context.resources.getDimensionPixelOffset(R.dimen.quick_menu_arrow_height)
    /**
     * 0 lays the entries out vertically; any other value lays them out horizontally.
     */
    private var mDisplayMode: Int = 0
    private var selectedMenuItem: QuickMenuItem? = null
    /**
     * The popup size is the main layout size plus mPaddingOffsetPx; the main height also includes
     * the arrow height when the arrow is shown.
     */
    private var mPopupWidth: Int = 0
    private var mPopupHeight: Int = 0
    private var mMainWidth: Int = 0
    private var mMainHeight: Int = 0
    /**
     * True when the arrow is drawn above the content and points up, meaning the popup sits below
     * the anchor's top edge.
     */
    private var mAlignTop: Boolean = false
    private var mPaddingOffsetPx: Int = 0
    /**
     * Vertical pivot for the enter animation, as a fraction of the popup height from 0 to 1.
     */
    private var animationPivotY: Float = 0.toFloat()
    private var mParentView: ViewGroup? = pdfView
    /**
     * Detached invisible view, used only to carry the anchor rectangle as left/top/right/bottom.
     */
    private var mAnchor: View? = null

    private var mActionHasPerformed: Boolean = false
    private var mAnnotationMenuItems: MutableList<QuickMenuItem> = ArrayList()
    private var menuClickedListener: ((QuickMenu, QuickMenuItem) -> Unit)? = null

    private lateinit var mArrowView: View
    private lateinit var mContentLayout: LinearLayout
    private lateinit var mMainLayout: RelativeLayout

    private val mMenu: QuickMenuBuilder
    var selectedAnnotation: Annotation? = null

    /**
     * Property initializers and init blocks run in declaration order, so the null initializer of
     * mAnchor has already run when setAnchorRect assigns it here.
     */
    init {
        mMenu = QuickMenuBuilder(context)
        this.setAnchorRect(anchorRect)
        initView()
    }

    /**
     * Items are appended to mAnnotationMenuItems and never cleared, so a second call adds more
     * entries.
     */
    fun initMenuEntries(displayMode: Int, menuResId: Int) {
        mDisplayMode = displayMode
        inflate(menuResId)
        addMenuEntries(mMenu.menuItems)
    }

    private fun addMenuEntries(items: List<QuickMenuItem>) {
        for (item in items) {
            // ArrayList.add(index, item) requires index <= size, so an item whose order is 2
            // throws if it arrives while the list holds fewer than two items.
            if (item.order > -1) {
                mAnnotationMenuItems.add(item.order, item)
            } else {
                mAnnotationMenuItems.add(item)
            }
            // Routes this item's clicks to onMenuItemClick.
            item.setOnMenuItemClickListener(this)
        }
        initMenuView()
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun initView() {
        visibility = View.GONE
        elevation = 2f
        val inflater = mParentView?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater
        // Attaching to this layout makes the findViewById lookups below find the inflated
        // children.
        inflater.inflate(
            R.layout.item_quick_menu,
            this,
            true
        )
        mMainLayout = findViewById(R.id.quick_menu_main_layout)
        mContentLayout = findViewById(R.id.quick_menu_content_layout)
        mArrowView = findViewById<View>(R.id.quick_menu_arrow)
        mArrowView.visibility = if (showArrow) View.VISIBLE else View.GONE
        // 16dp margin that is added to both popup dimensions.
        mPaddingOffsetPx = context?.convDpToPix(16)?.toInt() ?: 0
    }

    private fun initMenuView() {
        initMainMenuView()
        measureLayoutSize()
    }


    private fun initMainMenuView() {
        if (mDisplayMode == 0) {
            mContentLayout.orientation = LinearLayout.VERTICAL
        } else {
            mContentLayout.orientation = LinearLayout.HORIZONTAL
        }
        addMenuButtons(mAnnotationMenuItems, mContentLayout)
    }

    private fun measureLayoutSize() {
        // A measure spec of 0 is UNSPECIFIED, so the layout reports its wanted size. For example,
        // a 200x100 main layout with a 10px arrow and a 48px offset gives mMainHeight 110 and a
        // popup of 248x158.
        mMainLayout.measure(0, 0)
        val arrowHeight = if (showArrow) arrowHeight else 0
        mMainWidth = mMainLayout.measuredWidth
        mMainHeight = mMainLayout.measuredHeight + arrowHeight
        mPopupWidth = mMainWidth + mPaddingOffsetPx
        mPopupHeight = mMainHeight
        mPopupHeight += mPaddingOffsetPx
        requestLocation()
    }

    private fun requestLocation() {
        val anchorRect = mAnchor ?: return

        val quickMenuPadding = context?.convDpToPix(8)?.toInt() ?: 0
        // Equals mPaddingOffsetPx, because mPopupHeight is mMainHeight plus that offset.
        val arrowHeightOffset = mPopupHeight - mMainHeight

        var xPos: Int
        val anchorCenterOffsetX: Int
        val configuration = resources.configuration
        val isRTLMode =
            configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL the start margin counts from the right edge, so the x value is measured from the
        // parent's right side.
        if (isRTLMode) {
            anchorCenterOffsetX =
                anchorRect.right / 2 + anchorRect.left / 2 + mPopupWidth / 2
            xPos = mParentView!!.width - anchorCenterOffsetX
        } else {
            // Each half is divided as an integer, so the center can be 1px off. With left 100,
            // right 300 and popup width 248, the center is 200 and xPos is 76.
            anchorCenterOffsetX =
                anchorRect.right / 2 + anchorRect.left / 2
            xPos = anchorCenterOffsetX - mPopupWidth / 2

        }

        // Keeps the popup horizontally inside the parent when it fits.
        if (xPos < 0) {
            xPos = 0
        } else if (xPos + mPopupWidth > mParentView!!.width) {
            xPos = mParentView!!.width - mPopupWidth
        }

        // Tries first to place the popup above the anchor. With anchor top 100, popup height 158,
        // main height 110 and padding 24, this gives -58; the retry on the next step also gives
        // -58, so the popup moves to the anchor bottom.
        var yPos = anchorRect.top - mPopupHeight
        mAlignTop = false
        if (yPos + quickMenuPadding < 0) {
            yPos = anchorRect.top - mMainHeight - quickMenuPadding * 2
            mAlignTop = true
        }

        if (yPos + quickMenuPadding < 0) {
            yPos = anchorRect.bottom
            mAlignTop = true
        }

        // When the popup overflows the parent's bottom, it is pulled up to overlap the anchor
        // bottom, with the arrow underneath.
        if (yPos + mPopupHeight - quickMenuPadding / 2 > mParentView!!.height) {
            yPos = anchorRect.bottom - arrowHeightOffset + quickMenuPadding
            mAlignTop = false
        }

        // Allows only the padding above the main layout to go off-screen.
        if (yPos + quickMenuPadding < 0) {
            yPos = -quickMenuPadding
        }

        val heightTooBig = yPos + mPopupHeight - quickMenuPadding / 2 > mParentView!!.height


        // Still too tall after all fallbacks: puts the popup above the anchor and shifts it up by
        // the amount it overflows.
        if (heightTooBig) {
            mAlignTop = true
            yPos = anchorRect.top - mMainHeight - quickMenuPadding * 2

            if (yPos + mPopupHeight - quickMenuPadding / 2 > mParentView!!.height) {
                yPos = yPos - (yPos + mPopupHeight - quickMenuPadding / 2 - mParentView!!.height)
            }

            if (yPos + quickMenuPadding < 0) {
                yPos = -quickMenuPadding
            }
        }
        if (showArrow) {
            setArrowAndContentView(mAlignTop, anchorRect, quickMenuPadding, xPos)
        }

        var topMarginVal: Int
        // Top margin of the main layout is the larger of the leftover height and the padding. With
        // a 16dp offset and 8dp padding, both are about 8dp.
        topMarginVal = if (mPopupHeight - mMainHeight - quickMenuPadding > quickMenuPadding) {
            mPopupHeight - mMainHeight - quickMenuPadding
        } else {
            quickMenuPadding
        }
        // set padding
        var rl = RelativeLayout.LayoutParams(mMainWidth, mMainHeight)
        rl.marginStart = quickMenuPadding
        rl.topMargin = topMarginVal
        rl.marginEnd = quickMenuPadding
        rl.bottomMargin = quickMenuPadding
        mMainLayout.layoutParams = rl
        // set x y
        rl = RelativeLayout.LayoutParams(mPopupWidth, mPopupHeight)
        // The popup's position in the parent is set as its start and top margins.
        rl.marginStart = xPos
        rl.topMargin = yPos
        layoutParams = rl
        setPivotYForAnimation(yPos, anchorRect)
    }

    private fun setPivotYForAnimation(yPos: Int, anchorRect: View) {
        // If the anchor top lies outside the popup's vertical span, the pivot is the popup edge
        // nearest the arrow. Otherwise it is the anchor's fraction of the height, e.g. yPos 300,
        // anchor top 350, height 158 gives about 0.32.
        if (anchorRect.top <= yPos || anchorRect.top >= yPos + mPopupHeight) {
            animationPivotY = (if (mAlignTop) 0 else 1).toFloat()
        } else {
            val anchorOffsetY = anchorRect.top - yPos
            animationPivotY = anchorOffsetY.toFloat() / mPopupHeight.toFloat()
        }
    }

    private fun setArrowAndContentView(
        mAlignTop: Boolean,
        anchor: View,
        quickMenuPadding: Int,
        xPos: Int
    ) {
        // Both branches compute the same anchor center x in start-relative coordinates.
        val value = if (mAlignTop) {
            val configuration = resources.configuration

            // set gravity center horizontal
            val isRTLMode =
                configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            if (isRTLMode) {
                mParentView!!.width - (anchor.right / 2.0f + anchor.left / 2.0f)
            } else {
                anchor.right / 2.0f + anchor.left / 2.0f
            }
        } else {
            val configuration = resources.configuration

            // set gravity center horizontal
            val isRTLRayout =
                configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            if (isRTLRayout) {
                mParentView!!.width - (anchor.right / 2.0f + anchor.left / 2.0f)
            } else {
                (anchor.right / 2.0f + anchor.left / 2.0f)
            }
        }
        var marginStart: Int
        // Arrow offset relative to the main layout's start. With center 200, xPos 76 and padding
        // 24, this is 100 before half the arrow width is subtracted to center the arrow.
        marginStart = (value - (xPos + quickMenuPadding)).toInt()
        // Clamps the arrow so it stays within the padded content width.
        if (marginStart < quickMenuPadding) {
            marginStart = quickMenuPadding
        } else if (marginStart > mMainWidth - quickMenuPadding) {
            marginStart = mMainWidth - arrowWidth - quickMenuPadding
        } else {
            marginStart -= arrowWidth / 2
        }
        // Arrow at the top, unrotated, with the content below it; otherwise the arrow goes below
        // the content, flipped by 180 degrees.
        if (mAlignTop) {
            var rl = RelativeLayout.LayoutParams(arrowWidth, arrowHeight)
            rl.marginStart = marginStart
            mArrowView.layoutParams = rl
            mArrowView.rotation = 0f
            // Uses the sizes from the earlier measure pass.
            val mContentWidth = mContentLayout.measuredWidth
            val mContentHeight = mContentLayout.measuredHeight
            rl = RelativeLayout.LayoutParams(mContentWidth, mContentHeight)
            rl.addRule(RelativeLayout.BELOW, R.id.quick_menu_arrow)
            mContentLayout.layoutParams = rl
        } else {
            var rl = RelativeLayout.LayoutParams(arrowWidth, arrowHeight)
            rl.addRule(RelativeLayout.BELOW, R.id.quick_menu_content_layout)
            rl.marginStart = marginStart
            mArrowView.layoutParams = rl
            mArrowView.rotation = 180f
        }
    }

    fun show() {
        if (mAnnotationMenuItems.isEmpty()) {
            // no items to show, so don't show the Quick menu.
            return
        }
        // addView throws if this view already has a parent, so a shown menu must be dismissed
        // before show is called again.
        mParentView?.addView(this)
        mMainLayout.requestFocus()
        visibility = View.VISIBLE
        // Draws the popup above the parent's other children.
        bringToFront()
        showWindowEnterAnimation()
    }

    private fun showWindowEnterAnimation() {
        // Scales from 0 to 1 on both axes around the horizontal center and animationPivotY, over
        // 75 ms with deceleration.
        val mScaleAnim = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            animationPivotY
        )
        mScaleAnim.interpolator = DecelerateInterpolator()
        mScaleAnim.duration = 75
        startAnimation(mScaleAnim)
    }

    fun dismiss() {
        // Runs on a later pass of the message queue, so isShowing stays true until the posted
        // block runs.
        post {
            visibility = View.GONE
            mMainLayout.visibility = View.GONE
            mParentView?.removeView(this)
            selectedAnnotation = null
        }
    }

    private fun addMenuButtons(items: List<QuickMenuItem>?, parentLayout: ViewGroup) {
        // Clears existing child views first, so rebuilding does not duplicate buttons.
        parentLayout.removeAllViews()
        if (items != null) {
            for (i in items.indices) {
                val quickAnnotationMenuItem = items[i]
                if (!quickAnnotationMenuItem.isVisible) {
                    continue
                }
                var v: View?
                when (quickAnnotationMenuItem.displayMode) {
                    0 -> v =
                        quickAnnotationMenuItem.createAnnotationItemView()
                    1 -> v =
                        quickAnnotationMenuItem.createAnnotationOptionItemView()
                    else -> v = quickAnnotationMenuItem.createAnnotationTutorialItemView()
                }
                v?.isEnabled = quickAnnotationMenuItem.isEnabled
                if (quickAnnotationMenuItem.order >= 0) {
                    // Inserts the view at the item's order position among the views already added.
                    parentLayout.addView(v, quickAnnotationMenuItem.order)
                } else {
                    parentLayout.addView(v)
                }
            }
        }
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    private fun setAnchorRect(rect: RectF) {
        if (mAnchor == null) {
            mAnchor = View(context)
        }

        mAnchor?.visibility = View.INVISIBLE
        // Truncates the float bounds to ints; layout sets the bounds even though the view is never
        // attached.
        mAnchor?.layout(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    fun displayMode(): Int {
        return mDisplayMode
    }

    fun getSelectedMenuItem(): QuickMenuItem? {
        return this.selectedMenuItem
    }

    fun getMenu(): Menu = mMenu

    fun getMenuInflater(): MenuInflater {
        // Creates a new inflater on every call.
        return MenuInflater(context)
    }

    fun inflate(menuRes: Int) {
        getMenuInflater().inflate(menuRes, getMenu())
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The cast holds for items registered in addMenuEntries. Returning true marks the click as
        // consumed.
        this.selectedMenuItem = (item as QuickMenuItem)
        this.mActionHasPerformed = true
        menuClickedListener?.invoke(this, selectedMenuItem!!)
        return true
    }

    fun getMenuClickedListener(): ((QuickMenu, QuickMenuItem) -> Unit)? {
        return menuClickedListener
    }

    fun setMenuClickedListener(listener: ((QuickMenu, QuickMenuItem) -> Unit)?) {
        menuClickedListener = listener
    }
}
