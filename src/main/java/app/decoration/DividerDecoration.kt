package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below each item, shifted right by leftInset pixels. Without a theme listDivider,
 * items get no spacing and nothing is drawn.
 */
class DividerDecoration(context: Context, private var leftInset: Float) : RecyclerView.ItemDecoration() {

    private var divider: Drawable?

    private val attrs = intArrayOf(android.R.attr.listDivider)

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs)
        divider = styledAttributes.getDrawable(0)
        // The typed array must not be read after recycle, so the drawable is taken first.
        styledAttributes.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            // Reserves the divider's height below each item so it never overlaps the next one.
            outRect.set(0, 0, 0, it.intrinsicHeight)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        drawVertical(c, parent)
    }

    // Draws the divider under each child, starting leftInset pixels after the left padding
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin, moved down by its Y
            // translation.
            val top = child.bottom + params.bottomMargin + child.translationY.toIntOrZero()
            divider?.apply {
                // Fractions are dropped: paddingLeft 16 plus leftInset 72.5 gives left 88.
                setBounds((left + leftInset).toInt(), top, right, top + intrinsicHeight)

                draw(c)
            }
        }
    }
}

/** Whole pixels of a float offset; NaN (an unset translation) counts as 0. */
private fun Float.toIntOrZero(): Int = if (isNaN()) 0 else toInt()
