package com.vk.auth.api.xowner

/**
 * Which API methods the client sends with the X-Owner header.
 */
class XOwnerConfig(
    val isEnabled: Boolean,
    val apiMethods: Set<String>
) {
    companion object {
        @JvmField
        val DISABLED = XOwnerConfig(false, emptySet())
    }
}
