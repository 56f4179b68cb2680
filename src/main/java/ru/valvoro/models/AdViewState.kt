package ru.valvoro.models

import android.view.KeyEvent

/**
 * What an ad view reports while it runs: playing, stopped, a key press or a user interaction.
 */
sealed class AdViewState {
    object Playing : AdViewState()
    object Stopped : AdViewState()
    data class KeyClicked(val keyCode: Int, val event: KeyEvent?) : AdViewState()
    data class Interaction(val isInteracting: Boolean) : AdViewState()
}
