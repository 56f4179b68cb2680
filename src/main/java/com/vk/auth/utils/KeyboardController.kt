/*
 * Tracks the bottom window inset as the keyboard height and tells registered observers, in
 * insertion order, when it rises above or falls to a 100 dp threshold.
 */
package com.vk.auth.utils

import android.graphics.Rect
import com.vk.api.sdk.utils.VKUtils

object KeyboardController {

    // A bottom inset above this value is treated as an open keyboard
    private val keyboardThreshold = VKUtils.dp(100)
    private var currentKeyboardHeight = 0
    private val observers = LinkedHashSet<Observer>()
    /**
     * Falls back to the threshold while the stored inset is zero, so callers never get zero.
     */
    val keyboardHeight
        get() = if (currentKeyboardHeight == 0) keyboardThreshold else currentKeyboardHeight
    val isKeyboardOpened
        get() = currentKeyboardHeight > keyboardThreshold

    fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    fun onApplyWindowInsets(insets: Rect) {
        // Only a changed inset notifies observers, and every change at or below the threshold,
        // such as 48 to 24, fires onKeyboardClosed again.
        if (insets.bottom != currentKeyboardHeight) {
            currentKeyboardHeight = insets.bottom
            if (currentKeyboardHeight > keyboardThreshold) {
                observers.forEach { it.onKeyboardOpened(currentKeyboardHeight) }
            } else {
                observers.forEach { it.onKeyboardClosed() }
            }
        }
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    interface Observer {

        fun onKeyboardOpened(keyboardHeight: Int)
        fun onKeyboardClosed()
    }
}
