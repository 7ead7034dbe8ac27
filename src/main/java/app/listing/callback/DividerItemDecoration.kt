/*
 * Reserves space below each item that the adapter marks through ItemLayoutInfo.isHeaderItem, and
 * draws a horizontal divider line in that space. getItemOffsets sets the bottom gap to the stroke
 * width plus getItemScale plus getItemAlpha. onDraw places the line half a stroke plus
 * getItemAlpha below the child's bottom, coloured by the resource id from getColumnIndex. The
 * adapter must implement ItemLayoutInfo, and with no adapter nothing is reserved or drawn.
 */
package app.listing.callback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R

/**
 * A [RecyclerView.ItemDecoration] that draws a divider line below the items
 * that the adapter's [ItemLayoutInfo] marks, using the color and spacing it provides.
 * 
 * @param context The context used to access resources
 * @param dividerHeightDp The thickness of the divider in density-independent pixels (dp)
 * 
 * @see ItemLayoutInfo
 */
class DividerItemDecoration(context: Context, dividerHeightDp:Int) : RecyclerView.ItemDecoration() {
    private val paint=Paint().apply {
        color=ContextCompat.getColor(context, R.color.color_33000000)
        // Converts the dp value to pixels, so 1dp at density 2.0 gives 2px, and this width also
        // feeds the gap computed in getItemOffsets.
        strokeWidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dividerHeightDp.toFloat(),context.resources.displayMetrics)
    }

    private fun drawDividers(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // An exception from any step ends drawing for that frame's remaining children without
        // propagating.
        try {
            val itemCount=parent.childCount
            val itemLayoutInfo=parent.adapter as ItemLayoutInfo? ?: return
            for(i in 0 until itemCount){
                val child=parent.getChildAt(i)
                val params=child.layoutParams as RecyclerView.LayoutParams
                val position=params.viewLayoutPosition
                if(itemLayoutInfo.isHeaderItem(position)){
                    val margin=itemLayoutInfo.getItemAlpha(position)
                    val paddingTop=paint.strokeWidth / 2+margin
                    // Set before each line, so the colour given at construction is replaced on the
                    // first divider drawn.
                    paint.color=ContextCompat.getColor(child.context,itemLayoutInfo.getColumnIndex(position))
                    if(position<state.itemCount){
                        c.drawLine(child.left.toFloat(),
                            child.bottom+paddingTop,
                            child.right.toFloat(),
                            child.bottom+paddingTop,
                            paint)
                    }
                }
            }
        } catch (e:Exception){
        }

    }

    override fun getItemOffsets(outRect: Rect,view: View,parent: RecyclerView,state: RecyclerView.State) {
        val itemLayoutInfo=parent.adapter as ItemLayoutInfo?
        val itemPosition=parent.getChildAdapterPosition(view)
        // getChildAdapterPosition can return -1 for a view being removed, and that value reaches
        // isHeaderItem unchanged.
        if(itemLayoutInfo != null && itemLayoutInfo.isHeaderItem(itemPosition)){
            val margin=itemLayoutInfo.getItemAlpha(itemPosition)
            val paddingTop=itemLayoutInfo.getItemScale(itemPosition)
            // With a 2px stroke, getItemScale 6 and getItemAlpha 4, the gap is 12px, and the line,
            // centred 5px below the child, spans 4px to 6px.
            outRect.set(0,0,0,(paint.strokeWidth+paddingTop+margin).toInt())
        } else{
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawDividers(c,parent,state)
    }
}
