/*
 * Runs the consent panel shown before a mini app may load. It puts the app's title in the heading
 * and wires the continue button to send a policy confirmation that, on success, reloads the
 * browser. It also opens the app's terms or privacy link, or a full-screen scopes sheet, on
 * demand. Permissions come from loadAppPermissions and are kept in cachedPermissions, so later
 * link taps and the sheet reuse them. onDestroyView must be called when the host view goes away:
 * it removes the callback added to openAppListeners and clears the subscriptions held in
 * disposables.
 */
package com.vk.superapp.browser.internal.vkconnect

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.terms.TermsControllerNew
import com.vk.auth.terms.TermsPresenter
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.consent.VkConsentScreenContract
import com.vk.auth.ui.consent.VkConsentView
import com.vk.auth.utils.VkConnectToolbarUtils
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isVisible
import com.vk.core.extensions.layoutInflater
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setVisible
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.ConsentSnapStrategy
import com.vk.core.ui.utils.CardsDrawable
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.AppPermissions
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.bridges.browser.VkWebAppOpenCallback
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.ext.styledSak
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Wraps an already inflated panel view. All its child views are looked up once in init, so the
 * layout must contain every id used there.
 */
internal class VkAppsConnectHelper(
    private val view: View,
    private val vkUiPresenter: VkUiView.Presenter,
    private val browserView: VkBrowserView
) {
    private val context = view.context
    /**
     * Stays false until onPolicyConfirmed runs and is never reset afterwards. The close callback
     * reads it to tell an abandoned panel from an accepted one.
     */
    private var confirmed = false
    private val disposables = CompositeDisposable()
    private val continueButton: VkLoadingButton
    private val termsController: TermsControllerNew
    private val legalInfoOpenerDelegate = object : LegalInfoOpenerDelegate(view.context) {}
    @Volatile
    private var cachedPermissions: AppPermissions? = null

    /**
     * Only closes are reported, and only while the panel is visible and not yet confirmed. Opens
     * are ignored.
     */
    private val appOpenCloseCallback = object : VkWebAppOpenCallback {
        override fun onWebAppOpen(appId: Long) {}
        override fun onWebAppClose(appId: Long) {
            if (view.isVisible() && !isConfirmed()) {
                vkUiPresenter.analytics?.onVkConnectClose()
            }
        }
    }

    init {
        // Starts with the terms marked as confirmed. Each link tap loads permissions, opens the
        // matching link and logs the matching analytics event, or shows an error toast if loading
        // fails.
        val termsPresenter = object : TermsPresenter {
            private var termsConfirmed: Boolean = true

            override var termsAreConfirmed: Boolean
                get() = termsConfirmed
                set(value) {
                    termsConfirmed = value
                }

            override fun onPrivacyLinkCLick() {
                loadAppPermissions()
                    .subscribe(
                        { onPrivacyLinkClicked(it) },
                        { showError(it) }
                    ).addTo(disposables)
            }

            override fun onTermsLinkClick() {
                loadAppPermissions()
                    .subscribe(
                        { onTermsLinkClicked(it) },
                        { showError(it) }
                    ).addTo(disposables)
            }

            private fun onPrivacyLinkClicked(permissions: AppPermissions) {
                // A missing link becomes an empty string, so openLink always receives a non-null
                // String.
                openLink(permissions.privacyPolicyLink.orEmpty())
                vkUiPresenter.analytics?.onVkConnectPrivacyShow()
            }

            private fun onTermsLinkClicked(permissions: AppPermissions) {
                openLink(permissions.termsLink.orEmpty())
                vkUiPresenter.analytics?.onVkConnectTermsShow()
            }
        }
        continueButton = view.findViewById(R.id.vk_apps_vkc_continue)
        val title: TextView = view.findViewById(R.id.vk_apps_vkc_title)
        val more: View = view.findViewById(R.id.vk_terms_more)
        val terms: TextView = view.findViewById(R.id.vk_terms)

        title.text =
            context.getString(R.string.vk_apps_vk_connect_title, vkUiPresenter.requireApp().title)

        view.background = CardsDrawable.getCard16TopDrawable(context)

        continueButton.setOnClickListenerWithLock {
            confirmPolicy()
        }
        // Loads the consent data and shows the continue button's loading state while the request
        // runs. On success the scopes sheet opens; on error a toast is shown.
        more.setOnClickListenerWithLock {
            loadConsentData()
                .doOnSubscribe { startLoading(it) }
                .doOnTerminate { continueButton.setLoading(false) }
                .subscribe(
                    { showConsentBottomSheet(it) },
                    { showError(it) }
                )
        }
        // Passes the continue button's current label, or an empty string when it has none.
        termsController = TermsControllerNew(
            presenter = termsPresenter,
            termsView = terms,
            buttonText = continueButton.text?.toString().orEmpty(),
            marginAdjusted = false,
            textSecondaryColor = context.resolveColor(R.attr.vk_text_subhead)
        )

        // Inserting at index 0 puts this callback ahead of every listener already registered.
        vkUiPresenter.openAppListeners.add(0, appOpenCloseCallback)
    }

    private fun openLink(link: String) {
        // If Uri.parse throws, runCatching turns the failure into null and no link is opened.
        kotlin.runCatching { Uri.parse(link) }
            .getOrNull()
            ?.let {
                superappLinksBridge.openTermsUri(context, it)
            }
    }

    fun isConfirmed(): Boolean = confirmed

    fun onDestroyView() {
        // Removing the listener stops close reports after teardown. Clearing disposables drops
        // pending permission loads and confirmation requests so their callbacks cannot reach the
        // destroyed view.
        vkUiPresenter.openAppListeners.remove(appOpenCloseCallback)
        disposables.clear()
        termsController.onDestroyView()
    }

    fun show() {
        view.setVisible()
        vkUiPresenter.analytics?.onVkConnectShow()
    }

    fun showError(t: Throwable) {
        superappUiRouter.showToast(context.getString(R.string.vk_apps_error_has_occured))
    }

    private fun startLoading(disposable: Disposable) {
        continueButton.setLoading(true)
    }

    private fun stopLoading(throwable: Throwable) {
        continueButton.setLoading(false)
    }

    /**
     * doOnSubscribe turns on the button's loading state and doOnError turns it off again. On
     * success the button stays in loading because the page is being reloaded.
     */
    private fun confirmPolicy() {
        superappApi.app.sendAppsConfirmPolicy(vkUiPresenter.appId)
            .doOnSubscribe { startLoading(it) }
            .doOnError { stopLoading(it) }
            .subscribe(
                { onPolicyConfirmed(it) },
                { showError(it) }
            ).addTo(disposables)
    }

    private fun onPolicyConfirmed(granted: Boolean) {
        // Set before the reload so that a close arriving later is not counted as an abandoned
        // consent.
        confirmed = true
        vkUiPresenter.analytics?.onVkConnectAccepted()
        vkUiPresenter.commandsController?.onVkConnectPermissionsGranted()
        browserView.loadUrl(false)
    }

    private fun loadConsentData(): Observable<VkConsentScreenContract.Data> {
        val app = vkUiPresenter.requireApp()
        // requireApp is read when this method is called, not when the Observable is subscribed.
        return loadAppPermissions().map { buildConsentData(app, it) }
    }

    private fun buildConsentData(
        app: WebApiApplication,
        permissions: AppPermissions
    ): VkConsentScreenContract.Data {
        val appIcon = app.icon
        // The scopes loader emits vkConnectPermissions, or an empty list when that field is null.
        // The link providers hand back the same links the terms text opens.
        return VkConsentScreenContract.Data.getDefaultData(
            title = app.title,
            serviceIcon = VkConsentScreenContract.ServiceIcon.Remote(
                appIcon.getImageByWidth(Screen.dp(56)).url,
                isCircle = true
            ),
            scopesLoader = {
                Observable.just(permissions.vkConnectPermissions ?: listOf())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
            },
            serviceTermsLinkProvider = {
                permissions.termsLink.orEmpty()
            },
            servicePrivacyLinkProvider = {
                permissions.privacyPolicyLink.orEmpty()
            },
            isFullScreen = true
        )
    }

    private fun loadAppPermissions(): Observable<AppPermissions> {
        // Permissions are cached after the first load
        return cachedPermissions?.let {
            // A cached value is emitted at once on the main thread, with no network call.
            // Otherwise the commands controller's appPermissions are used, and
            // getPermissionsIfNeeded is the fallback when there is no controller.
            Observable.just(it)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
        } ?: (vkUiPresenter.commandsController?.appPermissions
            ?: VkUiCommandsController.getPermissionsIfNeeded(vkUiPresenter.appId))
            .doOnNext {
                // Calls made before the first emission each go to the source, because the cache is
                // filled only here.
                cachedPermissions = it
            }
    }

    @SuppressWarnings("CheckResult")
    private fun showConsentBottomSheet(data: VkConsentScreenContract.Data) {
        // Inflated with no parent, since the bottom sheet supplies the container through setView.
        val rootView = context.layoutInflater
            .inflate(R.layout.vk_apps_vk_connect_scopes, null)
        val view = rootView.findViewById<VkConsentView>(R.id.vk_apps_vkc_consent_view)
        view.setAvatarUrl(superappAuth.getAvatarUrl())
        view.setConsentData(data)
        // Gives the delegate the same providers as the consent data, so legal links tapped in the
        // sheet open this app's pages.
        legalInfoOpenerDelegate.setServiceLinkProviders(
            serviceTermsLinkProvider = data.serviceTermsLinkProvider,
            servicePrivacyLinkProvider = data.servicePrivacyLinkProvider
        )
        view.setLegalInfoOpenerDelegate(legalInfoOpenerDelegate)

        val toolbar = rootView.findViewById<VkAuthToolbar>(R.id.vk_apps_vkc_toolbar)
        toolbar.setPicture(VkConnectToolbarUtils.getToolbarPicture(context))

        // Opens full screen with no content padding and without the sheet's own toolbar, because
        // the layout has its own VkAuthToolbar. The show call uses the tag vkMiniAppsScopes.
        ModalBottomSheet.Builder(context)
            .styledSak()
            .setView(rootView)
            .setContentBottomPadding(0)
            .setContentTopPadding(0)
            .setWithoutToolbar(true)
            .setBackgroundFullScreenColor(R.attr.vk_background_content)
            .fullScreen(ConsentSnapStrategy(rootView))
            .show("vkMiniAppsScopes")
        // Logged right after show returns, so it records that the sheet was requested, whatever
        // the user does next.
        vkUiPresenter.analytics?.onVkConnectConsentShow()
    }

    companion object
}
