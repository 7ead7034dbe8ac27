/*
 * Runs a repeating rotation shake on a view and stops it, using the view's tag to carry the
 * running animator from shake to cancelAnimation. shake first cancels any earlier shake, then
 * plays a 500 ms wobble up to five times with 300 ms pauses. Cancelling sets a flag in the
 * listener so the end callback does not restart the animator.
 */
package annot.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewAnimations {
   public static final void cancelAnimation(View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");

      try {
         ObjectAnimator animator = (ObjectAnimator)view.getTag();
         if (animator != null) {
            animator.cancel();
         }

         // Skipped when the cast above throws, so a view whose tag holds another object keeps its
         // current rotation.
         view.clearAnimation();
         view.setRotation(0.0F);
      } catch (Exception ignored) {
         // the tag may hold something other than an animator
      }

   }

   public static final void shake(final View view) {
      Intrinsics.checkNotNullParameter(view, "<this>");
      cancelAnimation(view);
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 55.0F, -25.0F, 25.0F, -25.0F, 0.0F});
      if (animator != null) {
         animator.setDuration(500L);
      }

      if (animator != null) {
         animator.addListener(new Animator.AnimatorListener() {
            private int repeatCount = 0;
            private boolean cancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
               Intrinsics.checkNotNullParameter(animation, "animation");
               ++this.repeatCount;
               // The count goes 1 to 5 over five runs; restarts follow runs one to four, each with
               // the 300 ms delay that the first run does not have.
               if (!this.cancelled && this.repeatCount < 5) {
                  animator.setStartDelay(300L);
                  animator.start();
               }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
               Intrinsics.checkNotNullParameter(animation, "animation");
               // cancel() is followed by onAnimationEnd, and this flag stops that end callback
               // from restarting the shake.
               this.cancelled = true;
               view.setTag(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
               Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationStart(Animator animation) {
               Intrinsics.checkNotNullParameter(animation, "animation");
            }
         });
      }

      if (animator != null) {
         animator.start();
      }

      view.setTag(animator);
   }
}
