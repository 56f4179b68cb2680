package com.vk.stat.senddaemon

/**
 * Work for the send daemon: [action] gets [important] after [delayMs].
 */
abstract class SendTask(val important: Boolean, val delayMs: Long, val action: (Boolean) -> Unit) {
    /**
     * Whether the daemon runs the task again after the same delay.
     */
    abstract val isRecurring: Boolean
}
