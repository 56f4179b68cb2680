/*
 * Builds a button from JSON, made of a nested title text and an optional action, each left null
 * when its part is missing.
 */
package com.vk.superapp.api.dto.birthday

import com.vk.core.extensions.getStringOrNull
import com.vk.superapp.api.dto.widgets.actions.WebAction

import org.json.JSONObject

data class SuperAppBirthdayButton(
    val title: String?,
    val action: WebAction?
) {

    companion object {

        fun parse(json: JSONObject): SuperAppBirthdayButton {
            // The title comes from the "value" key inside the "title" object, and is null when
            // that object is absent.
            val title = json.optJSONObject("title")?.getStringOrNull("value")
            val action = json.optJSONObject("action")?.let {
                WebAction.parse(it)
            }
             return SuperAppBirthdayButton(
                 title = title,
                 action = action,
             )
        }
    }
}
