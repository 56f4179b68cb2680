package ru.zallalin.androidmobile.ui.activities.player_channel.views

/**
 * Callbacks for the showcase channel controls.
 */
interface IValvoroChannelControlsListener {

    /**
     * Нажата кнопка обратной связи
     */
    fun onPlayerControlsShowFeedbackClick()

    /**
     * Нажата кнопка назад
     */
    fun onPlayerControlsBackClick()
}
