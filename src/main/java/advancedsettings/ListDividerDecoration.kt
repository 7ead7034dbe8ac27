/*
 * Draws a horizontal divider below each RecyclerView row that the adapter reports as visible, and
 * reserves space for it under that row. The divider drawable is read once from the theme's list
 * divider attribute. getItemOffsets sizes the gap and drawDividers paints into it, and both ask
 * the adapter, which must implement ValueProvider, about each adapter position. One edge of the
 * divider is inset by the provider's scale for that row, and layout direction decides which edge.
 */
package advancedsettings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.util.ZenviRelUtils
import kotlin.math.roundToInt

class ListDividerDecoration constructor(context: Context) :
    RecyclerView.ItemDecoration() {
    private val attrs = intArrayOf(android.R.attr.listDivider)
    private var divider: Drawable?

    init {
        // Reads the theme's list divider. If the theme has none, divider stays null, so no space
        // is reserved and nothing is drawn.
        val a = context.obtainStyledAttributes(attrs)
        divider = a.getDrawable(0)
        a.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        drawDividers(c, parent)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) = divider?.let {
        // A null adapter counts as not visible, so the row gets an empty offset. A visible row
        // gets a bottom gap equal to the drawable's intrinsic height.
        val isVisible = (parent.adapter as ValueProvider?)?.isVisibleAt(parent.getChildAdapterPosition(view))
            ?: false
        if (isVisible) outRect.set(0, 0, 0, it.intrinsicHeight)
        else outRect.setEmpty()
    } ?: Unit

    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        // Any exception ends the pass silently, so the remaining rows get no divider in that
        // frame.
        try {
            val childCount = parent.childCount
            val valueProvider = parent.adapter as ValueProvider?
            valueProvider?.let {
                val start = parent.paddingLeft
                val end = parent.width - parent.paddingRight
                for (i in 0 until childCount) {
                    val position = parent.getChildAdapterPosition(parent.getChildAt(i))
                    val view = parent.getChildAt(i)
                    val isVisible = valueProvider.isVisibleAt(position)
                    if (isVisible) {
                        val params =
                            view.layoutParams as RecyclerView.LayoutParams
                        // the divider follows the child's vertical translation
                        val top =
                            view.bottom + params.bottomMargin + view.translationY.roundToInt()
                        divider?.let { drawable ->
                            val bottom = top + drawable.intrinsicHeight
                            if (ZenviRelUtils.isRtlLayout(parent.context)) {
                                // With start 16, end 1064 and a scale of 48, the bounds run
                                // 16..1016 in right-to-left layout and 64..1064 otherwise, so the
                                // inset falls at the row's leading edge.
                                drawable.setBounds(start, top, (end - valueProvider.scaleAt(position)).toInt(), bottom)
                            } else {
                                drawable.setBounds(
                                    (start + valueProvider.scaleAt(position)).toInt(),
                                    top,
                                    end,
                                    bottom
                                )
                            }
                            drawable.draw(c)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
