package com.zalvetra.zenvirel.showcase

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.customfonts.RobotoRegular
import com.zalvetra.zenvirel.R
import app.showcase.ShowcasePainter
import app.showcase.ViewCenterLocator
import app.util.ZenviRelUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Full-window overlay that dims everything except a hole cut around a target point. It handles its
 * own touches to decide when to hide.
 */
class ShowcaseView : RelativeLayout, View.OnTouchListener {
    private lateinit var showcaseDrawer: ShowcasePainter
    /**
     * Target position in this view's own coordinates. A value of -1 means no position yet, and
     * dispatchDraw skips the overlay while either value is negative.
     */
    private var targetX = -1
    private var targetY = -1
    private var hasNoTarget = false
    private var overlayBitmap: Bitmap? = null
    /**
     * Do we currently have an active and visible ShowCaseView?
     */
    private var isShowing = false
    // State
    private var showUserEducation = false
    private var arrowContainer: LinearLayout? = null

    //Activity reference
    private var activity: Activity? = null

    /**
     * The listener is not used.
     *
     * @param showCaseEventListener listener for showcase events
     */
    fun setOnShowcaseClickListener(showCaseEventListener: ShowcaseEventListener) {}
    /**
     * The alpha byte 0xCF is 207 of 255, about 81% opaque black.
     */
    private val overlayColor = Color.parseColor("#CF000000")
    private val locationInWindow = IntArray(2)
    private var backgroundColor = 0
    /**
     * Fixed at 1.0 and passed to cutHole on every draw.
     */
    private val scale = 1.0f
    private var hideOnTouchOutSide = false
    private var userEducationText = ""

