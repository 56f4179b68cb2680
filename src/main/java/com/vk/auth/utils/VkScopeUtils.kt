package com.vk.auth.utils

import com.vk.auth.common.R
import com.vk.superapp.api.dto.auth.VkAuthAppScope

/**
 * The icon a consent screen shows beside a scope: the services icon for every scope.
 */
object VkScopeUtils {
    @Suppress("UNUSED_PARAMETER")
    fun iconForScope(scope: VkAuthAppScope): Int = R.drawable.vk_icon_services_outline_28
}
