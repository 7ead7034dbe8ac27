/*
 * Base for the crop handles. It holds the one or two Side edges a handle drives and a single
 * SidePair. pickEdgeOrder reorders that pair in place, so getCornerPair returns whatever order the
 * last pick left. The default resizeEdges clamps each non-null edge, which lets single-edge
 * handles skip their missing side.
 */
package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;
import edge.SidePair;

import app.geometry.RectMath;

/**
 * Represents the type of a handle in the crop crop window.
 */
abstract class Handle {

    private Side startEdge;
    private Side endEdge;
    /**
     * This pair is mutated, never replaced, and HandleType keeps one handle per constant, so every
     * caller shares it.
     */
    private SidePair cornerPair;

    Handle(Side startEdge, Side endEdge) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.cornerPair = new SidePair(startEdge, endEdge);
    }

    abstract void moveHandle(float distanceX, float distanceY, float aspectRatio, RectF utmostRect, float padding);

    /**
     * Substitutes the dragged point only for the sides this handle owns: endEdge is compared with
     * LEFT/RIGHT, startEdge with TOP/BOTTOM, and every other side keeps its current offset before
     * RectMath.ratio combines the four.
     */
    private float calculateUtmost(float x, float y) {
        float firstX = endEdge == Side.LEFT ? x : Side.LEFT.getOffset();
        float firstY = startEdge == Side.TOP ? y : Side.TOP.getOffset();
        float lastX = endEdge == Side.RIGHT ? x : Side.RIGHT.getOffset();
        float lastY = startEdge == Side.BOTTOM ? y : Side.BOTTOM.getOffset();
        return RectMath.ratio(firstX, firstY, lastX, lastY);
    }

    SidePair getCornerPair() {
        return cornerPair;
    }

    SidePair pickEdgeOrder(float x, float y, float targetAspectRatio) {
        float utmost = calculateUtmost(x, y);
        // When the value is above the target, endEdge goes first. For TOP_LEFT (TOP, LEFT) that
        // makes LEFT the side CornerHandle clamps first.
        if (utmost > targetAspectRatio) {
            cornerPair.first = endEdge;
            cornerPair.second = startEdge;
        } else {
            cornerPair.first = startEdge;
            cornerPair.second = endEdge;
        }
        return cornerPair;
    }


    void resizeEdges(float x, float y, RectF rect, float padding) {
        SidePair pair = getCornerPair();
        Side first = pair.first;
        Side second = pair.second;
        if (first != null) {
            first.clampOffset(x, y, rect, padding, 1);
        }
        if (second != null)
            second.clampOffset(x, y, rect, padding, 1);
    }
}
