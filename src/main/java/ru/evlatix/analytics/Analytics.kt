package ru.evlatix.analytics

/**
 * The set-top box's analytics: metrics sent to the vendor's analytics service.
 */
interface Analytics {

    /** Queues the metric [name] with its [value] for the service. */
    fun send(name: String, value: String)

    /** The service's version, null while it is not known. */
    val version: Int?

    /** Stops sending and lets the service go. */
    fun release()
}
