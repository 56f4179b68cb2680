package com.vk.stat.strategy

/**
 * Which stored events are too old to send; they are removed instead.
 */
interface ObsoleteEventsStrategy {
    fun isObsolete(storedMs: Long, nowMs: Long): Boolean

    companion object {
        /**
         * Keeps every event until it is sent.
         */
        val DEFAULT = object : ObsoleteEventsStrategy {
            override fun isObsolete(storedMs: Long, nowMs: Long): Boolean = false
        }
    }
}
