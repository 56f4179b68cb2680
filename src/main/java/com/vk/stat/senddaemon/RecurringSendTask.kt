package com.vk.stat.senddaemon

class RecurringSendTask(important: Boolean, delayMs: Long, action: (Boolean) -> Unit) : SendTask(important, delayMs, action) {
    override val isRecurring: Boolean = true
}
