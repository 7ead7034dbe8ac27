/*
 * Shows and hides three tutorial hint views, using SharedPreferences entries to decide whether
 * each hint may appear again. The tap-to-add hint counts its showings and stops after three. The
 * sign-all-pages hint returns until it has been hidden once. The edit-button hint is marked as
 * shown the first time it appears. Each hide call acts only on a visible view, so hiding a view
 * that is not visible writes nothing.
 */
package com.zalvetra.zenvirel.signdoc.utils

import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.zalvetra.zenvirel.R

/**
 * View extension Responsible for display tutorial to add annotation. The tutorial will only show for 3 times
 */
fun View.showTapToAddAnnotationTutorial(preferences: SharedPreferences) {
    val tapToSignTutorialShownCount =
        preferences.getInt("SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN_THREE_TIMES", 0)
    // The count reaches 3 after three shows, so a fourth call returns early; a stored 2 shows the
    // hint once more and writes 3.
    if (tapToSignTutorialShownCount >= 3) {
        return
    }
    startAnimation(
        AnimationUtils.loadAnimation(
            context,
            android.R.anim.fade_in
        )
    )
    visibility = View.VISIBLE
    // The count goes up on every show, whether or not the view is hidden later.
    preferences.edit().putInt(
        "SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN_THREE_TIMES",
        tapToSignTutorialShownCount + 1
    )
        .apply()
}

fun View.hideTapToAddAnnotationTutorial(preferences: SharedPreferences) {
    if (visibility != View.VISIBLE) {
        return
    }
    visibility = View.GONE
    preferences.edit().putBoolean("SIGN_DOC_TAP_TO_SIGN_TUTORIAL_SHOWN", true).apply()
}

/**
 * View extension Responsible for display tutorial to sign all page. The tutorial is shown until it has been hidden once.
 */
fun View.showSignAllPageTutorialView(preferences: SharedPreferences) {
    // This flag is set only by hideSignAllPageTutorialView, so the hint keeps returning until the
    // user has dismissed it once.
    if (preferences.getBoolean("SIGN_ALL_PAGE_TUTORIAL", false)) return
    startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    visibility = View.VISIBLE
}

fun View.hideSignAllPageTutorialView(preferences: SharedPreferences) {
    if (visibility != View.VISIBLE) return
    visibility = View.GONE
    preferences.edit().putBoolean("SIGN_ALL_PAGE_TUTORIAL", true).apply()
}

/**
 * View extension Responsible for display tutorial for edit button.
 */
fun View.showEditButtonTutorial(preferences: SharedPreferences) {
    if (preferences.getBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", false)) {
        return
    }
    // The flag is saved before the view appears, so this hint shows at most once, even if it is
    // never hidden.
    preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true).apply()
    // The label text changes only if this view contains that TextView.
    findViewById<TextView>(R.id.tv_tutorial_label)?.text = resources.getString(
        R.string.sign_document_tutorial_message_edit
    )
    visibility = View.VISIBLE
}

fun View.hideEditButtonTutorial(preferences: SharedPreferences) {
    if (visibility != View.VISIBLE) {
        return
    }
    visibility = View.GONE
    preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true).apply()
}
