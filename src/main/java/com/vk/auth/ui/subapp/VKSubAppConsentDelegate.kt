/*
 * Builds and shows a full-screen bottom-sheet consent screen for a sub-app. It assembles up to
 * three consent entries from the scope lists passed in, and each entry supplies its own scopes
 * through a provider. It then inflates the consent layout, wires in the user avatar, the legal
 * links and the toolbar picture, and shows the sheet. The scopes for the entry from the host app
 * to the connect account come from the network on first request and are kept in a volatile field
 * for later requests.
 */
package com.vk.auth.ui.subapp

import androidx.fragment.app.FragmentActivity
import com.vk.auth.client.R
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.consent.VkConsentScreenContract
import com.vk.auth.ui.consent.VkConsentView
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.ConsentSnapStrategy
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthSubAppInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.ext.styledSak
import io.reactivex.rxjava3.core.Observable

internal class VKSubAppConsentDelegate(
    private val activity: FragmentActivity,
    private val scopeServiceToSubApp: List<VkAuthAppScope>,
    private val scopeConnectToSubApp: List<VkAuthAppScope>,
    private val subAppInfo: VkAuthSubAppInfo
) {
    /**
     * Holds the terms and privacy link providers that showConsentData installs before handing this
     * opener to the consent view.
     */
    private val legalInfoOpenerDelegate = LegalInfoOpenerDelegate(activity)

    // Returns the cached scopes if they were already loaded, otherwise loads and caches them
    private fun getScopeServiceToConnectCacheObservable(): Observable<List<VkAuthAppScope>> =
        scopeServiceToConnectCache?.let {
            Observable.just(it)
        } ?: superappApi.auth.getAppScopes().doOnNext {
            // Once any emission arrives, later provider calls are served from the cache instead of
            // the network. Two calls made before the first request emits both go to the network.
            scopeServiceToConnectCache = it
        }

    @Volatile
    private var scopeServiceToConnectCache: List<VkAuthAppScope>? = null

    /**
     * The flag decides only whether the host-app-to-connect entry is included, while the other two
     * entries depend on their lists being non-empty. For example, with the flag false and both
     * lists empty, the consent screen gets no app entries at all.
     */
    fun showConsentData(needScopeServiceToConnectCache: Boolean) {
        val connectName = activity.getString(R.string.vk_connect_consent_connect_name_vkid)
        val appName = activity.getString(R.string.app_name)
        val subAppName = subAppInfo.name
        // Asks the sub-app icon for the image variant that suits a 56 dp width, converted to
        // pixels for this screen.
        val avatarUrl = subAppInfo.icon.getImageByWidth(Screen.dp(56)).url
        // Each branch of listOfNotNull yields null when its entry is not needed, so disabled
        // entries drop out and the rest keep this order. For example, flag true,
        // scopeServiceToSubApp empty and scopeConnectToSubApp non-empty gives two entries:
        // host→connect, then connect→sub-app.
        val consentData = VkConsentScreenContract.Data(
            serviceName = subAppName,
            serviceIcon = VkConsentScreenContract.ServiceIcon.Remote(
                url = avatarUrl,
                isCircle = true
            ),
            consentApps = listOfNotNull(
                if (needScopeServiceToConnectCache) {
                    // The scopes for this entry are loaded lazily through the cached observable
                    // rather than passed in up front.
                    VkConsentScreenContract.Data.ConsentApp(
                        appName = appName,
                        description = activity.getString(
                            R.string.vk_connect_consent_send_data,
                            appName,
                            connectName
                        ),
                        scopesProvider = ::getScopeServiceToConnectCacheObservable
                    )
                } else {
                    null
                },
                if (scopeServiceToSubApp.isNotEmpty()) {
                    // The scopes are already known here, so they are wrapped in an observable that
                    // emits the given list once.
                    VkConsentScreenContract.Data.ConsentApp(
                        appName = subAppName,
                        description = activity.getString(
                            R.string.vk_connect_consent_send_data,
                            appName,
                            subAppName
                        ),
                        scopesProvider = { Observable.just(scopeServiceToSubApp) }
                    )
                } else {
                    null
                },
                if (scopeConnectToSubApp.isNotEmpty()) {
                    // This entry describes data passed from the connect account to the sub-app, so
                    // connect is the sender in the description.
                    VkConsentScreenContract.Data.ConsentApp(
                        appName = connectName,
                        description = activity.getString(
                            R.string.vk_connect_consent_send_data,
                            connectName,
                            subAppName
                        ),
                        scopesProvider = { Observable.just(scopeConnectToSubApp) }
                    )
                } else {
                    null
                }
            )
        )

        // Inflated with a null parent because the view is given to the bottom sheet rather than
        // attached to an existing hierarchy.
        val consentView = activity.layoutInflater.inflate(
            R.layout.vk_apps_vk_connect_scopes,
            null
        )
        val consentScopesView = consentView.findViewById<VkConsentView>(R.id.vk_apps_vkc_consent_view)
        consentScopesView.setAvatarUrl(superappAuth.getAvatarUrl())
        consentScopesView.setConsentData(consentData)

        // The link providers are set before the opener is attached to the view, so the legal links
        // open from the same providers that consentData exposes.
        legalInfoOpenerDelegate.setServiceLinkProviders(
            termsLinkProvider = consentData.serviceTermsLinkProvider,
            privacyLinkProvider = consentData.servicePrivacyLinkProvider
        )
        consentScopesView.setLegalInfoOpenerDelegate(legalInfoOpenerDelegate)
        (consentView.findViewById<VkAuthToolbar>(R.id.vk_apps_vkc_toolbar))
            .setPicture(VkConnectToolbarUtils.getToolbarPicture(activity))
        // The sheet is shown full screen with no built-in toolbar or content padding, because the
        // inflated layout has its own toolbar. Snapping follows the consent view, and the sheet is
        // shown under the tag "vkAuthSubApp".
        ModalBottomSheet.Builder(activity).styledSak()
            .setView(consentView)
            .setContentBottomPadding(0)
            .setContentTopPadding(0)
            .setWithoutToolbar(true)
            .setBackgroundFullScreenColor(R.attr.vk_background_content)
            .fullScreen(
                snapStrategy = ConsentSnapStrategy(
                    view = consentView
                )
            )
            .show("vkAuthSubApp")
    }

    companion object
}
