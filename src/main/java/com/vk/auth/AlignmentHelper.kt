/*
 * Stores layout callbacks for each parent view and runs them when the soft keyboard opens or
 * closes. Each parent gets one KeyboardObserver, kept in a map and registered with
 * KeyboardController, so keyboard events animate the parent while its callback changes the layout.
 * Each created call should be paired with a destroyed call for the same parent.
 */
package com.vk.auth

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.vk.auth.utils.KeyboardController

object AlignmentHelper {

    /**
     * Keyed by parent view, so the destroyed call can unregister the same observer instance from
     * KeyboardController.
     */
    private val observers = mutableMapOf<ViewGroup, KeyboardObserver>()

    /**
     * Runs the callback for the keyboard's current state right away, with no transition; it does
     * nothing for a parent that is not registered.
     */
    fun onViewWithKeyboardConfigChanged(parent: ViewGroup) {
        if (KeyboardController.isKeyboardOpened) {
            observers[parent]?.let {
                it.withKeyboardConfig.invoke(
                    KeyboardController.keyboardHeight
                )
            }
        } else {
            observers[parent]?.let {
                it.withoutKeyboardConfig.invoke()
            }
        }
    }

    fun onViewWithKeyboardCreated(
        parent: ViewGroup,
        withKeyboardConfig: (keyboardHeight: Int) -> Unit,
        withoutKeyboardConfig: () -> Unit
    ) {
        val observer = KeyboardObserver(
            parent,
            withKeyboardConfig,
            withoutKeyboardConfig
        )
        // Registering the same parent again replaces its map entry with the new observer.
        observers[parent] = observer
        KeyboardController.addObserver(observer)
    }

    fun onViewWithKeyboardDestroyed(parent: ViewGroup) {
        observers[parent]?.let { KeyboardController.removeObserver(it) }
        observers.remove(parent)
    }

    // Animates the layout of the parent view when the keyboard opens or closes.
    class KeyboardObserver(
        private val parent: ViewGroup,
        val withKeyboardConfig: (keyboardHeight: Int) -> Unit,
        val withoutKeyboardConfig: () -> Unit
    ) : KeyboardController.Observer {

        override fun onKeyboardOpened(height: Int) {
            val transition = TransitionSet()
            transition.addTransition(Fade())
            transition.addTransition(ChangeBounds())
            transition.interpolator = DecelerateInterpolator()
            transition.duration = 300L
            // Must run before the callback so the transition records the current bounds, then
            // animates to the bounds the callback sets once the requested layout pass runs.
            TransitionManager.beginDelayedTransition(parent, transition)
            withKeyboardConfig.invoke(height)
            parent.requestLayout()
        }

        override fun onKeyboardClosed() {
            // Same order as on open, but with the default transition.
            TransitionManager.beginDelayedTransition(parent)
            withoutKeyboardConfig.invoke()
            parent.requestLayout()
        }
    }
}
