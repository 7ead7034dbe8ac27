/*
 * Moves the whole crop rectangle without resizing it. All four shared Side offsets shift by the
 * same amount, so the center lands on the touch point. Then, on each axis, an edge that reaches
 * its limit snaps to the bounding rectangle and the opposite edge is shifted along with it.
 */
package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;

class CenterHandle extends Handle {
    CenterHandle() {
        super(null, null);
    }

    /**
     * targetAspectRatio is ignored here, because a center drag keeps width and height; the work is
     * the same as resizeEdges.
     */
    @Override
    void moveHandle(float distanceX, float distanceY, float targetAspectRatio, RectF
            boundingRect, float padding) {
        resizeEdges(distanceX, distanceY, boundingRect, padding);
    }

    @Override
    void resizeEdges(float distanceX, float distanceY, RectF boundingRect, float padding) {
        Side left = Side.LEFT;
        float previousLeft = left.getOffset();
        Side top = Side.TOP;
        float previousTop = top.getOffset();
        Side right = Side.RIGHT;
        float previousRight = right.getOffset();
        Side bottom = Side.BOTTOM;
        float previousBottom = bottom.getOffset();

        float currentCenterX = (previousLeft + previousRight) / 2;
        float currentCenterY = (previousTop + previousBottom) / 2;
        // This is the distance from the current center to the touch point. For example, left 100
        // and right 300 give center 200, and a touch at x = 250 shifts every horizontal edge by
        // 50.
        float newCenterX = distanceX - currentCenterX;
        float newCenterY = distanceY - currentCenterY;

        left.shiftOffset(newCenterX);
        top.shiftOffset(newCenterY);
        right.shiftOffset(newCenterX);
        bottom.shiftOffset(newCenterY);

        // Snap to boundary if touching boundary while moving.
        if (left.isAtLimit(boundingRect, padding)) {
            // Only one side per axis is snapped (else-if), and the value snapToRect returns is
            // passed as the shift for the opposite edge.
            right.shiftOffset(left.snapToRect(boundingRect));
        } else if (right.isAtLimit(boundingRect, padding)) {
            left.shiftOffset(right.snapToRect(boundingRect));
        }
        
        if (top.isAtLimit(boundingRect, padding)) {
            bottom.shiftOffset(top.snapToRect(boundingRect));
        } else if (bottom.isAtLimit(boundingRect, padding)) {
            top.shiftOffset(bottom.snapToRect(boundingRect));
        }
    }
}
