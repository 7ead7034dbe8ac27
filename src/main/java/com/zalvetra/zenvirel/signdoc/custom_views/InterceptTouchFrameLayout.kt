/*
 * A frame layout that watches its children's touches but never takes them, and handles the back
 * key before the soft keyboard sees it. onInterceptTouchEvent only records the time of each down
 * event and returns false, so every touch reaches the child views. Back is caught during pre-IME
 * dispatch, hides the keyboard through the host Activity, and is consumed. Requests to disallow
 * interception go to the parent and are stored in a field. Several layout callbacks only write log
 * lines.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.ui.AppLogger
import app.util.ZenviRelUtils

class InterceptTouchFrameLayout : FrameLayout {

    private var disallowIntercept: Boolean = false
    /**
     * Holds -1 until the first ACTION_DOWN is seen.
     */
    private var downTime = -1L

    /**
     * Both constructors throw NullPointerException when context is null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    fun setOnTapListener(listener: OnTapListener?) {
    }

    fun setOnImeBackButtonListener(listener: OnImeBackButtonListener?) {
    }

    fun setOnSizeChangeListener(listener: OnSizeChangeListener?) {
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // The key code alone is checked, so both the down and up events of a back press hide the
        // keyboard.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // The context must be an Activity, or this cast throws ClassCastException.
            ZenviRelUtils.hideKeyboardForActivity(context as Activity)
            // Returning true consumes the event, so the back press goes no further through
            // dispatch.
            return true
        }

        return super.dispatchKeyEventPreIme(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        AppLogger.log("onSizeChanged", "on configuration changed")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        AppLogger.log("onSizeChanged", "on onDraw changed")
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        AppLogger.log("onSizeChanged", "on onFinishTemporaryDetach changed")
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis()
        }
        if (action == MotionEvent.ACTION_UP) {
            val time = System.currentTimeMillis()
            val tapTimeout = ViewConfiguration.getTapTimeout()
        }
        // Returning false means this layout never takes over a gesture from its children.
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The log is posted to run on a later message-loop pass, after measuring ends, not inside
        // the measure pass.
        handler.post { logOnMeasure(this) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        AppLogger.log("onSizeChanged", "on onSizeChanged changed")
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // The request goes straight to the parent instead of the FrameLayout base, and the value
        // is also kept locally.
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        this.disallowIntercept = disallowIntercept
    }

    interface OnTapListener

    interface OnImeBackButtonListener

    interface OnSizeChangeListener

    companion object {
        private fun logOnMeasure(frameLayout: InterceptTouchFrameLayout) {
            AppLogger.log("onSizeChanged", "on Measure changed")
        }
    }
}
