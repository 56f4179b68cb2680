package com.vk.superapp.api.dto.group

import com.vk.superapp.api.dto.app.AppIntent

/**
 * Whether a community may message the user, and for which purposes the user allowed it.
 */
data class WebGroupMessageStatus(
    val isAllowed: Boolean,
    val intents: List<AppIntent>
)
