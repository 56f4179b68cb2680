package com.vk.auth.accountmanager

import com.vk.dto.common.id.UserId

/** A signed-in VK account as the system's AccountManager keeps it. */
data class AccountManagerData(
    val userId: UserId,
    val username: String,
    val accessToken: String,
    val secret: String?,
    val expiresInSec: Int,
    val trustedHash: String?,
    val createdMs: Long,
    val ordinal: Int
) {
    val uid: UserId get() = userId
}
