package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;
import edge.SidePair;

/**
 * Represents a corner handle in the crop window.
 */
class CornerHandle extends Handle {

    CornerHandle(Side first, Side second) {
        super(first, second);
    }

    /**
     * Moves this handle, adjusting the location of the edges as well as maintaining the aspect
     * ratio if appropriate.
     */
    @Override
    void moveHandle(float distanceX, float distanceY, float targetAspectRatio, RectF boundingRect,
                    float padding) {
        // The pointer drives the first side; the second is derived from the aspect ratio.
        SidePair sides = pickEdgeOrder(distanceX, distanceY, targetAspectRatio);
        Side firstSide = sides.first;
        Side secondSide = sides.second;
        // clamp X and Y
        firstSide.clampOffset(distanceX, distanceY, boundingRect, padding, targetAspectRatio);
        secondSide.resolveOffset(targetAspectRatio);

        // Check if we've gone out of the image
        if (secondSide.isAtLimit(boundingRect, padding)) {
            // When the derived side passes the limit, pin it there and derive the first side back
            // from the ratio instead.
            secondSide.snapToRect(boundingRect);
            firstSide.resolveOffset(targetAspectRatio);
        }
    }
}
