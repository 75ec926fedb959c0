/*
 * Provides small view animations and a dp margin helper. shake runs on its own. cardFlip and
 * bounce each build two animators and pass them to twoStep, which starts the first after
 * startDelay. When the first ends, twoStep runs the caller's block and then starts the second, so
 * the change happens while the view is edge-on or at its largest. margin converts dp to pixels and
 * needs MarginLayoutParams.
 */
package com.bravolor.mainmodel.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

object AnimationUtils {

    fun shake(view: View) {
        // Seven equal segments over 400 ms, about 57 ms each, with pixel offsets shrinking through
        // 20, 12 and 5.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 20f, -20f, 12f, -12f, 5f, -5f, 0f)
            .setDuration(400)
            .start()
    }

    /** Turns the view edge-on, calls block (the new letter and state), then turns it back. */
    fun cardFlip(view: View, block: () -> Unit, startDelay: Long = 0) {
        twoStep(
            ObjectAnimator.ofFloat(view, View.ROTATION_X, 0f, 90f).setDuration(250),
            ObjectAnimator.ofFloat(view, View.ROTATION_X, 90f, 0f).setDuration(250),
            block, startDelay
        )
    }

    /** Grows the view, calls block at its largest, then shrinks it back. */
    fun bounce(view: View, block: () -> Unit, startDelay: Long = 0) {
        twoStep(scale(view, 1f, 1.15f), scale(view, 1.15f, 1f), block, startDelay)
    }

    private fun scale(view: View, from: Float, to: Float) = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)
    ).setDuration(100)

    private fun twoStep(first: Animator, second: Animator, block: () -> Unit, startDelay: Long) {
        first.startDelay = startDelay
        // onAnimationEnd also fires after a cancel, so block and the second half still run in that
        // case.
        first.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                block()
                second.start()
            }
        })
        first.start()
    }
}

/** Sets the view's layout margins, given in dp. */
fun View.margin(left: Float, top: Float, right: Float, bottom: Float) {
    // Truncates: 5 dp at density 2.75 is 13.75 px, which gives 13.
    val dp = { value: Float ->
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
    }
    // The layoutParams are assigned back so the view lays itself out again with the new margins.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        setMargins(dp(left), dp(top), dp(right), dp(bottom))
    }
}
