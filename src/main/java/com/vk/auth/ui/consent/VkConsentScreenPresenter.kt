/*
 * Drives the consent screen view: it holds the consent data, which starts as data built from the
 * client info or as DUMMY, passes the service name, icon and links to the view, builds a list of
 * selectable apps and loads the selected app's scopes through an Rx observable. Scope loading
 * works only after onAttach, because loadAppScopes returns early while detached. onDetach disposes
 * any pending request. Each new load disposes the previous subscription, so only one scope request
 * is alive at a time. Registration funnel events are reported only when the data is not a mini
 * app.
 */
package com.vk.auth.ui.consent

import android.content.Context
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.main.VkClientUiInfo
import com.vk.auth.utils.VkScopeUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

internal class VkConsentScreenPresenter(
    context: Context,
    private val view: VkConsentScreenContract.View
) : VkConsentScreenContract.Presenter {

    /**
     * Current scope subscription; it is replaced on each load and cleared on detach, so a late
     * result cannot reach a detached view.
     */
    private var disposable: Disposable? = null
    /**
     * Gates view refreshes and scope loading; set true in onAttach and false in onDetach.
     */
    private var attached = false
    /**
     * Falls back to DUMMY when there is no client info.
     */
    private var consentData = AuthLibBridge.clientInfo?.toConsentData() ?: VkConsentScreenContract.Data.DUMMY
    private var legalInfoOpenerDelegate = LegalInfoOpenerDelegate(context)
    /**
     * UI wrappers around consentData.consentApps with selection flags; populateApps rebuilds them
     * all unselected, and selectApp then marks the chosen one.
     */
    private var consentAppUis = listOf<VkConsentScreenContract.ConsentAppUI>()

    init {
        // attached is still false here, so this only hands the link providers to the delegate.
        applyConsentData(consentData)
    }

    override fun onAttach() {
        if (!consentData.isMiniApp) {
            RegistrationFunnel.onProceedToConsentScreen()
        }
        attached = true
        view.updateConsentData(
            consentData.serviceName,
            consentData.serviceIcon,
            consentData.isMiniApp,
            consentData.serviceCustomLinksProvider
        )
        populateApps()
    }

    override fun onDetach() {
        attached = false
        disposable?.dispose()
        disposable = null
        if (!consentData.isMiniApp) {
            RegistrationFunnel.onReturnFromConsentScreen()
        }
    }

    override fun onLinkClicked(link: String) {
        legalInfoOpenerDelegate.handleUrl(link)
    }

    override fun onRetryClicked() {
        // Retries the selected app, or the first app when none is selected; with an empty app list
        // nothing is loaded.
        val appToRetry = consentAppUis.firstOrNull { it.isSelected }?.consentApp ?: consentData.consentApps.firstOrNull()
        appToRetry?.scopesProvider?.let { loadAppScopes(it.invoke()) }
    }

    override fun selectApp(app: VkConsentScreenContract.ConsentAppUI) {
        // Selection compares consentApp by equality; e.g. apps [A, B] with B chosen become
        // [A=false, B=true].
        consentAppUis = consentAppUis.map { it.copy(isSelected = it.consentApp == app.consentApp) }
        view.showApps(consentAppUis)

        val appToSelect = app.consentApp
        view.setConsentDescription(appToSelect.description)
        // Has no effect while detached, because loadAppScopes returns early.
        loadAppScopes(appToSelect.scopesProvider.invoke())
    }

    override fun setConsentData(consentData: VkConsentScreenContract.Data) {
        this.consentData = consentData
        legalInfoOpenerDelegate.setServiceLinkProviders(consentData.serviceTermsLinkProvider, consentData.servicePrivacyLinkProvider, consentData.serviceCustomLinksProvider)

        // While attached, the view is refreshed at once with the new service data.
        if (attached) {
            view.updateConsentData(
                this.consentData.serviceName,
                this.consentData.serviceIcon,
                this.consentData.isMiniApp,
                this.consentData.serviceCustomLinksProvider
            )
            populateApps()
        }

        populateApps()
    }

    override fun setLegalInfoOpenerDelegate(legalInfoOpenerDelegate: LegalInfoOpenerDelegate) {
        this.legalInfoOpenerDelegate = legalInfoOpenerDelegate
    }

    private fun applyConsentData(consentData: VkConsentScreenContract.Data) {
        legalInfoOpenerDelegate.setServiceLinkProviders(consentData.serviceTermsLinkProvider, consentData.servicePrivacyLinkProvider, consentData.serviceCustomLinksProvider)
        if (attached) {
            view.updateConsentData(
                this.consentData.serviceName,
                this.consentData.serviceIcon,
                this.consentData.isMiniApp,
                this.consentData.serviceCustomLinksProvider
            )
            populateApps()
        }
    }

    private fun populateApps() {
        // Every rebuild clears all selections.
        consentAppUis = consentData.consentApps.map { VkConsentScreenContract.ConsentAppUI(it, false) }

        view.showApps(consentAppUis)

        // The sub-app consent section is shown only when there are two or more apps.
        if (consentAppUis.size > 1) {
            view.showSubAppConsentData()
        }

        // Auto-selects the first app, which loads its scopes; an empty app list shows the error
        // state instead.
        consentAppUis.firstOrNull()?.also { selectApp(it) } ?: view.showError()
    }

    private fun loadAppScopes(scopesProvider: Observable<List<VkAuthAppScope>>) {
        if (!attached) return

        // Cancels the in-flight request so that an older response cannot overwrite the scopes of a
        // newly selected app.
        disposable?.dispose()
        disposable = scopesProvider
            .map { it.toScopeUiList() }
            .doOnSubscribe { showLoading(it) }
            .doOnTerminate { hideLoading() }
            .subscribe(::showScopes, ::showScopesError)
    }

    private fun List<VkAuthAppScope>.toScopeUiList(): List<VkConsentScreenContract.ScopeUI> =
        map { VkConsentScreenContract.ScopeUI(it.title, it.description, VkScopeUtils.iconForScope(scope = it)) }

    private fun showLoading(disposable: Disposable) = view.showProgress()

    private fun hideLoading() = view.hideProgress()

    private fun showScopes(scopes: List<VkConsentScreenContract.ScopeUI>) = view.showAppScopes(scopes)

    private fun showScopesError(error: Throwable) = view.showError()

    companion object {
        // Builds default consent data from the client's appName and icon56, wrapped as a local
        // icon.
        private fun VkClientUiInfo.toConsentData() =
            VkConsentScreenContract.Data.getDefaultData(appName, VkConsentScreenContract.ServiceIcon.Local(icon56, false))
    }
}
