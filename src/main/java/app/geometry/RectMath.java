/*
 * Stateless float helpers for crop scaling: ratios, products, and conversions between a span and
 * an offset under a scale factor. None of them guards its divisor, so a zero height, b or scale
 * gives Infinity or NaN, as Java float division does.
 */
package app.geometry;

import android.graphics.RectF;

public abstract class RectMath {
  public static float ratio(float x1, float y1, float x2, float y2) {
    return (x2 - x1) / (y2 - y1);
  }

  public static float aspectRatio(RectF rect) {
    return rect.width() / rect.height();
  }

  public static float scaledOffset(float start, float offset, float end, float scale) {
    return ((end - start) / scale) + offset;
  }

  public static float quotient(float a, float b) {
    return a / b;
  }

  public static float offsetFromScaled(float start, float offset, float end, float scale) {
    return offset - (scale * (end - start));
  }

  public static float offsetByScaledSpan(float base, float from, float to, float scale) {
    return base + (scale * (to - from));
  }

  public static float inverseScale(float value, float origin, float target, float scale) {
    return target - ((origin - value) / scale);
  }

  public static float multiply(float a, float b) {
    return a * b;
  }
}
