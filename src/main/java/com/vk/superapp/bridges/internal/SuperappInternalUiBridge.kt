package com.vk.superapp.bridges.internal

import android.content.Context

/**
 * The kit's own look inside the app: the theme its screens use.
 */
interface SuperappInternalUiBridge {
    fun getSakTheme(context: Context): Int
}
