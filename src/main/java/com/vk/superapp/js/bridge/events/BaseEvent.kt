package com.vk.superapp.js.bridge.events

/**
 * A VK Bridge event.
 */
interface BaseEvent {

    /**
     * An event's parsed parameters.
     */
    interface Parameters
}
