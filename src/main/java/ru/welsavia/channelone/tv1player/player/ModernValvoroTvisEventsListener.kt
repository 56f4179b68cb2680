package ru.welsavia.channelone.tv1player.player

import ru.valvoro.tvis.interfaces.TvisEventsListener

/**
 * Reports the events of the TVIS overlay to the player's statistics tracker.
 */
internal val ModernValvoroTVPlayer.tvisEventsListener: TvisEventsListener
    get() = object : TvisEventsListener {
        override fun interactiveRequest() {
            valvoroStatisticTracker?.tvisRequest()
        }

        override fun interactiveStart() {
            valvoroStatisticTracker?.tvisStart()
        }

        override fun interactiveEnd() {
            valvoroStatisticTracker?.tvisEnd()
        }

        override fun interactiveExpanded() {
            valvoroStatisticTracker?.tvisExpanded()
        }

        override fun interactiveError(error: Throwable) {
            valvoroStatisticTracker?.tvisError(error)
        }
    }
