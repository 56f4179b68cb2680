package ru.welsavia.channelone.tv1player.entities

/**
 * Video qualities the user can pick: a fixed resolution or Auto (adaptive within the caps).
 */
enum class Quality {
    Auto,
    q1080p,
    q720p,
    q480p,
    q360p,
    q240p;

    companion object {
        @JvmField val High = q1080p
        @JvmField val Middle = q720p
        @JvmField val Low = q480p

        /**
         * Offered when the stream's own tracks are not known.
         */
        @JvmField val list = listOf(q1080p, q720p, q480p, q360p, q240p, Auto)
    }
}
