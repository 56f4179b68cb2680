package com.vk.core.widget

import android.view.View

/**
 * Shows and hides [view], fading it out when asked to.
 */
class ViewDisplayer(private val view: View?) {

    fun show() {
        view?.animate()?.cancel()
        view?.alpha = 1f
        view?.visibility = View.VISIBLE
    }

    fun hide(animated: Boolean) {
        val view = view ?: return
        if (animated) {
            view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }
        } else {
            view.visibility = View.GONE
        }
    }
}
