/*
 * Fragment base that makes subclasses handle a live EPG click and the closing of feedback.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class ChannelPlayerBaseFragment(@LayoutRes layoutId: Int): Fragment(layoutId) {
    abstract fun liveEpgClicked()
    abstract fun feedbackClosed()
}
