package com.vk.superapp.api.internal.requests.app

/**
 * What a mini app should suggest to the user, when, and whether to offer it again later.
 */
data class AddActionSuggestion(
    val needToShowOnStart: Boolean,
    val offerAgain: Boolean,
    val timeToShowAction: Long,
    val action: Action,
    val recommendationType: String
) {
    enum class Action { NONE, RECOMMEND, ADD_TO_MAIN_SCREEN, RECOMMENDATION_FROM_NOTIFICATION, NOTIFICATIONS_AUTO_PERMISSION }
}
