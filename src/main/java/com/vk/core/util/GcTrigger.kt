package com.vk.core.util

/**
 * Asks the VM to collect garbage, e.g. before retrying an allocation that ran out of memory.
 */
fun interface GcTrigger {
    fun runGc()

    companion object {
        @JvmField
        val DEFAULT = GcTrigger {
            Runtime.getRuntime().gc()
            System.runFinalization()
        }
    }
}
