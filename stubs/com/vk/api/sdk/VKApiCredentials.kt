// Stand-in for VK's API SDK core (com.vk.api.sdk): the token a call is signed with.
package com.vk.api.sdk

import com.vk.dto.common.id.UserId

data class VKApiCredentials(
    val accessToken: String,
    val secret: String?,
    val expiresInSec: Int,
    val createdMs: Long,
    val userId: UserId,
) {
    /**
     * A token with no expiry (0) stays valid; otherwise until createdMs plus expiresInSec.
     */
    val isValid: Boolean
        get() = accessToken.isNotEmpty() &&
            (expiresInSec <= 0 || createdMs + expiresInSec * 1000L > System.currentTimeMillis())
}
