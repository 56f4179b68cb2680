package com.vk.superapp.provider

/**
 * The kit's folders inside the app's private cache.
 */
enum class SakPrivateSubdir(val relativePath: String) {
    TEMP_UPLOADS("sak/temp_uploads")
}
