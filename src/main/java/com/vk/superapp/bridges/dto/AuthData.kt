/*
 * Groups a user's access token, secret, expiry seconds and creation time, using data-class
 * equality.
 */
package com.vk.superapp.bridges.dto

import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId

data class AuthData (
    val accessToken: String?,
    val userId: UserId,
    val secret: String?,
    val expiresInSec: Int,
    val createdMs: Long
) {
    /**
     * Accepts a raw Long user id and wraps it with toUserId before delegating to the primary
     * constructor.
     */
    constructor(
        accessToken: String?,
        userId: Long,
        secret: String?,
        expiresIn: Int,
        createdMs: Long
    ) : this(accessToken, userId.toUserId(), secret, expiresIn, createdMs)
}
