package com.vk.superapp.api.dto.widgets.actions

import kotlinx.parcelize.Parcelize

/**
 * Opens an app installed on the device by its deep link, or its package's store page.
 */
@Parcelize
data class WebActionOpenNativeApp(
    val deepLink: String?,
    val packageName: String,
    override val fallbackAction: WebAction?,
    override val accessibilityLabel: String?,
    override val type: String
) : WebAction()
