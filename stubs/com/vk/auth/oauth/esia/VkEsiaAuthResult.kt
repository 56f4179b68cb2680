// Stand-in for VK's ESIA (Gosuslugi) sign-in module (com.vk.auth.oauth.esia, not served by the
// registry): the outcome of an ESIA sign-in.
package com.vk.auth.oauth.esia

sealed class VkEsiaAuthResult {
    class Success(val authCode: String) : VkEsiaAuthResult()
    object Fail : VkEsiaAuthResult()
    object Invalid : VkEsiaAuthResult()
}
