package ru.welsavia.channelone.tv1player.cast

/**
 * Whether the stream can be cast now: a device is on the network and the player can hand over.
 */
interface ChromeCastIsAvailableListener {
    fun onChromeCastIsAvailableListener(isAvailable: Boolean)

    object Empty : ChromeCastIsAvailableListener {
        override fun onChromeCastIsAvailableListener(isAvailable: Boolean) {}
    }
}

interface ChromeCastStreamListener {
    fun onStreamStop()

    object Empty : ChromeCastStreamListener {
        override fun onStreamStop() {}
    }
}

/**
 * A cast device as the device dialog lists it.
 */
data class ChromeCastDeviceViewModel(val name: String?, val title: String?, val address: String?)
