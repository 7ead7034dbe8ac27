/*
 * Maps each of the nine crop-window handle positions to one Handle instance, created once when the
 * enum loads, and forwards move and resize calls to it.
 */
package app.cropoverlay;

import android.graphics.RectF;

import geometry.edge.Side;

/**
 * Type of the crop window handle.
 */
public enum HandleType {
    TOP_LEFT(new CornerHandle(Side.TOP, Side.LEFT)),
    TOP_RIGHT(new CornerHandle(Side.TOP, Side.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Side.BOTTOM, Side.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Side.BOTTOM, Side.RIGHT)),
    /**
     * Vertical edge handles get LEFT/RIGHT, which Handle stores as endEdge; horizontal ones store
     * TOP/BOTTOM as startEdge. This matches how Handle compares them.
     */
    LEFT(new VerticalEdgeHandle(Side.LEFT)),
    TOP(new HorizontalEdgeHandle(Side.TOP)),
    RIGHT(new VerticalEdgeHandle(Side.RIGHT)),
    BOTTOM(new HorizontalEdgeHandle(Side.BOTTOM)),
    CENTER(new CenterHandle());

    private Handle handler;

    HandleType(Handle handler) {
        this.handler = handler;
    }

    public void move(float x, float y, float targetAspectRatio, RectF boundingRect,
                     float padding) {
        handler.moveHandle(x, y, targetAspectRatio, boundingRect, padding);
    }


    public void resize(float x, float y, RectF rect, float padding) {

        handler.resizeEdges(x, y, rect, padding);
    }
}
