package com.vk.auth.ui.consent

import android.graphics.drawable.Drawable
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.main.TermsLink
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.bridges.superappApi
import io.reactivex.rxjava3.core.Observable

/**
 * The consent screen: a service asks, for each of its apps, for the scopes that app gets; the
 * user sees the apps, the selected app's description and scopes, and the service's legal links.
 */
interface VkConsentScreenContract {

    interface View {
        fun updateConsentData(
            serviceName: String,
            serviceIcon: ServiceIcon,
            isMiniApp: Boolean,
            serviceCustomLinksProvider: (() -> List<TermsLink>)?
        )

        fun showApps(apps: List<ConsentAppUI>)

        fun showSubAppConsentData()

        fun setConsentDescription(description: String?)

        fun showAppScopes(scopes: List<ScopeUI>)

        fun showProgress()

        fun hideProgress()

        fun showError()
    }

    interface Presenter {
        fun onAttach()

        fun onDetach()

        fun onLinkClicked(link: String)

        fun onRetryClicked()

        fun selectApp(app: ConsentAppUI)

        fun setConsentData(consentData: Data)

        fun setLegalInfoOpenerDelegate(legalInfoOpenerDelegate: LegalInfoOpenerDelegate)
    }

    sealed class ServiceIcon(val isCircle: Boolean) {
        class Local(val drawable: Drawable?, isCircle: Boolean) : ServiceIcon(isCircle)

        class Remote(val url: String?, isCircle: Boolean) : ServiceIcon(isCircle)
    }

    data class ConsentAppUI(val consentApp: Data.ConsentApp, val isSelected: Boolean)

    data class ScopeUI(val title: String, val description: String, val icon: Int)

    data class Data(
        val serviceName: String,
        val serviceIcon: ServiceIcon,
        val consentApps: List<ConsentApp>,
        val serviceTermsLinkProvider: () -> String = { AuthLibBridge.signUpModel.getTermsLink() },
        val servicePrivacyLinkProvider: () -> String = { AuthLibBridge.signUpModel.getPrivacyLink() },
        val serviceCustomLinksProvider: (() -> List<TermsLink>)? = null,
        val isMiniApp: Boolean = false
    ) {
        /**
         * One app of the service: its name, what it gets (shown above its scopes) and its scopes.
         */
        data class ConsentApp(
            val appName: String,
            val description: String?,
            val scopesProvider: () -> Observable<List<VkAuthAppScope>>
        )

        companion object {
            val DUMMY = Data("", ServiceIcon.Local(null, false), emptyList())

            /**
             * One app, the service itself, with the service's scopes.
             */
            fun getDefaultData(title: String, serviceIcon: ServiceIcon) = Data(
                serviceName = title,
                serviceIcon = serviceIcon,
                consentApps = listOf(ConsentApp(title, null) { superappApi.auth.getAppScopes() })
            )
        }
    }
}
