package com.vk.auth.main

import android.content.Intent

/**
 * Lets the user pick one of the device's phone numbers.
 */
interface VkPhoneSelectorManager {

    fun showPhoneSelector(requestCode: Int, phoneSelectListener: (String) -> Unit)

    fun extractPhoneFromActivityResult(data: Intent): String?
}
