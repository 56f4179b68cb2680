package com.vk.location.common

/**
 * Forwards errors to the currently set error handler.
 */
internal class ErrorManager {
    // @Volatile makes handler changes visible across threads
    @Volatile
    private var errorHandler: ((Throwable) -> Unit)? = null

    /**
     * Errors are silently dropped when no handler is set.
     */
    fun handleError(error: Throwable) {
        // Read the field once into a local for a thread-safe null check
        val handler = errorHandler
        handler?.invoke(error)
    }

    fun setErrorHandler(handler: ((Throwable) -> Unit)?) {
        errorHandler = handler
    }
}
