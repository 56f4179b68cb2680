// Stand-in for VK's Tinkoff ID sign-in module (com.vk.oauth.tinkoff, not served by the registry):
// the client id and redirect address the sign-in SDK reads (the app's resources, if it names
// them); starting a Tinkoff sign-in opens nothing, so no activity result is Tinkoff's.
package com.vk.oauth.tinkoff

import android.app.Activity
import android.content.Context
import android.content.Intent

class VkTinkoffOAuthManager private constructor() {

    fun startOAuth(activity: Activity, appToAppEnabled: Boolean) = Unit

    fun processActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkTinkoffOAuthResult = VkTinkoffOAuthResult.Invalid

    companion object {
        fun newInstance(): VkTinkoffOAuthManager = VkTinkoffOAuthManager()

        fun getClientId(context: Context): String = context.stringByName("vk_tinkoff_client_id")

        fun getRedirectUri(context: Context): String = context.stringByName("vk_tinkoff_redirect_url")

        private fun Context.stringByName(name: String): String {
            val id = resources.getIdentifier(name, "string", packageName)
            return if (id == 0) "" else getString(id)
        }
    }
}

sealed class VkTinkoffOAuthResult {
    class SuccessAuthCode(val authCode: String, val codeVerifier: String?) : VkTinkoffOAuthResult()
    class SuccessAccessToken(val accessToken: String) : VkTinkoffOAuthResult()
    object Error : VkTinkoffOAuthResult()
    object Invalid : VkTinkoffOAuthResult()
}
