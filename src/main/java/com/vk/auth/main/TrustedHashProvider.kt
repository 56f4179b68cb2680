package com.vk.auth.main

import com.vk.dto.common.id.UserId

interface TrustedHashProvider {

    /**
     * @return trustedHash
     */
    fun get(): String?

    /**
     * @param uid on which to save [trustedHash]
     */
    fun save(uid: UserId, trustedHash: String)

    /**
     * Clear all saved trustedHashes
     */
    fun clearAll()

    companion object {
        // No-op provider: nothing is ever stored and get always returns null.
        val DUMMY: TrustedHashProvider = object : TrustedHashProvider {
            override fun get(): String? = null
            override fun save(uid: UserId, trustedHash: String) = Unit
            override fun clearAll() = Unit
        }
    }

}
