// Stand-in for VK's API SDK core (com.vk.api.sdk.utils): hides tokens and signatures in text that
// is logged.
package com.vk.api.sdk.utils

class SecureInfoStripper(private val keys: List<String>) {

    private val pattern = Regex("(${keys.joinToString("|") { Regex.escape(it) }})([\"']?\\s*[=:]\\s*[\"']?)([^&\\s\"',}]+)")

    /**
     * [text] with the value after each of the keys replaced by stars; null stays null.
     */
    fun strip(text: String?): String? = text?.replace(pattern) { it.groupValues[1] + it.groupValues[2] + "***" }

    companion object {
        @JvmField
        val SIGN_STRIPPER_DEFAULT = SecureInfoStripper(
            listOf("access_token", "secret", "sign", "client_secret", "password", "exchange_token", "anonymous_token")
        )
    }
}
