/*
 * Builds the client id and redirect URL pair for one OAuth service by asking that service's own
 * SDK or manager object. Most of these read from the Android Context. The when picks a branch by
 * service, and each branch only copies two values into the data class, so nothing is cached and
 * each call queries the providers again.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.oauth.sber.VkSberOauthManager
import com.vk.oauth.tinkoff.VkTinkoffOAuthManager
import com.vk.oauth.yandex.VkYandexOauthManager
import ru.mail.auth.sdk.MailRuAuthSdk

/**
 * Plain value holder whose equality is defined by both strings.
 */
internal data class OAuthParams(
    val clientId: String,
    val redirectUrl: String,
) {

    companion object {
        fun createOAuthParams(context: Context, service: VkOAuthService): OAuthParams {
            // A service with no branch here, such as FAKE_VK, falls to else and throws
            // IllegalStateException through error(), so callers must pass only the services
            // handled below.
            return when (service) {
                VkOAuthService.MAILRU -> {
                    // The SDK singleton is fetched twice, once for each field.
                    OAuthParams(
                        clientId = MailRuAuthSdk.getInstance().oAuthParams.clientId,
                        redirectUrl = MailRuAuthSdk.getInstance().oAuthParams.redirectUrl,
                    )
                }
                VkOAuthService.OK -> {
                    OAuthParams(
                        clientId = VkOkOauthManager.getAppId(context),
                        redirectUrl = VkOkOauthManager.okRedirectUri,
                    )
                }
                VkOAuthService.ESIA -> {
                    // The client id depends on the useEsiaTestDomain flag read from AuthLibBridge
                    // at call time, while the redirect URL ignores that flag.
                    OAuthParams(
                        clientId = VkEsiaOauthManager.getEsiaClientId(
                            context,
                            AuthLibBridge.signUpModel.useEsiaTestDomain,
                        ),
                        redirectUrl = VkEsiaOauthManager.getEsiaRedirectUrl(context),
                    )
                }
                VkOAuthService.SBER -> {
                    OAuthParams(
                        clientId = VkSberOauthManager.getCliendId(context),
                        redirectUrl = VkSberOauthManager.getRedirectUri(context),
                    )
                }
                VkOAuthService.YANDEX -> {
                    OAuthParams(
                        clientId = VkYandexOauthManager.getClientId(context),
                        redirectUrl = VkYandexOauthManager.getRedirectUri(context),
                    )
                }
                VkOAuthService.TINKOFF -> {
                    OAuthParams(
                        clientId = VkTinkoffOAuthManager.getClientId(context),
                        redirectUrl = VkTinkoffOAuthManager.getRedirectUri(context),
                    )
                }
                else -> error("Unsupported service $service")
            }
        }
    }
}
