package ru.welsavia.channelone.tv1player.api

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * Failures of the APIs that don't stop playback (timezone, EPG, restrictions, ...), for tracking.
 */
interface SecondaryApiErrorListener {
    fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?)

    fun onParseResponseError(apiUrl: String?, e: Throwable?)

    object Empty : SecondaryApiErrorListener {
        override fun onRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) {}

        override fun onParseResponseError(apiUrl: String?, e: Throwable?) {}
    }
}

/**
 * Receives the orbit chosen for the client and the API URLs that follow from it.
 */
internal interface StreamDataCallback {
    fun collectStreamData(liveStreamApiDataSource: LiveStreamApiDataSource, orbitTrackingData: OrbitTrackingData)

    fun sendSelectedOrbit(orbitInfo: OrbitInfo)
}
