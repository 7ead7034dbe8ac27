/*
 * Hit-tests and drags the handles of a crop rectangle given by its left, top, right and bottom
 * edges. findHandleAt maps a touch point to a corner, an edge, the centre or null.
 * computeHandleOffset then gives the vector from the touch to that handle's anchor, so a drag can
 * keep the grab point in place. Both methods keep no state between calls.
 */
package app.geometry;

import android.graphics.PointF;

import app.cropoverlay.HandleType;

public abstract class CropHandles {
  public static void computeHandleOffset(HandleType handle, float x, float y, float left, float top, float right, float bottom, PointF input) {
    // An axis the handle does not control stays 0, so LEFT and RIGHT only shift x, and TOP and
    // BOTTOM only shift y.
    float offsetX = 0.0F, offsetY = 0.0F;
    // A null handle makes this enum switch throw NullPointerException.
    switch (handle) {
      case TOP_LEFT:
        // Example: left 10, top 20 and a touch at (12, 25) give an offset of (-2, -5).
        offsetX = left - x;
        offsetY = top - y;
        break;
      case TOP_RIGHT:
        offsetX = right - x;
        offsetY = top - y;
        break;
      case BOTTOM_LEFT:
        offsetX = left - x;
        offsetY = bottom - y;
        break;
      case BOTTOM_RIGHT:
        offsetX = right - x;
        offsetY = bottom - y;
        break;
      case LEFT:
        offsetX = left - x;
        break;
      case TOP:
        offsetY = top - y;
        break;
      case RIGHT:
        offsetX = right - x;
        break;
      case BOTTOM:
        offsetY = bottom - y;
        break;
      case CENTER:
        // The anchor is the rectangle's midpoint, e.g. left 0 and right 100 give centreX 50.
        float centerX = (left + right) / 2.0F;
        float centerY = (top + bottom) / 2.0F;
        offsetX = centerX - x;
        offsetY = centerY - y;
    }

    // The result is written into the caller's point, and any earlier contents are overwritten.
    input.x = offsetX;
    input.y = offsetY;
  }

  public static HandleType findHandleAt(float touchX, float touchY, float left, float top, float right, float bottom, float threshold) {
    HandleType nearestHandle = null;
    float minDistance = Float.POSITIVE_INFINITY;

    // Distance to each corner
    float topLeftDist = PointMath.distance(touchX, touchY, left, top);
    // The strict < keeps the earlier corner on a tie, in the order top-left, top-right,
    // bottom-left, bottom-right.
    if (topLeftDist < minDistance) {
      minDistance = topLeftDist;
      nearestHandle = HandleType.TOP_LEFT;
    }

    float topRightDist = PointMath.distance(touchX, touchY, right, top);
    if (topRightDist < minDistance) {
      minDistance = topRightDist;
      nearestHandle = HandleType.TOP_RIGHT;
    }

    float bottomLeftDist = PointMath.distance(touchX, touchY, left, bottom);
    if (bottomLeftDist < minDistance) {
      minDistance = bottomLeftDist;
      nearestHandle = HandleType.BOTTOM_LEFT;
    }

    float bottomRightDist = PointMath.distance(touchX, touchY, right, bottom);
    if (bottomRightDist < minDistance) {
      minDistance = bottomRightDist;
      nearestHandle = HandleType.BOTTOM_RIGHT;
    }

    // The threshold is inclusive, and a corner in range always wins over any edge.
    if (minDistance <= threshold) {
      return nearestHandle;
    }

    // Check edges
    if (isOnHorizontalEdge(touchX, touchY, left, right, top, threshold)) {
      return HandleType.TOP;
    }
    // TOP is tested before BOTTOM and LEFT before RIGHT, so in a rectangle no taller than twice
    // the threshold, a touch near both edges resolves to TOP.
    if (isOnHorizontalEdge(touchX, touchY, left, right, bottom, threshold)) {
      return HandleType.BOTTOM;
    }
    if (isOnVerticalEdge(touchX, touchY, left, top, bottom, threshold)) {
      return HandleType.LEFT;
    }
    if (isOnVerticalEdge(touchX, touchY, right, top, bottom, threshold)) {
      return HandleType.RIGHT;
    }

    // Inside the rectangle
    if (isInsideRect(touchX, touchY, left, top, right, bottom)) {
      return HandleType.CENTER;
    }

    // The touch is outside the rectangle and no corner or edge matched.
    return null;
  }

  private static boolean isOnHorizontalEdge(float x, float y, float left, float right, float topOrBottom, float threshold) {
    // The open bounds on x leave points level with the corners out of the edge span.
    return x > left && x < right && Math.abs(y - topOrBottom) <= threshold;
  }

  private static boolean isOnVerticalEdge(float x, float y, float leftOrRight, float top, float bottom, float threshold) {
    return Math.abs(x - leftOrRight) <= threshold && y > top && y < bottom;
  }

  private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
    // Unlike the edge tests, these bounds are inclusive, so a point exactly on the border counts
    // as inside.
    return x >= left && x <= right && y >= top && y <= bottom;
  }
}
