package com.vk.stat.senddaemon

class OneTimeTask(important: Boolean, delayMs: Long, action: (Boolean) -> Unit) : SendTask(important, delayMs, action) {
    override val isRecurring: Boolean = false
}
