/*
 * Supplies the credentials list that the API manager reads lazily, built from whatever access
 * token VkClientAuthLib currently resolves. The result always holds exactly one entry: the stored
 * token's fields copied one to one, or a fixed entry when no token exists.
 */
package com.vk.auth.main

import com.vk.api.sdk.VKApiCredentials
import com.vk.dto.common.id.UserId

internal class CredentialsListProvider : () -> List<VKApiCredentials> {

    override fun invoke(): List<VKApiCredentials> {
        val accessToken = VkClientAuthLib.getAccessToken()
        return if (accessToken == null) {
            // No token: a single entry with a blank token, no secret, zero expiry and creation
            // time, and the default user id.
            listOf(VKApiCredentials("", null, 0, 0L, UserId.DEFAULT))
        } else {
            listOf(
                VKApiCredentials(
                    accessToken = accessToken.accessToken,
                    secret = accessToken.secret,
                    expiresInSec = accessToken.expiresInSec,
                    createdMs = accessToken.createdMs,
                    userId = accessToken.userId
                )
            )
        }
    }
}
