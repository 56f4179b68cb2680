package com.vk.superapp.browser.internal.utils.analytics

/**
 * Where a mini app was opened from.
 */
enum class MiniAppEntryPoint {
    UNKNOWN
}
