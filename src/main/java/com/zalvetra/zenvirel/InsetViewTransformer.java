/*
 * Scales down and shifts the content behind a bottom sheet as the sheet rises, and dims the
 * sheet's background while it moves.
 */
package com.zalvetra.zenvirel;

import android.graphics.Color;
import android.view.View;

import com.flipboard.bottomsheet.BaseViewTransformer;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class InsetViewTransformer extends BaseViewTransformer {
  @Override
  public void transformView(float translation, float translationPct, float peekedTranslation,
                            BottomSheetLayout bottomSheet, View target) {
    // Progress toward the peek position, capped at 1; translation 150 with peek 300 gives 0.5.
    float dim = Math.min(translation / peekedTranslation, 1f);
    float scaleMin = 0.9f;
    // Scale falls linearly from 1 to 0.9; dim 0.5 gives 0.95.
    float scale = (1 - dim) + scaleMin * dim;
    target.setScaleX(scale);
    target.setScaleY(scale);

    // At rest, either fully closed or fully open, the background is transparent and no layer is
    // kept. While the sheet moves, the content is drawn on a hardware layer under a translucent
    // overlay.
    if (translation == 0 || translation == bottomSheet.getHeight()) {
      bottomSheet.setBackgroundColor(Color.TRANSPARENT);
      ensureLayer(target, View.LAYER_TYPE_NONE);
    } else {
      bottomSheet.setBackgroundColor(target.getResources().getColor(R.color.dark_translucent));
      ensureLayer(target, View.LAYER_TYPE_HARDWARE);
    }

    // Push the target up when scale down so it doesn't go off screen.
    float scaleOffset = target.getHeight() * (1 - scale);
    float inset = 20 * dim * target.getContext().getResources().getDisplayMetrics().density;
    // Height 1000 at scale 0.95 gives scaleOffset 50; with density 2 and dim 0.5 the inset is 20,
    // so translationY = -25 + 20 = -5.
    target.setTranslationY(-scaleOffset / 2 + inset);
  }

  private void ensureLayer(View target, int layerType) {
    // The layer type is reset only when it changes, because this transform runs on every sheet
    // movement.
    if (target.getLayerType() != layerType) {
      target.setLayerType(layerType, null);
    }
  }
}
