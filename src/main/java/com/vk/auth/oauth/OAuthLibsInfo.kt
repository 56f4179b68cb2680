/*
 * Finds which optional OAuth integrations are on the classpath by trying to load one marker class
 * per service. A service counts as present only if Class.forName succeeds for its class name.
 */
package com.vk.auth.oauth

object OAuthLibsInfo {

    private val dependencyClassNames = mapOf(
        VkOAuthService.MAILRU to "com.vk.oauth.mail.VkMailOAuthHelper",
        VkOAuthService.OK to "com.vk.oauth.ok.VkOkAuthActivity",
        VkOAuthService.ESIA to "com.vk.auth.oauth.esia.VkEsiaOauthManager",
        VkOAuthService.FAKE_VK to "com.vk.auth.self.ui.VkFullscreenSelfLoginView",
        VkOAuthService.SBER to "com.vk.oauth.sber.VkSberOauthManager",
        VkOAuthService.YANDEX to "com.vk.oauth.yandex.VkYandexOAuthActivity",
        VkOAuthService.TINKOFF to "com.vk.oauth.tinkoff.VkTinkoffOAuthManager",
    )

    /**
     * Keeps the map's insertion order, and services with no map entry are never listed.
     */
    fun getOAuthDependencies(): List<VkOAuthService> = dependencyClassNames
        .filterValues {
            kotlin.runCatching {
                Class.forName(it)
            }.isSuccess
        }.keys.toList()

    fun isDependencyAdded(service: VkOAuthService): Boolean {
        return kotlin.runCatching {
            // A service with no map entry returns false without trying a class load.
            Class.forName(dependencyClassNames[service] ?: return false)
        }.isSuccess
    }
}
