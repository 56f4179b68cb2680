// Stand-in for VK's Yandex sign-in module (com.vk.oauth.yandex, not served by the registry): the
// client id and redirect address the sign-in SDK reads (the app's resources, if it names them);
// no Yandex sign-in runs here, so no activity result is Yandex's.
package com.vk.oauth.yandex

import android.content.Context
import android.content.Intent

object VkYandexOauthManager {

    fun getClientId(context: Context): String = context.stringByName("vk_yandex_client_id")

    fun getRedirectUri(context: Context): String = context.stringByName("vk_yandex_redirect_url")

    fun onActivityResult(data: Intent?, requestCode: Int): VkYandexOAuthResult = VkYandexOAuthResult.Invalid

    private fun Context.stringByName(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else getString(id)
    }
}

sealed class VkYandexOAuthResult {
    class Success(val token: String) : VkYandexOAuthResult()
    object Error : VkYandexOAuthResult()
    object Invalid : VkYandexOAuthResult()
}
