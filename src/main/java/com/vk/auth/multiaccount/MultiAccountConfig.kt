/*
 * Multi-account settings; the default allows three users, sends pushes only for the active user
 * and reports a counter of 0 for every user.
 */
package com.vk.auth.multiaccount

import com.vk.dto.common.id.UserId

data class MultiAccountConfig internal constructor(
    val isActiveUserPushesOnly: Boolean,
    val maxUsers: Int,
    val counterGetter: (userId: UserId) -> Int
) {

    companion object {

        private val DEFAULT_CONFIG = MultiAccountConfig(
            isActiveUserPushesOnly = true,
            maxUsers = 3,
            counterGetter = { 0 }
        )

        val DEFAULT: MultiAccountConfig get() = DEFAULT_CONFIG
    }
}
