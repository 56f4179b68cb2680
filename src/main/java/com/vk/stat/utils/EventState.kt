package com.vk.stat.utils

import org.json.JSONObject

/**
 * Numbering of generated events: the last id given out and the last event recorded, which the
 * next event refers back to.
 */
class EventState(
    private var lastId: Int = 0,
    private var prev: State? = null,
) {
    data class State(val id: Int, val timestamp: String)

    @Synchronized
    fun nextId(): Int = ++lastId

    @Synchronized
    fun prevEventId(): Int = prev?.id ?: 0

    /**
     * Events carry no navigation of their own, so the last navigation is the last event.
     */
    @Synchronized
    fun prevNavGoEventId(): Int = prev?.id ?: 0

    @Synchronized
    fun update(state: State) {
        prev = state
    }

    @Synchronized
    fun toJson(): String = JSONObject()
        .put("last_id", lastId)
        .put("prev_id", prev?.id)
        .put("prev_timestamp", prev?.timestamp)
        .toString()

    companion object {
        fun fromJson(json: String): EventState {
            val obj = JSONObject(json)
            val prev = if (obj.has("prev_id")) State(obj.getInt("prev_id"), obj.optString("prev_timestamp")) else null
            return EventState(obj.optInt("last_id"), prev)
        }
    }
}
