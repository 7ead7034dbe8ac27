/*
 * Shows a "page N of M" label over a PDF viewer and keeps it just above an anchor view. The PDF
 * fragment's document and scroll callbacks set the text, make the label visible and start a
 * 4-second timer that hides it again. While the label is shown, it listens to its own parent's
 * layout changes so it can reposition when the parent's height changes. attachToView turns
 * positioning on and supplies the anchor. resetMargins turns positioning off and puts the label
 * back at fixed 16 dp margins.
 */
package com.zalvetra.zenvirel.signdoc.page_number_overlay_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.view.ViewCompat

import com.customfonts.RobotoRegular
import com.zalvetra.zenvirel.util.AppUtils
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.listeners.scrolling.DocumentScrollListener
import com.pspdfkit.listeners.scrolling.ScrollState
import com.pspdfkit.ui.PdfFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PageNumberOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RobotoRegular(context, attrs, defStyleAttr), DocumentScrollListener, DocumentListener, View.OnLayoutChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    private var anchorView: View? = null
    /**
     * Starts true, so updatePosition does nothing until attachToView runs; resetMargins sets it
     * back to true.
     */
    private var updatesPaused = true
    private var hideTimer: Disposable? = null

    override fun onDocumentScrolled(pdfFragment: PdfFragment, currX: Int, currY: Int, maxX: Int, maxY: Int, extendX: Int, extendY: Int) {

    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        // pageIndex is zero-based: index 0 of a 5-page document shows "1 of 5".
        showPageLabel(pageIndex, document.pageCount)
    }

    override fun onScrollStateChanged(pdfFragment: PdfFragment, scrollState: ScrollState) {
        // Only the settled state refreshes the label, so the label does not change while a scroll
        // is still in progress.
        if (scrollState == ScrollState.IDLE) {
            showPageLabel(pdfFragment.pageIndex, pdfFragment.pageCount)
        }
    }

    private fun showPageLabel(pageIndex: Int, totalPageCount: Int) {
        text = "${pageIndex + 1} of $totalPageCount"
        visibility = View.VISIBLE

        // Cancelling first drops any pending hide, so each new page gets the full 4 seconds. It
        // also unregisters the parent listener before it is added again, so only one registration
        // is held.
        cancelHideTimer()
        addParentLayoutListener()
        scheduleHide()
    }

    private fun addParentLayoutListener() {
        (parent as View?)?.addOnLayoutChangeListener(this)
    }

    private fun removeParentLayoutListener() {
        (parent as View?)?.removeOnLayoutChangeListener(this)
    }

    private fun cancelHideTimer() {
        hideTimer?.dispose()
        hideTimer = null
        removeParentLayoutListener()
    }

    private fun scheduleHide() {
        // The timer emits once, after 4 s, off the main thread; observeOn moves the visibility
        // change back onto the main thread.
        hideTimer = Observable.timer(4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    visibility = View.GONE
                    removeParentLayoutListener()
                    hideTimer?.dispose()
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelHideTimer()
        removeParentLayoutListener()
        anchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }


    fun attachToView(view: View) {
        updatesPaused = false
        anchorView = view
        // A laid-out anchor already has a valid top; otherwise the position is computed on the
        // next global layout pass.
        if (ViewCompat.isLaidOut(view)) {
            updatePosition()
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    fun resetMargins() {
        updatesPaused = true
        // This is the same 16 dp value, converted to pixels for the current density, that
        // updatePosition uses as fabMargin.
        val margin = AppUtils.dpToPx(16f, context).toInt()
        with(layoutParams as ViewGroup.MarginLayoutParams) {
            marginEnd = margin
            bottomMargin = margin
        }
        removeParentLayoutListener()
    }

    override fun onGlobalLayout() {
        // Removed after the first callback, so later repositioning comes only from the parent's
        // onLayoutChange.
        anchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        updatePosition()
    }

    // Keeps the label just above the anchor view within its parent.
    private fun updatePosition() {
        if (updatesPaused) {
            return
        }
        anchorView?.let {

            val parent = it.parent
            // The parent's height is read from a ViewGroup; with any other parent the margins are
            // left unchanged.
            if (parent !is ViewGroup) {
                return
            }

            val parentBottom = parent.height
            val fabMargin = AppUtils.dpToPx(16f, context).toInt()
            // Example: parent height 1000 px, anchor top 880 px and a 48 px margin (16 dp at 3x
            // density) give a bottom margin of 168 px.
            val bottomOffset = parentBottom - it.top + fabMargin


            with(layoutParams as ViewGroup.MarginLayoutParams) {
                marginEnd = fabMargin
                bottomMargin = bottomOffset
            }
        }
    }

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The offset depends on the parent's height, so only a change in its bottom edge triggers
        // repositioning.
        if (!updatesPaused && bottom != oldBottom) {
            updatePosition()
        }
    }
}
