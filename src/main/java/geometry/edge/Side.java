/*
 * Models the four edges of a rectangle as enum constants, each holding one mutable offset. Width
 * and height are the differences between opposite offsets. Callers move an edge by setting,
 * shifting, clamping, snapping or resolving its offset; resolving derives it from the other three
 * offsets and a ratio through RectMath. Edges are also tested against a frame RectF for distance,
 * limits and whether a move would leave the frame. Most methods read the other edges' current
 * offsets, so the order in which edges are updated changes the results.
 */
package geometry.edge;

import android.graphics.RectF;

import app.geometry.RectMath;

public enum Side {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * Starts at 0f until set. Each constant is a single instance, so any change is visible
     * everywhere Side is used.
     */
    private float offset;

    public float getOffset() {
        return offset;
    }

    /**
     * Example: LEFT 10 and RIGHT 110 give 100; the result is negative if RIGHT lies left of LEFT.
     */
    public static float getWidth() {
        return RIGHT.getOffset() - LEFT.getOffset();
    }

    public static float getHeight() {
        return BOTTOM.getOffset() - TOP.getOffset();
    }

    /**
     * True when any of the four coordinates lies past the matching frame side; a coordinate
     * exactly on the side counts as inside.
     */
    private boolean isOutside(float topEdge, float leftEdge, float bottomEdge, float rightEdge, RectF frame) {
        return topEdge < frame.top ||
                leftEdge < frame.left ||
                bottomEdge > frame.bottom ||
                rightEdge > frame.right;
    }

    /**
     * All four offsets are read first. The constant's own offset is not passed on; the RectMath
     * helper for that side gets only the other three offsets and ratio.
     */
    public void resolveOffset(float ratio) {
        float left = Side.LEFT.getOffset();
        float top = Side.TOP.getOffset();
        float right = Side.RIGHT.getOffset();
        float bottom = Side.BOTTOM.getOffset();
        switch (this) {
            case LEFT:
                offset = RectMath.offsetFromScaled(top, right, bottom, ratio);
                break;
            case TOP:
                offset = RectMath.inverseScale(left, right, bottom, ratio);
                break;
            case RIGHT:
                offset = RectMath.offsetByScaledSpan(left, top, bottom, ratio);
                break;
            case BOTTOM:
                offset = RectMath.scaledOffset(left, top, right, ratio);
                break;
        }
    }

    /**
     * Snaps to the frame edge when within minSize of it, otherwise keeps the
     * offset at least 40 away from the opposite edge.
     */
    public void clampOffset(float dx, float dy, RectF frame, float minSize, float scale) {
        // dx drives LEFT and RIGHT, and dy drives TOP and BOTTOM. Each is a proposed coordinate,
        // not a delta, because the helpers return it unchanged when no limit applies.
        switch (this) {
            case LEFT:
                offset = clampLeft(dx, frame, minSize, scale);
                break;
            case TOP:
                offset = clampTop(dy, frame, minSize, scale);
                break;
            case RIGHT:
                offset = clampRight(dx, frame, minSize, scale);
                break;
            case BOTTOM:
                offset = clampBottom(dy, frame, minSize, scale);
                break;
        }
    }

    /**
     * Snaps to frame.bottom when dy is within minSize of it; otherwise takes the largest of dy and
     * up to two floors above TOP. Example: TOP 100, scale 2, dy 110. The first floor is 140
     * because 110 <= 140, and the second is 120 because 10 * 2 <= 40, so the result is 140. With
     * dy 200 both floors are negative infinity and 200 is kept.
     */
    private static float clampBottom(float dy, RectF frame, float minSize, float scale) {
        float clamped = frame.bottom;
        if (!(frame.bottom - dy < minSize)) {
            float sideMaxY = Side.TOP.getOffset() + 40.0F;
            float fromTop = dy <= sideMaxY
                    ? Side.TOP.getOffset() + 40.0F
                    : Float.NEGATIVE_INFINITY;
            clamped = Math.max(
                    dy,
                    Math.max(
                            (dy - Side.TOP.getOffset()) * scale <= 40.0F
                                    ? Side.TOP.getOffset() + (40.0F / scale)
                                    : Float.NEGATIVE_INFINITY,
                            fromTop));
        }
        return clamped;
    }

