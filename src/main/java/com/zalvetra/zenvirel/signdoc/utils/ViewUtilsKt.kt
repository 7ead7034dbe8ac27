package com.zalvetra.zenvirel.signdoc.utils

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * Checks whether the child view is clicked in the parent.
 */
fun View.isChildViewClickedInParent(child: View?, event: MotionEvent?): Boolean {
    // A null child or event always returns false.
    if (child != null && event != null) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val location = IntArray(2)
        child.getLocationOnScreen(location)
        val parentLocation = IntArray(2)
        this.getLocationOnScreen(parentLocation)
        // event.x and event.y are relative to this view; adding its screen position gives screen
        // coordinates that can be compared with the child's screen rect.
        val screenX = parentLocation[0] + x
        val screenY = parentLocation[1] + y
        // Left and top edges count as inside; right and bottom edges do not.
        return screenX >= location[0] && screenX < location[0] + child.width && screenY >= location[1] && screenY < location[1] + child.height
    }
    return false
}

/**
 * Checks whether the given [rect] intersects the View's bounds within its parent.
 */
fun View.isRectInsideScreenBounds(rect: RectF): Boolean {
    // left, top, right and bottom are in the parent's coordinates, so rect must use the same
    // space.
    val screen = Rect(this.left, this.top, this.right, this.bottom)
    val visibleRect = RectF(screen)
    // intersect changes only visibleRect; rect is not modified.
    return visibleRect.intersect(rect)
}
