package com.vk.superapp.js.bridge.events

import org.json.JSONObject

/**
 * A VK Bridge event.
 */
interface BaseEvent {

    /**
     * An event's parsed parameters.
     */
    interface Parameters

    /**
     * An event's answer, as the page gets it.
     */
    interface Response {
        fun toJson(): JSONObject
    }

    /**
     * An event's error, as the page gets it.
     */
    interface Error {
        fun toJson(): JSONObject
    }
}
