/*
 * Abstract base for a signature-drawing view. It holds the stroke bounding box and a drawn flag
 * for subclasses, and declares the clear, save, emptiness, colour, stroke-width and path
 * operations that each concrete view must supply.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public abstract class SignatureDrawView extends View {
  // Bounds of the drawn strokes, starting from an empty box.
  protected int minX = 9999;
  protected int minY = 9999;
  protected int maxX = 0;
  protected int maxY = 0;
  protected boolean hasDrawn = false;

  protected SignatureDrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public abstract void clearSignature();

  public abstract void saveSignature();

  public abstract boolean isEmpty();

  public abstract void setPaintColor(int paintColor);

  public abstract float getHalfStrokeWidth();

  public abstract Path getPath();
}
