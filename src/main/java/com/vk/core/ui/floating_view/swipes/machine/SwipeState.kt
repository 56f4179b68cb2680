package com.vk.core.ui.floating_view.swipes.machine

/**
 * The states a swiped view goes through: at rest, following the finger, flung away, going back.
 */
sealed class SwipeState

object Idle : SwipeState()

object Dragging : SwipeState()

object Flinging : SwipeState()

object Resetting : SwipeState()
