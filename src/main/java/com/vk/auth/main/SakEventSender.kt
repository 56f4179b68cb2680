package com.vk.auth.main

import com.google.gson.JsonParser
import com.vk.stat.send.EventSender
import com.vk.stat.utils.Platform
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger

/**
 * Sends the SDK's stat events to the API (statEvents.addSAKMobile); false when the request fails,
 * so the events stay stored for the next try.
 */
internal class SakEventSender : EventSender {

    override fun send(data: List<String>, platform: Platform): Boolean = try {
        superappApi.stat.sendStatSAKMobileEventsAddRequest(data.map { JsonParser.parseString(it).asJsonObject }).blockingFirst()
    } catch (e: Exception) {
        VKCLogger.e(e)
        false
    }
}
