package ru.zallalin.androidmobile.api

/**
 * A playback progress event of a TV channel, live or from its catch-up archive, built through
 * newBuilder().
 */
class ChannelsPlaybackLoggerEvent : AbstractLoggerEvent() {
    var channelId: String? = null
        private set
    var isCatchup: Boolean? = null
        private set
    var isCurrent: Boolean? = null
        private set
    var delta: Long? = null
        private set
    var position: Long? = null
        private set
    var channelTitle: String? = null
        private set
    var programTitle: String? = null
        private set
    var source: String? = null
        private set
    var programId: String? = null
        private set
    var catchupId: String? = null
        private set

    inner class Builder {
        fun setChannelId(channelId: String?): Builder = apply { this@ChannelsPlaybackLoggerEvent.channelId = channelId }
        fun setIsCatchup(isCatchup: Boolean?): Builder = apply { this@ChannelsPlaybackLoggerEvent.isCatchup = isCatchup }
        fun setIsCurrent(isCurrent: Boolean?): Builder = apply { this@ChannelsPlaybackLoggerEvent.isCurrent = isCurrent }
        fun setDelta(delta: Long?): Builder = apply { this@ChannelsPlaybackLoggerEvent.delta = delta }
        fun setPosition(position: Long?): Builder = apply { this@ChannelsPlaybackLoggerEvent.position = position }
        fun setChannelTitle(channelTitle: String?): Builder =
            apply { this@ChannelsPlaybackLoggerEvent.channelTitle = channelTitle }
        fun setProgramTitle(programTitle: String?): Builder =
            apply { this@ChannelsPlaybackLoggerEvent.programTitle = programTitle }
        fun setSource(source: String?): Builder = apply { this@ChannelsPlaybackLoggerEvent.source = source }
        fun setProgramId(programId: String?): Builder = apply { this@ChannelsPlaybackLoggerEvent.programId = programId }
        fun setCatchupId(catchupId: String?): Builder = apply { this@ChannelsPlaybackLoggerEvent.catchupId = catchupId }
        fun build(): ChannelsPlaybackLoggerEvent = this@ChannelsPlaybackLoggerEvent
    }

    companion object {
        fun newBuilder(): Builder = ChannelsPlaybackLoggerEvent().Builder()
    }
}
