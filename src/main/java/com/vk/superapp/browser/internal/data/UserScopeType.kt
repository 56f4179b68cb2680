/*
 * Supplies the "user" scope key and a title naming the app.
 */
package com.vk.superapp.browser.internal.data

import android.content.Context
import com.vk.superapp.browser.R

/**
 * Private, so outside code cannot rename the title's app.
 */
class UserScopeType(private var appNameForTitle: String) : ScopeType() {

    override val value: String = "user"

    override fun getTitle(context: Context): String {
        return context.getString(R.string.vk_apps_request_access_title, appNameForTitle)
    }
}
