// Stand-in for VK's Sber ID sign-in module (com.vk.oauth.sber, not served by the registry): the
// client id and redirect address the sign-in SDK reads (the app's resources, if it names them);
// no Sber ID sign-in runs here, so no activity result is Sber's.
package com.vk.oauth.sber

import android.content.Context
import android.content.Intent

object VkSberOauthManager {

    fun getCliendId(context: Context): String = context.stringByName("vk_sber_client_id")

    fun getRedirectUri(context: Context): String = context.stringByName("vk_sber_redirect_url")

    fun onActivityResult(data: Intent?, requestCode: Int): SberOauthResult = SberOauthResult.Invalid

    private fun Context.stringByName(name: String): String {
        val id = resources.getIdentifier(name, "string", packageName)
        return if (id == 0) "" else getString(id)
    }
}

sealed class SberOauthResult {
    class Success(val authCode: String, val nonce: String?) : SberOauthResult()
    object Error : SberOauthResult()
    object Invalid : SberOauthResult()
}
