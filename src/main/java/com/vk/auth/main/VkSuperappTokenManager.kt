package com.vk.auth.main

/**
 * Supplies the superapp token; the token may be null and fetching may throw.
 */
interface VkSuperappTokenManager {

    /**
     * Returns the superapp token.
     *
     * @param forceNew if true, a cached token must not be returned
     */
    @Throws(Exception::class)
    fun getSuperappToken(forceNew: Boolean): String?

    /**
     * Called when the given superapp token turned out to be invalid.
     */
    fun onInvalidSuperappToken(superappToken: String) = Unit

    /**
     * DUMMY never has a token and ignores invalid-token reports through the default no-op.
     */
    companion object {
        @Suppress("ObjectPropertyName")
        private val dummy = object : VkSuperappTokenManager {
            override fun getSuperappToken(forceNew: Boolean): String? = null
        }

        internal val DUMMY: VkSuperappTokenManager
            get() = dummy
    }
}
