/*
 * Fades a view out while scaling it up, then makes it invisible once the animation finishes.
 */
package com.vk.superapp.browser.ui

import android.view.View
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.vk.core.extensions.setInvisible

private class HideViewAnimation(
    private val interpolator: FastOutLinearInInterpolator,
) : (View) -> Unit {

    override fun invoke(view: View) {
        animateHide(view)
    }

    private fun animateHide(view: View) {
        // Over 350 ms the view goes to zero alpha at 1.3 times its size, and the invisible state
        // is set only in the end action.
        view.animate()
            .alpha(0.0f)
            .scaleX(1.3f)
            .scaleY(1.3f)
            .setDuration(350L)
            .setInterpolator(interpolator)
            .withEndAction { hideView(view) }
            .start()
    }

    private fun hideView(view: View) {
        view.setInvisible()
    }
}
