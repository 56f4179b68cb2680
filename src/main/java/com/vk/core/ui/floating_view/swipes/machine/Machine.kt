package com.vk.core.ui.floating_view.swipes.machine

/**
 * Holds a swipe's state; a move to another state runs its transition action once, a move to the
 * state it is in does nothing.
 */
class Machine {

    var current: SwipeState = Idle
        private set

    /**
     * @return whether the state changed (and the action ran)
     */
    fun transformTo(state: SwipeState, onTransitionAction: () -> Unit = {}): Boolean {
        if (current == state) return false
        current = state
        onTransitionAction()
        return true
    }

    fun execIfCurrent(state: SwipeState, action: () -> Unit) {
        if (current == state) action()
    }
}
