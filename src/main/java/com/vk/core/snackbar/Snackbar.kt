package com.vk.core.snackbar

import android.view.View

/**
 * A message shown for a while at the bottom of the screen, with an optional action.
 */
interface Snackbar {
    fun show(): Snackbar

    fun hide()

    interface ActionListener {
        fun onClick(ev: View)
    }
}
