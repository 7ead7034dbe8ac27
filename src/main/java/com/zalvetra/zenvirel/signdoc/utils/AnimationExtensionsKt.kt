package com.zalvetra.zenvirel.signdoc.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/**
 * Starts the jiggle animation effect to the given view and set the view's tag to animation obj.
 */
fun View.startJiggleAnimation() {
    // Cancels any jiggle already stored in the tag so two animators never drive the same rotation
    // at once.
    this.cancelJiggleAnimation()

    val jiggleAnimation =
        ObjectAnimator.ofFloat(this, "rotation", 0f, 55f, -25f, 25f, -25f, 0f).apply {
            duration = 500
        }

    // Each run that ends restarts the same animator after 300 ms until count reaches 5, so the
    // jiggle plays five times in all.
    jiggleAnimation?.addListener(object : Animator.AnimatorListener {

        private var count = 0
        private var cancelled = false

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            count += 1
            if (count < 5 && !cancelled) {
                jiggleAnimation.startDelay = 300
                jiggleAnimation.start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            // Clears the tag so a later cancel finds no finished animator to act on.
            cancelled = true
            this@startJiggleAnimation.tag = null
        }

        override fun onAnimationStart(animation: Animator) {
        }

    })

    jiggleAnimation?.start()
    // The tag holds the animator so cancelJiggleAnimation can reach it later.
    this.tag = jiggleAnimation
}

/**
 * Cancels the jiggle animation stored in the view's tag and resets the view's rotation.
 */
fun View.cancelJiggleAnimation() {
    // The cast throws if the tag holds something other than an ObjectAnimator; that exception is
    // ignored here.
    try {
        (tag as ObjectAnimator?)?.cancel()
        this.clearAnimation()
        this.rotation = 0f
    } catch (ignore: Exception) {
    }
}
