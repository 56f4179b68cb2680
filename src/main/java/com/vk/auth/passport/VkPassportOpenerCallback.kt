package com.vk.auth.passport

/**
 * Told whether the passport opened after the SAT sign-in.
 */
interface VkPassportOpenerCallback {
    fun onPassportOpenSucceed()
    fun onPassportOpenFailed()
}
