package com.vk.superapp.browser.internal.utils

import io.reactivex.rxjava3.core.Observable

/**
 * Whether the user let the mini app have a piece of their data.
 */
interface VkUiPermissionsHandler {

    fun hasPermissionAsync(permission: Permissions): Observable<Boolean>

    /**
     * Keeps the user's consent to [permission]; true when it was kept.
     */
    fun addPermission(permission: Permissions): Observable<Boolean>

    enum class Permissions {
        EMAIL,
        PHONE,
        GEO
    }
}