    /**
     * Mirror of clampBottom toward BOTTOM, using min and ceilings below it; it snaps to frame.top
     * when dy is within minSize of it. Example: BOTTOM 300, scale 2, dy 290 gives min(290, 260,
     * 280) = 260.
     */
    private static float clampTop(float dy, RectF frame, float minSize, float scale) {
        float clamped = frame.top;
        if (!(dy - frame.top < minSize)) {
            float sideMinY = Side.BOTTOM.getOffset() - 40.0F;
            float fromBottom = dy >= sideMinY
                    ? Side.BOTTOM.getOffset() - 40.0F
                    : Float.POSITIVE_INFINITY;
            clamped = Math.min(
                    dy,
                    Math.min(
                            fromBottom,
                            (Side.BOTTOM.getOffset() - dy) * scale <= 40.0F
                                    ? Side.BOTTOM.getOffset() - (40.0F / scale)
                                    : Float.POSITIVE_INFINITY));
        }
        return clamped;
    }

    /**
     * Like clampBottom along x, except that the scale test divides by scale and the floor adds
     * scale * 40 instead of 40 / scale. Example: LEFT 0, scale 2, dx 30 gives floors 40 and 80, so
     * the result is 80.
     */
    private static float clampRight(float dx, RectF frame, float minSize, float scale) {
        float result = frame.right;
        if (!(frame.right - dx < minSize)) {
            float leftMinX = Side.LEFT.getOffset() + 40.0F;
            float fromLeft = dx <= leftMinX
                    ? Side.LEFT.getOffset() + 40.0F
                    : Float.NEGATIVE_INFINITY;
            result = Math.max(
                    dx,
                    Math.max(
                            fromLeft,
                            (dx - Side.LEFT.getOffset()) / scale <= 40.0F
                                    ? Side.LEFT.getOffset() + scale * 40.0F
                                    : Float.NEGATIVE_INFINITY));
        }
        return result;
    }

    /**
     * Mirror of clampRight toward RIGHT. Example: RIGHT 200, scale 2, dx 190 gives ceilings 160
     * and 120, so the result is 120.
     */
    private static float clampLeft(float dx, RectF frame, float minSize, float scale) {
        float result = frame.left;
        if (!(dx - frame.left < minSize)) {
            float rightMinX = Side.RIGHT.getOffset() - 40.0F;
            float fromRight = dx >= rightMinX
                    ? Side.RIGHT.getOffset() - 40.0F
                    : Float.POSITIVE_INFINITY;
            result = Math.min(
                    dx,
                    Math.min(
                            fromRight,
                            (Side.RIGHT.getOffset() - dx) / scale <= 40.0F
                                    ? Side.RIGHT.getOffset() - scale * 40.0F
                                    : Float.POSITIVE_INFINITY));
        }
        return result;
    }

