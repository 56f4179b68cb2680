package ru.welsavia.channelone.tv1player.widget

/**
 * Follows the controls panel, so the caller can show and hide its own toolbar with it.
 */
interface ValvoroPlayerToolbarListener {
    fun hide()

    fun show()
}