    constructor(context: Context) : super(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context, attrs)
    }

    /**
     * Create a ShowCaseView
     *
     * @param context      context used for this view
     * @param attrs        The attributes that define this View's behavior
     * @param defStyleAttr default style attribute
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs,
            defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Adds the arrow container anchored to the parent bottom, horizontally at the target's window
     * x. viewTarget must already be set because it is read with !!. The container is added once.
     */
    private fun positionArrow() {
        if (showUserEducation) {
            val suggestionTextView: RobotoRegular? =  arrowContainer?.findViewById(R.id.tv_suggestion_text)
            suggestionTextView?.text = userEducationText
            val arrowContainerHeight = ZenviRelUtils.dpToPx(44.0f, arrowContainer?.context)
            getLocationInWindow(locationInWindow)
            // Passing 0 for both specs measures with UNSPECIFIED, so measuredWidth is the
            // content's own width, which the left-margin centering needs.
            arrowContainer?.measure(0, 0)
            val layoutParams = generateDefaultLayoutParams() as RelativeLayout.LayoutParams
            // Positioning of arrow
            // Anchor to the bottom
            layoutParams.addRule(ALIGN_PARENT_BOTTOM)
            // The bottom margin is twice the 44dp container height, i.e. 88dp in pixels.
            layoutParams.bottomMargin = arrowContainerHeight.toInt() + arrowContainerHeight.toInt()
            //To Right
            if (ZenviRelUtils.isRtlLayout(context)) {
                // In RTL the right margin centers the container on x measured from the right edge.
                // Otherwise the container is centered on x, e.g. x=300 and width 120 give a left
                // margin of 240.
                layoutParams.rightMargin = measuredWidth - viewTarget!!.centerInWindow.x - arrowContainer!!.measuredWidth / 2
            } else {
                //to left
                layoutParams.leftMargin = viewTarget!!.centerInWindow.x - arrowContainer!!.measuredWidth / 2
            }
            arrowContainer?.layoutParams = layoutParams
            if (arrowContainer?.parent == null) {
                addView(arrowContainer)
            }
        }
    }

    class Builder(activity: Activity) {
        private val contentView: ViewGroup
        private val childCount: Int

        // The view we will build
        private val showcaseView: ShowcaseView

        init {
            contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            // The child count is captured now, so build() inserts the showcase at that index,
            // above every child present when the builder was created.
            childCount = contentView.childCount

            // Create the showcase view to be displayed
            showcaseView = ShowcaseView(activity)
            val resources = activity.resources
            showcaseView.setShowcaseDrawer(ShowcasePainter(resources))
            showcaseView.activity = activity
        }

        private fun attachView(showcase: ShowcaseView, contentView: ViewGroup, childCount: Int) {
            contentView.addView(showcase, childCount)
            showcase.show()
        }

        /**
         * Attaches the showcase view to the content view and shows it.
         *
         * @return the showcase view
         */
        fun build(): ShowcaseView {
            attachView(showcaseView, contentView, childCount)
            return showcaseView
        }

        /**
         * Determines whether tapping outside the showcase hides it
         *
         * @param hide True to hide, false otherwise
         * @return Fluent interface
         */
        fun hideOnTouchOutside(hide: Boolean): Builder {
            showcaseView.setHideOnTouchOutSide(hide)
            return this
        }

        /**
         * Enables/disables the user education
         * Also set's the education text
         *
         * @return Fluent interface
         */
        fun withUserEducation(showArrow: Boolean, userEducationText: String): Builder {
            showcaseView.setUserEducation(showArrow, userEducationText)
            return this
        }

        /**
         * Set the view to showcase
         *
         * @param viewTarget The view to showcase
         * @return Fluent interface
         */
        fun setTarget(viewTarget: ViewCenterLocator): Builder {
            showcaseView.setViewTarget(viewTarget)
            return this
        }
    }

    /**
     * False before the first measure pass. The bitmap is only created once both dimensions are
     * positive.
     */
    private val isMeasured: Boolean
        get() = measuredHeight > 0 && measuredWidth > 0

    private fun recycleBitmap() {
        if (overlayBitmap != null && !overlayBitmap!!.isRecycled) {
            overlayBitmap!!.recycle()
            overlayBitmap = null
        }
    }

    /**
     * A new bitmap is needed when none exists or its size no longer matches the measured size of
     * the view.
     */
    private fun needsNewBitmap(): Boolean {
        return (overlayBitmap == null || measuredWidth != overlayBitmap!!.width || measuredHeight != overlayBitmap!!.height)
    }

    /**
     * Applies the target to this instance of the showcase
     */
    private fun setShowcase(viewTarget: ViewCenterLocator) {
        // Runs after a 100 ms delay on the UI thread. If the view is measured by then, the bitmap
        // is created here.
        postDelayed({
            // if the showcase view is already measured
            if (isMeasured) {
                ensureBitmap()
            }
            val centerInWindow = viewTarget.centerInWindow
            // With a null center, dispatchDraw draws only the children and skips the dimmed
            // overlay.
            if (centerInWindow != null) {
                // If there is a target to point to
                hasNoTarget = false
                setTargetPosition(centerInWindow.x, centerInWindow.y)
            } else {
                // No Target
                hasNoTarget = true
                invalidate()
            }
        }, 100)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Until a bitmap and a non-negative target both exist, only the children are drawn.
        if (overlayBitmap == null || targetX < 0 || targetY < 0) {
            super.dispatchDraw(canvas)
            return
        }
        // Cleared on every frame so a hole from an earlier target position does not remain.
        showcaseDrawer.clearBitmap(overlayBitmap!!)
        if (!hasNoTarget) {
            showcaseDrawer.cutHole(overlayBitmap, targetX.toFloat(), targetY.toFloat(), scale)
            showcaseDrawer.drawOverlay(canvas, overlayBitmap!!)
        }
        // Children are drawn after the overlay, so the arrow sits above the dim layer.
        super.dispatchDraw(canvas)
    }

    /**
     * Hides the showcase view and drops the overlay bitmap
     */
    fun destroy() {
        hide()
        // Drops the reference even when the view was not showing and hide() did nothing.
        overlayBitmap = null
    }

    /**
     * Immediately hides the view
     */
    fun hide() {
        // Guarded so the status bar is restored and the bitmap recycled once per show.
        if (isShowing) {
            ZenviRelUtils.setPrimaryStatusBar(activity)
            setVisibility(GONE)
            recycleBitmap()
            isShowing = false
        }
    }

    fun init(context: Context, attrs: AttributeSet?) {
        setOnTouchListener(this)
        backgroundColor = overlayColor
        // Inflated with no parent, so it has no layout params until positionArrow assigns them.
        // The as? cast leaves it null if the layout root is not a LinearLayout.
        arrowContainer =LayoutInflater.from(context).inflate(R.layout.showcase_arrow_container, null) as? LinearLayout
    }

    fun setUserEducation(showUserEducation: Boolean, userEducationText: String) {
        this.showUserEducation = showUserEducation
        this.userEducationText = userEducationText
    }

    /**
     * Display showcase view on screen
     */
    fun show() {
        if (!isShowing) {
            isShowing = true
            // If the view is not measured yet, the bitmap can still be created later in
            // setShowcase's delayed callback.
            if (isMeasured) {
                ensureBitmap()
            }

            ZenviRelUtils.setStatusBarColor(activity, R.color.showcaseViewColor)

            setVisibility(VISIBLE)
        }
    }

    private fun ensureBitmap() {
        // The old bitmap is recycled before it is replaced. ARGB_8888 uses 4 bytes per pixel, so
        // 1080x1920 needs about 8.3 MB.
        if (overlayBitmap == null || needsNewBitmap()) {
            if (overlayBitmap != null) {
                overlayBitmap?.recycle()
            }
            overlayBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Detects if use has clicked the target location
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Touches outside the radius return true and are consumed. Touches inside return false so
        // they reach the views underneath, and the overlay also hides itself.
        var notInRadius = false
        // Only ACTION_DOWN is evaluated. Other actions and a null event return false.
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            //Calculate distance from centre of the button
            val dx = abs(motionEvent.x - targetX)
            val dy = abs(motionEvent.y - targetY)
            val distanceFromFocus = sqrt(
                    dx.toDouble().pow(2.0) + dy.toDouble()
                        .pow(2.0)
            )

            //Detect if user is intending to touch the button
            notInRadius = distanceFromFocus > showcaseDrawer.radius
            if (motionEvent.action == MotionEvent.ACTION_DOWN && hideOnTouchOutSide) {
                //If the touch is outside the radius, hide
                if (distanceFromFocus > showcaseDrawer.radius) {
                    hide()
                    return true
                }
            }
            //If the touch is inside the radius, hide
            if (!notInRadius) {
                hide()
            }
        }
        return notInRadius
    }

    /**
     * Sets the position of the highlight/target
     *
     * @param x x coord
     * @param y y coord
     */
    private fun setTargetPosition(x: Int, y: Int) {

        // Adjust the coords for localized pos.
        getLocationInWindow(locationInWindow)
        // Converts window coordinates to this view's coordinates, e.g. y=800 with the view at
        // window y=75 gives 725.
        targetX = x - locationInWindow[0]
        targetY = y - locationInWindow[1]

        // Position the arrow for the new target
        positionArrow()
        invalidate()
    }

    fun setHideOnTouchOutSide(hideOnTouchOutSide: Boolean) {
        this.hideOnTouchOutSide = hideOnTouchOutSide
    }

    /**
     * Set the showcase drawer
     *
     * @param showcaseDrawer new showcase drawer
     */
    fun setShowcaseDrawer(showcaseDrawer: ShowcasePainter) {
        this.showcaseDrawer = showcaseDrawer
        // Reads backgroundColor, which init sets during construction, before Builder calls this.
        this.showcaseDrawer.setBackgroundColor(backgroundColor)
    }

    interface ShowcaseEventListener

    private var viewTarget: ViewCenterLocator? = null

     /**
     * Sets the view to show the showcase around
     *
     * @param viewTarget View to show showcase around
     */
    fun setViewTarget(viewTarget: ViewCenterLocator) {
        // Stored before setShowcase runs because positionArrow reads viewTarget with !!.
        this.viewTarget = viewTarget
        setShowcase(viewTarget)
    }
}
