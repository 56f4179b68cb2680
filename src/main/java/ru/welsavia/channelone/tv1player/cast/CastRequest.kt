package ru.welsavia.channelone.tv1player.cast

import com.thirdegg.chromecast.api.v2.Request

/**
 * The message that tells the receiver app what to do: start plays the stream of the receiver's
 * config.
 */
class CastRequest(val action: String, val receiverConfigUrl: String?) : Request {
    private var requestId: Long? = null

    override fun getRequestId(): Long? = requestId

    override fun setRequestId(requestId: Long?) {
        this.requestId = requestId
    }
}
