/*
 * Posts the action to attachView when the keyboard opens, first dropping any still-pending post so
 * rapid openings run it once.
 */
package com.vk.auth.utils

import android.view.View

internal class OpenKeyboardObserver(
    private val attachView: View?,
    private val action: () -> Unit
) : KeyboardController.Observer {

    val runnable: Runnable = Runnable { action() }

    override fun onKeyboardOpened(keyboardHeight: Int) {
        attachView?.removeCallbacks(runnable)
        attachView?.post(runnable)
    }

    override fun onKeyboardClosed() = Unit
}
