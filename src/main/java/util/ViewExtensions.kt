/*
 * Kotlin extension that hides any view.
 */
package util

import android.view.View

fun View.hide() {
    // GONE, unlike INVISIBLE, also frees the space the view took in its layout.
    visibility = View.GONE
}
