package com.vk.superapp.browser.internal.data

import android.content.Context

/**
 * Whose data a mini app asks access to (the user's or a group's), with the request's title.
 */
abstract class ScopeType {
    abstract val value: String

    abstract fun getTitle(context: Context): String
}
