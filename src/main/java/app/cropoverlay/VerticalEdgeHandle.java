/*
 * Drags a left or right edge, then spreads the height change implied by RectMath.quotient(width,
 * ratio) evenly over top and bottom. Top or bottom snaps back into the bounding rectangle at a
 * limit unless wouldOverlap reports true.
 */
package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;

import app.geometry.RectMath;

/**
 * Represents a vertical edge handle in the crop crop window.
 */
class VerticalEdgeHandle extends Handle {
    private Side edge;

    VerticalEdgeHandle(Side edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void moveHandle(float x, float y, float targetAspectRatio, RectF boundingRect, float padding) {
        edge.clampOffset(x, y, boundingRect, padding, targetAspectRatio);
        Side top = Side.TOP;
        float topOffset = top.getOffset();
        Side bottom = Side.BOTTOM;
        float bottomOffset = bottom.getOffset();
        float newHeight = RectMath.quotient(Side.getWidth(), targetAspectRatio);
        // A negative value shrinks the height. For example, 150 against 170 gives -10, so top
        // moves to topOffset + 10 and bottom to bottomOffset - 10.
        float adjust = (newHeight - Side.getHeight()) / 2.0F;
        top.setOffset(topOffset - adjust);
        bottom.setOffset(bottomOffset + adjust);
        if (top.isAtLimit(boundingRect, padding) && !edge.wouldOverlap(top, boundingRect, targetAspectRatio)) {
            bottom.shiftOffset(-top.snapToRect(boundingRect));
            edge.resolveOffset(targetAspectRatio);
        }
        if (bottom.isAtLimit(boundingRect, padding) && !edge.wouldOverlap(bottom, boundingRect, targetAspectRatio)) {
            top.shiftOffset(-bottom.snapToRect(boundingRect));
            edge.resolveOffset(targetAspectRatio);
        }
    }
}
