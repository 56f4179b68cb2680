package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument

/**
 * The services a user can sign in with besides VK ID's own screens; silent-auth extras name one
 * under [KEY_SERVICE].
 */
enum class VkOAuthService {
    VK, OK, MAILRU, GOOGLE, FAKE_VK, ESIA, SBER, TINKOFF, YANDEX;

    /** The service's name in the host's external sign-in and linking; VK's own sign-ins have none. */
    val serviceName: String? get() = name.lowercase().takeUnless { this == VK || this == FAKE_VK }

    companion object {
        private const val KEY_SERVICE = "oauth_service"

        fun read(extras: Bundle?): VkOAuthService? =
            extras?.getString(KEY_SERVICE)?.let { name -> values().firstOrNull { it.name == name } }

        fun write(service: VkOAuthService, extras: Bundle = Bundle()): Bundle =
            extras.apply { putString(KEY_SERVICE, service.name) }

        /** The arguments that VkOAuthManager.authWithVk reads. */
        fun createVkArgs(argument: VkExternalAuthStartArgument): Bundle =
            Bundle().apply { putParcelable("vk_start_arg", argument) }
    }
}
