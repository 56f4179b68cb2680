package com.vk.auth.external

import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Starts VK ID's external sign-in from a view: through the VK app that offered the user, else
 * through the web page. The sign-in runs in the SDK's OAuth activity (VkClientAuthActivity.OauthActivity),
 * which exchanges the silent token it brings.
 */
class VkExternalAuthDelegate(view: VkExternalAuthContract.View) {

    fun startExternalAuthFlow(user: SilentAuthInfo?): Disposable {
        val argument = user?.applicationProviderPackage?.let { VkExternalAuthStartArgument.OpenProvider(it) }
            ?: VkExternalAuthStartArgument.OpenWeb(null)
        VkClientAuthLib.onLoginServiceClicked(VkOAuthService.VK, VkOAuthService.createVkArgs(argument))
        // The OAuth activity holds the sign-in's own work; nothing is left here to cancel.
        return Disposable.disposed()
    }
}
