/*
 * Drags a top or bottom edge, then widens or narrows the rectangle equally on both sides toward
 * RectMath.multiply of height and ratio. If left or right reaches a limit, the rectangle is
 * snapped back.
 */
package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;

import app.geometry.RectMath;

class HorizontalEdgeHandle extends Handle {
    private Side edge;

    HorizontalEdgeHandle(Side edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void moveHandle(float x, float y, float targetAspectRatio, RectF boundingRect, float padding) {
        edge.clampOffset(x, y, boundingRect, padding, targetAspectRatio);
        Side left = Side.LEFT;
        float leftOffset = left.getOffset();
        Side right = Side.RIGHT;
        float rightOffset = right.getOffset();
        float newWidth = RectMath.multiply(Side.getHeight(), targetAspectRatio);
        // Half the width change goes to each side. For example, a new width of 300 against 260
        // gives 20, moving left to leftOffset - 20 and right to rightOffset + 20.
        float adjust = (newWidth - Side.getWidth()) / 2.0F;
        left.setOffset(leftOffset - adjust);
        right.setOffset(rightOffset + adjust);

        // Snap to boundary if touching boundary while moving.
        if (left.isAtLimit(boundingRect, padding) && !edge.wouldOverlap(left, boundingRect, targetAspectRatio)) {
            // Left and right are tested separately, not with else-if, and each snap resolves the
            // dragged edge again for the ratio.
            right.shiftOffset(-left.snapToRect(boundingRect));
            edge.resolveOffset(targetAspectRatio);
        }
        if (right.isAtLimit(boundingRect, padding) && !edge.wouldOverlap(right, boundingRect, targetAspectRatio)) {
            left.shiftOffset(-right.snapToRect(boundingRect));
            edge.resolveOffset(targetAspectRatio);
        }
    }
}
