/*
 * Reports session-management errors and debug data as debug-stats events, with the string map
 * encoded as a JSON object. Each call only queues work and returns at once. The sending runs on
 * one executor thread, waits up to five seconds for statistics initialization and drops the event
 * if statistics are disabled.
 */
package com.vk.superapp.sessionmanagment.impl

import com.vk.stat.Stat
import com.vk.stat.sak.model.builders.DebugStatsEventBuilder
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class SessionStatInteractorImpl(
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
) : SessionStatInteractor {

    override fun sendError(params: Map<String, String>) {
        submitStat(SessionStatInteractor.EVENT_TYPE, params)
    }

    override fun sendForDebug(params: Map<String, String>) {
        submitStat("superappkit_session_management_debug", params)
    }

    private fun submitStat(eventType: String, params: Map<String, String>) {
        executor.submit { sendStat(eventType, params) }
    }

    private fun sendStat(eventType: String, params: Map<String, String>) {
        // This blocking wait happens on the executor thread, so callers are not stalled. Queued
        // events wait behind it.
        Stat.awaitInitialization(timeout = 5, unit = TimeUnit.SECONDS)
        if (!Stat.isEnable()) {
            return
        }
        // For example, a map with key a and value 1 becomes the string {"a":"1"}.
        val paramsJson = JSONObject().apply {
            params.forEach { (key, value) -> put(key, value) }
        }.toString()
        val event = SchemeStatSak.TypeDebugStatsItem(
            name = eventType,
            params = paramsJson
        )
        DebugStatsEventBuilder(event).buildAndSend()
    }
}
