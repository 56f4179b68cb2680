// Stand-in for VK's Mail.ru sign-in module (com.vk.oauth.mail, not served by the registry): there is
// no Mail.ru account on the device, so a silent login always fails.
package com.vk.oauth.mail

object VkMailOAuthHelper {

    fun startSilentLogin(phone: String, onSuccess: (String, String) -> Unit, onError: (String) -> Unit) {
        onError("Mail.ru sign-in is not available")
    }
}
