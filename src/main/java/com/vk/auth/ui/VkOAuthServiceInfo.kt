package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.ui.CustomOauthViewProvider

/**
 * How an outside sign-in service shows among the sign-in screen's buttons: its icon, its login
 * text, where the icon sits and, for a service that draws its own, the view's provider.
 */
enum class VkOAuthServiceInfo(
    val oAuthService: VkOAuthService,
    @StringRes private val loginText: Int,
    val iconGravity: VkExternalServiceLoginButton.VkIconGravity = VkExternalServiceLoginButton.VkIconGravity.START,
    val customViewProvider: Lazy<CustomOauthViewProvider>? = null,
    @DrawableRes private val icon28: Int = R.drawable.vk_icon_oauth_service_28
) {
    VK(VkOAuthService.VK, R.string.vk_oauth_login_vk),
    OK(VkOAuthService.OK, R.string.vk_oauth_login_ok),
    MAILRU(VkOAuthService.MAILRU, R.string.vk_oauth_login_mailru),
    GOOGLE(VkOAuthService.GOOGLE, R.string.vk_oauth_login_google),
    ESIA(VkOAuthService.ESIA, R.string.vk_oauth_login_esia),
    SBER(VkOAuthService.SBER, R.string.vk_oauth_login_sber),
    TINKOFF(VkOAuthService.TINKOFF, R.string.vk_oauth_login_tinkoff),
    YANDEX(VkOAuthService.YANDEX, R.string.vk_oauth_login_yandex);

    fun getIcon28(context: Context): Drawable? = AppCompatResources.getDrawable(context, icon28)

    fun getLoginText(context: Context): String = context.getString(loginText)

    companion object {
        /**
         * The service's info; null for a service with no button (FAKE_VK).
         */
        fun fromOAuthService(service: VkOAuthService): VkOAuthServiceInfo? = values().firstOrNull { it.oAuthService == service }
    }
}
