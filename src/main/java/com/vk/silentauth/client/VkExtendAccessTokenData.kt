/*
 * Value record of a hash, uuid, optional package name and user id, sent in lists via
 * sendExtendedHash.
 */
package com.vk.silentauth.client

import com.vk.dto.common.id.UserId

data class VkExtendAccessTokenData(
    val hash: String,
    val uuid: String,
    val packageName: String?,
    val userId: UserId
)
