// Stand-in for VK's API SDK core (com.vk.api.sdk.utils.VKValidationLocker): wakes the API call waiting for a validation (captcha) answer.
package com.vk.api.sdk.utils

object VKValidationLocker {
    private val lock = Object()

    fun signal() {
        synchronized(lock) {
            lock.notifyAll()
        }
    }
}
