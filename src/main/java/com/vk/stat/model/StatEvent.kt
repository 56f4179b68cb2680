package com.vk.stat.model

/**
 * An event for the stat engine to store and send.
 */
interface StatEvent {
    /**
     * Product events and benchmark events are stored and sent apart.
     */
    val isProductStatEvent: Boolean

    /**
     * When true, the caller waits briefly until the event is stored.
     */
    val storeImmediately: Boolean
}
