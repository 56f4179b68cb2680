// Stand-in for VK's Sber ID sign-in module (com.vk.oauth.sber, not served by the registry): holds
// the app verification code of the current Sber sign-in.
package com.vk.oauth.sber.model

object VkAppVerifyCodeHolder {
    var appVerifyCode: String? = null
}
