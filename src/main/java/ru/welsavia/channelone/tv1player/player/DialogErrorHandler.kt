package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * Negative action of the error dialog: closes the activity or hides the welcome progress bar.
 */
internal class DialogErrorHandler(private val fragment: ValvoroTVPlayerFragment) : (ErrorId) -> Unit {

    override fun invoke(it: ErrorId) {
        // Tracking is cleared before either branch, so both closing the activity and hiding the
        // progress bar leave no active tracker.
        fragment.clearTracker()
        if (fragment.playerConfiguration.isCloseActivityWhenNegative) {
            fragment.finishActivityIfExist()
        } else {
            fragment.hideWelcomeProgressBar()
        }
    }
}
