/*
 * Pairs an app name with two drawables, icon48 and icon56.
 */
package com.vk.auth.main

import android.graphics.drawable.Drawable

data class VkClientUiInfo(
    val icon48: Drawable,
    val icon56: Drawable,
    val appName: String
) {
    /**
     * Uses one drawable for both icon fields.
     */
    constructor(icon: Drawable, appName: String) : this(icon, icon, appName)
}
