/*
 * Sets up the VK Superapp SDK once per process and starts VK fast login, sending the SDK's
 * silent-token exchange to a callback the caller supplies. Construction runs the SDK setup only
 * when SuperappKit is not yet initialized, and registers this instance's exchanger object with it.
 * showAuthWindow stores the callback and then fires a fast-login button click. The SDK later calls
 * the exchanger, which passes the silent token and uuid to that callback. The callback field is
 * state shared between these two paths, and each showAuthWindow call replaces it.
 */
package ru.zallalin.androidmobile.auth

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.core.content.ContextCompat
import com.vk.api.sdk.VK
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLibverifyInfo
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.SuperappKit
import com.vk.superapp.SuperappKitCommon
import com.vk.superapp.SuperappKitConfig
import com.vk.superapp.bridges.DefaultSuperappUiBridge
import com.vk.superapp.bridges.SuperappUiDesignBridge
import com.vk.superapp.browser.ui.router.BaseSuperrappUiRouter
import com.vk.superapp.core.SuperappConfig
import java.io.File
import java.util.UUID
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.buildConfigHelper
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.localization.LocalizationHelper

@SuppressLint("VisibleForTests")
class AuthVkontakteClient(context: Context) {

    /**
     * Written by showAuthWindow and read when the SDK calls the exchanger; it is null until
     * showAuthWindow has run.
     */
    private var callback: ExchangeSilentTokenCallback? = null

    // Must be initialized before the init block, which hands it to the SDK config
    private val mSilentTokenExchanger = object : VkSilentTokenExchanger() {
        @Throws(InterruptedException::class)
        override fun exchangeSilentToken(
            user: SilentAuthInfo,
            modifiedUser: VkFastLoginModifiedUser?,
            source: SilentAuthSource
        ): Result {
            val token: String = user.token
            val uuid: String = user.uuid

            // A null callback, or a callback that returns null, yields the fixed fallback exchange
            // data built here instead.
            val exchangeData =
                callback?.exchangeSilentToken(token, uuid) ?: AuthVkontakteExchangeData("", 1L)

            // The user token is a fresh random UUID and does not depend on the exchange result.
            // The user id comes from exchangeData.id and becomes 0 when that id is null.
            return Result.Success(
                userToken = generateRandomAccessToken(),
                userId = exchangeData.id ?: 0L
            )

        }
    }

    /**
     * This block is skipped when SuperappKit is already initialized, so only the exchanger of the
     * instance that ran the setup is registered with the SDK.
     */
    init {
        if (SuperappKit.isInitialized().not()) {
            VK.initialize(context)

            val appInfo = SuperappConfig.AppInfo(
                appName = context.getString(R.string.app_name),
                appId = context.resources.getInteger(R.integer.com_vk_sdk_AppId).toString(),
                versionName = "5.9.0"
            )

            // The !! throws if the launcher icon can't be loaded. The same drawable serves as both
            // the 48 and 56 icons.
            val drawable = ContextCompat.getDrawable(
                context,
                R.mipmap.ic_launcher
            )!!

            val uiInfo = VkClientUiInfo(
                icon48 = drawable,
                icon56 = drawable,
                appName = context.getString(R.string.app_name)
            )

            val authModelData = VkClientAuthLibConfig.AuthModelData(
                clientSecret = context.getString(R.string.com_vk_sdk_private_key),
                libverifyInfo = VkClientLibverifyInfo.disabled()
            )

            // The builder takes the global appContext rather than the constructor's context, and
            // the cast throws if appContext is not an Application.
            val superappKitConfig = SuperappKitConfig.Builder(
                appContext as Application
            )
                .setSilentTokenExchanger(silentTokenExchanger = mSilentTokenExchanger)
                .setAuthModelData(authModelData)
                .setAuthUiManagerData(uiInfo)
                .disableMyTrackerAnalytics()
                .isExternalService(true)
                .setUseCodeFlow(false)
                .setLegalInfoLinks(
                serviceUserAgreement = buildConfigHelper.URL_MAIN + context.getString(R.string.terms_of_service_url, LocalizationHelper.LocalizationLanguage.RU.isoCode) + "?apikey=YOUR_API_KEY",
                servicePrivacyPolicy = buildConfigHelper.URL_MAIN + context.getString(R.string.privacy_policy_url, LocalizationHelper.LocalizationLanguage.RU.isoCode) + "?apikey=YOUR_API_KEY"
            )
                .setExternalDir(File(Environment.getExternalStorageDirectory(), "/superapp/"))
                .setApplicationInfo(appInfo)
                .build()

            // The bridges are the base UI router, the dark-theme design bridge below, and the
            // default image bridge.
            SuperappKit.init(
                config = superappKitConfig,
                bridges = SuperappKitCommon.BridgesCore(
                    uiRouterBridge = BaseSuperrappUiRouter(),
                    uiDesignBridge = SuperappUi,
                    uiImageBridge = DefaultSuperappUiBridge
                ),
            )
        }
    }

    /**
     * Reports dark theme as always active to the SDK.
     */
    object SuperappUi : SuperappUiDesignBridge {
        override val isDarkThemeActive: Boolean = true
    }

    private fun generateRandomAccessToken(): String {
        return UUID.randomUUID().toString()
    }

    /***Показать окно авторизации ВКонтакте*/
    fun showAuthWindow(context: Context, callback: ExchangeSilentTokenCallback?) {
        this.callback = callback
        // A throwaway button is created and clicked in code to start the SDK's login flow. The
        // callback is stored on the line before because the exchange runs only after the flow
        // starts.
        VkFastLoginButton(context).callOnClick()
    }

    /**
     * The exchanger may call this on a blocking path, so it is allowed to throw
     * InterruptedException. Returning null makes the exchanger use its fallback data.
     */
    interface ExchangeSilentTokenCallback {
        @Throws(InterruptedException::class)
        fun exchangeSilentToken(silentToken: String, uuid: String): AuthVkontakteExchangeData?
    }

}
