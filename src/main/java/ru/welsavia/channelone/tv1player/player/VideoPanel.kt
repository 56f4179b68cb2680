/*
 * Declares the contract for an on-screen video control panel: the display states a controller
 * switches it between (loading, play, pause, seek, stop, empty), mute, buffer and subtitle
 * updates, and visibility and enable toggles. User input flows back the other way through the
 * nested Actions interface, which the controller installs via onActionsListenerChanged. The
 * companion supplies no-op Actions and toolbar listeners for when no real one is attached.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Subtitle
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener

interface VideoPanel {

    fun show()

    fun hide()

    fun gone()

    fun showLoading()

    fun showPlayState()

    fun showPauseState()

    fun showSeekState()

    fun showEmptyState()

    fun showStopState()

    fun hideLoading()

    fun showMuteState(mute: Boolean)

    fun setBufferInfo(percent: Int)

    fun isVisible(): Boolean

    fun setToolbarListener(listener: ValvoroPlayerToolbarListener)

    fun setIsTvPlayer(isTvPlayer: Boolean)

    fun enable()

    fun disable()

    fun release()

    /**
     * Сообщает панели, есть ли субтитры в потоке.
     */
    fun hasSubtitles(hasSubtitles: Boolean)

    /**
     * Устанавливает новые субтитры для отображения.
     */
    fun setSubtitle(subtitle: Subtitle?)

    /**
     * Events the panel reports to its controller; VideoPanelPresenter implements them to forward
     * clicks to its subscriber and to start or cancel its auto-hide timer.
     */
    interface Actions {
        fun onPlayClick()

        fun onPauseClick()

        fun onStopClick()

        fun onQualityClick()

        fun onSubtitlesClick()

        fun onStartInteractionWithPanel()

        // The presenter combines click with whether the panel was already visible when the
        // interaction began to choose a shorter hide delay.
        fun onStopInteractionWithPanel(click: Boolean)

        fun onContinueInteractionWithPanel()
    }

    fun onActionsListenerChanged(listener: Actions)

    companion object {
        // Does nothing on every event, so a panel can always hold a non-null Actions instance.
        val emptyActionsListener: Actions = object : Actions {
            override fun onQualityClick() {
                // do nothing
            }

            override fun onSubtitlesClick() {
                // do nothing
            }

            override fun onPlayClick() {
                // do nothing
            }

            override fun onPauseClick() {
                // do nothing
            }

            override fun onStopClick() {
                // do nothing
            }

            override fun onStartInteractionWithPanel() {
                // do nothing
            }

            override fun onStopInteractionWithPanel(click: Boolean) {
                // do nothing
            }

            override fun onContinueInteractionWithPanel() {
                // do nothing
            }
        }

        // No-op toolbar listener with the same role as emptyActionsListener.
        val emptyValvoroToolbarListener: ValvoroPlayerToolbarListener = object : ValvoroPlayerToolbarListener {
            override fun hide() {
                // do nothing
            }

            override fun show() {
                // do nothing
            }
        }
    }
}