    /**
     * distance is edge's frame side minus edge's offset. Only perpendicular pairs are tested, and
     * any other pairing returns true. Each case builds a trial rectangle from three values: edge's
     * frame side, the opposite edge's offset minus distance, and a RectMath value for this side.
     * isOutside then checks that rectangle against the frame.
     */
    public boolean wouldOverlap(Side edge, RectF frame, float scale) {
        float distance = edge.getDistance(frame);
        boolean result = true;
        switch (this) {
            case LEFT:
                if (edge.equals(Side.TOP)) {
                    float rectX = frame.top;
                    float limitY = Side.BOTTOM.getOffset() - distance;
                    float limitX = Side.RIGHT.getOffset();
                    result = isOutside(rectX, RectMath.offsetFromScaled(rectX, limitX, limitY, scale), limitY, limitX, frame);
                } else if (edge.equals(Side.BOTTOM)) {
                    float rectX = frame.bottom;
                    float limitY = Side.TOP.getOffset() - distance;
                    float limitX = Side.RIGHT.getOffset();
                    result = isOutside(limitY, RectMath.offsetFromScaled(limitY, limitX, rectX, scale), rectX, limitX, frame);
                }
                break;
            case TOP:
                if (edge.equals(Side.LEFT)) {
                    float rectY = frame.left;
                    float limitX = Side.RIGHT.getOffset() - distance;
                    float limitY = Side.BOTTOM.getOffset();
                    result = isOutside(RectMath.inverseScale(rectY, limitX, limitY, scale), rectY, limitY, limitX, frame);
                } else if (edge.equals(Side.RIGHT)) {
                    float rectY = frame.right;
                    float limitX = Side.LEFT.getOffset() - distance;
                    float limitY = Side.BOTTOM.getOffset();
                    result = isOutside(RectMath.inverseScale(limitX, rectY, limitY, scale), limitX, limitY, rectY, frame);
                }
                break;
            case RIGHT:
                if (edge.equals(Side.TOP)) {
                    float rectY = frame.top;
                    float limitX = Side.BOTTOM.getOffset() - distance;
                    float limitY = Side.LEFT.getOffset();
                    result = isOutside(rectY, limitY, limitX, RectMath.offsetByScaledSpan(limitY, rectY, limitX, scale), frame);
                } else if (edge.equals(Side.BOTTOM)) {
                    float rectY = frame.bottom;
                    float limitX = Side.TOP.getOffset() - distance;
                    float limitY = Side.LEFT.getOffset();
                    result = isOutside(limitX, limitY, rectY, RectMath.offsetByScaledSpan(limitY, limitX, rectY, scale), frame);
                }
                break;
            case BOTTOM:
                if (edge.equals(Side.LEFT)) {
                    float rectX = frame.left;
                    float limitY = Side.RIGHT.getOffset() - distance;
                    float limitX = Side.TOP.getOffset();
                    result = isOutside(limitX, rectX, RectMath.scaledOffset(rectX, limitX, limitY, scale), limitY, frame);
                } else if (edge.equals(Side.RIGHT)) {
                    float rectX = frame.right;
                    float limitY = Side.LEFT.getOffset() - distance;
                    float limitX = Side.TOP.getOffset();
                    result = isOutside(limitX, limitY, RectMath.scaledOffset(limitY, limitX, rectX, scale), rectX, frame);
                }
                break;
        }
        return result;
    }

    /**
     * LEFT and TOP measure offset minus the frame side, and RIGHT and BOTTOM measure the frame
     * side minus offset. Example: frame.right 500, offset 490 and threshold 20 give 10 < 20, so
     * true. An offset beyond the frame gives a negative gap and also returns true.
     */
    public boolean isAtLimit(RectF frame, float threshold) {
        boolean reached = false;
        switch (this) {
            case LEFT:
                if (offset - frame.left < threshold)
                    reached = true;
                break;
            case TOP:
                if (offset - frame.top < threshold)
                    reached = true;
                break;
            case RIGHT:
                if (frame.right - offset < threshold)
                    reached = true;
                break;
            case BOTTOM:
                if (frame.bottom - offset < threshold)
                    reached = true;
                break;
        }
        return reached;
    }

    /**
     * Adds delta without any bounds check.
     */
    public void shiftOffset(float delta) {
        offset += delta;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * The sign is not flipped for RIGHT and BOTTOM. For example, frame.left 0 and offset -15 give
     * 15.
     */
    public float getDistance(RectF frame) {
        float side = 0;
        switch (this) {
            case LEFT:
                side = frame.left;
                break;
            case TOP:
                side = frame.top;
                break;
            case RIGHT:
                side = frame.right;
                break;
            case BOTTOM:
                side = frame.bottom;
                break;
        }
        return side - offset;
    }

    /**
     * Updates this offset to match the given rect and returns the delta.
     */
    public float snapToRect(RectF frame) {
        // Example: offset 30 and frame.left 10 on LEFT give a new offset of 10 and a return value
        // of -20.
        float before = offset;
        switch (this) {
            case LEFT:
                offset = frame.left;
                break;
            case TOP:
                offset = frame.top;
                break;
            case RIGHT:
                offset = frame.right;
                break;
            case BOTTOM:
                offset = frame.bottom;
                break;
        }
        return offset - before;
    }

}
