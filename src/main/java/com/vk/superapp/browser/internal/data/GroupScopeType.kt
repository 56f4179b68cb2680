/*
 * Supplies the "group" scope key and a title naming the group.
 */
package com.vk.superapp.browser.internal.data

import android.content.Context
import com.vk.superapp.browser.R

/**
 * Mutable: reassigning the name changes every later getTitle result.
 */
class GroupScopeType(var groupNameForTitle: String) : ScopeType() {

    override val value: String = "group"

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.vk_apps_app_request_group_access_title,
            groupNameForTitle
        )
    }
}
