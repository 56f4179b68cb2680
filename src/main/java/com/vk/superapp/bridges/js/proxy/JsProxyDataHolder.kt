package com.vk.superapp.bridges.js.proxy

import kotlin.Pair

interface JsProxyDataHolder {

    val deviceInfo: String

    fun updateInfo(info: String)

    fun registerAsyncRequest(requestId: String)

    fun unregisterAsyncRequest(requestId: String)

    fun asyncPutBody(requestId: String, body: String, contentType: String)

    /**
     * Blocks until asyncPutBody supplies a body for requestId; returns body paired with its
     * content type, or null when requestId is not registered.
     */
    @Throws(InterruptedException::class)
    fun awaitPopBody(requestId: String): Pair<String, String>?

    companion object {
        // Marker string identifying proxied ajax requests.
        const val AJAX_REQUEST_FLAG = "_VK_PROXY_REQUEST_"
    }
}
