// Stand-in for VK's API SDK core (com.vk.api.sdk.auth): a user's token, kept in the config's
// key-value storage.
package com.vk.api.sdk.auth

import com.vk.api.sdk.VKKeyValueStorage
import com.vk.dto.common.id.UserId

class VKAccessToken(
    val userId: UserId,
    token: String,
    val secret: String?,
    val expiresInSec: Int = 0,
    val createdMs: Long = System.currentTimeMillis(),
) {
    val accessToken: String = token

    /**
     * A token with no expiry (0) stays valid; otherwise until createdMs plus expiresInSec.
     */
    val isValid: Boolean
        get() = expiresInSec <= 0 || createdMs + expiresInSec * 1000L > System.currentTimeMillis()

    fun save(storage: VKKeyValueStorage) {
        storage.put(KEY_USER_ID, userId.value.toString())
        storage.put(KEY_ACCESS_TOKEN, accessToken)
        if (secret != null) storage.put(KEY_SECRET, secret) else storage.remove(KEY_SECRET)
        storage.put(KEY_EXPIRES_IN, expiresInSec.toString())
        storage.put(KEY_CREATED, createdMs.toString())
    }

    companion object {
        private const val KEY_USER_ID = "vk_user_id"
        private const val KEY_ACCESS_TOKEN = "vk_access_token"
        private const val KEY_SECRET = "vk_secret"
        private const val KEY_EXPIRES_IN = "vk_expires_in"
        private const val KEY_CREATED = "vk_created"

        /**
         * The saved token, or null when none is saved.
         */
        fun restore(storage: VKKeyValueStorage): VKAccessToken? {
            val token = storage.get(KEY_ACCESS_TOKEN) ?: return null
            val userId = storage.get(KEY_USER_ID)?.toLongOrNull() ?: return null
            return VKAccessToken(
                userId = UserId(userId),
                token = token,
                secret = storage.get(KEY_SECRET),
                expiresInSec = storage.get(KEY_EXPIRES_IN)?.toIntOrNull() ?: 0,
                createdMs = storage.get(KEY_CREATED)?.toLongOrNull() ?: 0L,
            )
        }

        fun remove(storage: VKKeyValueStorage) {
            listOf(KEY_USER_ID, KEY_ACCESS_TOKEN, KEY_SECRET, KEY_EXPIRES_IN, KEY_CREATED).forEach(storage::remove)
        }
    }
}
