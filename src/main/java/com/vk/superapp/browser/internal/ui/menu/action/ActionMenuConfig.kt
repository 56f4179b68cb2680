/*
 * Holds the inputs for building the action menu: the app, recommendation data and whether it
 * loaded, two hint flags, and one toggle per menu action. It has no logic, and typeToggle is its
 * only nullable toggle.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.superapp.api.dto.app.WebApiApplication

internal class ActionMenuConfig(
    val app: WebApiApplication,
    val recommendationsLoaded: Boolean,
    val isShowAddToProfileHint: Boolean,
    val isShowBadgesHint: Boolean,
    val recommendations: List<RecommendationItem>?,
    val recommendationsTitle: String?,
    val debugItemToggle: Toggle<OtherAction>,
    val favoritesToggle: Toggle<HorizontalAction>,
    val typeToggle: Toggle<HorizontalAction?>?,
    val notificationsToggle: Toggle<OtherAction>,
    val deleteToggle: Toggle<OtherAction>,
    val addToProfileToggle: Toggle<OtherAction>,
    val badgesToggle: Toggle<OtherAction>,
    val recommendedToggle: Toggle<HorizontalAction>
)
