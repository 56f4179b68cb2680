/*
 * Routes navigation out of the passport screen and out of SAT authentication. Phone confirmation
 * and password entry go straight to VkSatAuthenticatorRouter. The passport, VK Pay and VK Combo
 * entries first record an event through the shared analyticsProvider, then run an optional
 * callback. When that callback is null or returns true, the router performs its default
 * navigation: either VkClientAuthLib.openPassport or resolving an app link through
 * superappLinksBridge. Only one link resolution is kept alive at a time, in linkSubscription.
 */
package com.vk.auth.passport

import android.content.Context
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.satauth.VkSatAuthenticatorContract
import com.vk.auth.satauth.VkSatAuthenticatorRouter
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.disposables.Disposable

internal class VkPassportRouter(
    private val context: Context
) : VkSatAuthenticatorContract.Router, VkPassportContract.Router {

    private val satRouter = VkSatAuthenticatorRouter(context)
    private val analyticsProvider = VkPassportContract.AnalyticsProvider()
    /**
     * Holds the pending link resolution. openVkComboLink and openVkPayLink dispose it before
     * starting a new one, so an earlier request's result or error is no longer delivered once a
     * newer link is requested.
     */
    private var linkSubscription: Disposable? = null

    fun onDataShowed() {
        analyticsProvider.onShowed()
    }

    fun setFlowType(type: String?) {
        analyticsProvider.setFlowTypeField(type)
    }

    fun setFlowService(flowService: String) {
        analyticsProvider.setFlowService(flowService)
    }

    override fun openAuthAfterPhoneConfirmation(data: VkValidatePhoneRouterInfo) {
        satRouter.openAuthAfterPhoneConfirmation(data)
    }

    override fun openEnterPassword(data: VkAskPasswordData) {
        satRouter.openEnterPassword(data)
    }

    override fun openPassportVkUi(passport: (() -> Boolean)?) {
        analyticsProvider.onEnterLkAnalytics()
        // A false result means the caller handled navigation itself, so the passport is not
        // opened. The analytics event above is recorded either way.
        if (passport == null || passport()) {
            VkClientAuthLib.openPassport(context)
        }
    }

    override fun openBindCardInVkPay(vkPay: ((Boolean) -> Boolean)?) {
        analyticsProvider.onVkPayAnalytics()
        // Passes false here while openVkPay passes true, so a single callback can tell the two
        // entries apart. The default target is the VK Pay link with an empty query.
        if (vkPay == null || vkPay(false)) {
            openVkPayDefault(this)
        }
    }

    override fun openVkPay(vkPay: ((Boolean) -> Boolean)?) {
        analyticsProvider.onVkPayAnalytics()
        if (vkPay == null || vkPay(true)) {
            // The query is appended directly to the VK Pay app link path, whereas openVkPayDefault
            // appends an empty string and opens the bare path.
            openVkPayLink("#promo=vkconnect-sign-up")
        }
    }

    override fun openVkPayOpen(vkPay: (() -> Boolean)?) {
        analyticsProvider.onVkPayAnalytics()
        if (vkPay == null || vkPay()) {
            openVkPayDefault(this)
        }
    }

    override fun openVkComboHasSubscription(vkCombo: ((Boolean) -> Boolean)?) {
        analyticsProvider.onVkComboAnalytics()
        if (vkCombo == null || vkCombo(true)) {
            openVkComboLink()
        }
    }

    override fun openVkComboNoSubscription(vkCombo: ((Boolean) -> Boolean)?) {
        analyticsProvider.onVkComboAnalytics()
        if (vkCombo == null || vkCombo(false)) {
            openVkComboLink()
        }
    }

    private fun openVkComboLink() {
        linkSubscription?.dispose()
        linkSubscription = superappLinksBridge
            .resolveUri(
                context,
                VkUiAppIds.APP_ID_VK_COMBO.appLinkPath(),
                APP_ID_ECO_MENU
            )
            .subscribe({ onComboResolved(it) }, { logComboError(it) })
    }

    private fun onComboResolved(unit: Unit) {}

    private fun logComboError(e: Throwable) {
        WebLogger.e(e)
    }

    private fun openVkPayLink(query: String) {
        linkSubscription?.dispose()
        linkSubscription = superappLinksBridge
            .resolveUri(
                context,
                VkUiAppIds.APP_ID_VK_PAY.appLinkPath() + query,
                APP_ID_ECO_MENU
            )
            .subscribe({ onVkPayResolved(it) }, { logVkPayError(it) })
    }

    private fun onVkPayResolved(unit: Unit) {}

    private companion object {
        private const val APP_ID_ECO_MENU = "eco_menu"

        fun openVkPayDefault(router: VkPassportRouter) = router.openVkPayLink("")

        fun logVkPayError(e: Throwable) {
            WebLogger.e(e)
        }
    }
}
