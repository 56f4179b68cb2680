package com.vk.superapp.browser.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.VkJsInterfaceProvider
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.commands.VkUiAllowMessagesFromGroupCommand
import com.vk.superapp.browser.internal.commands.VkUiGetEmailCommand
import com.vk.superapp.browser.internal.commands.VkUiGetGeoCommand
import com.vk.superapp.browser.internal.commands.VkUiGetPhoneNumberCommand
import com.vk.superapp.browser.internal.commands.VkUiJoinGroupCommand
import com.vk.superapp.browser.internal.commands.VkUiShowCommunityWidgetCommand
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.delegates.data.VkUiData
import com.vk.superapp.browser.internal.delegates.presenters.VkUiAppDataProvider
import com.vk.superapp.browser.internal.delegates.presenters.VkUiDataProvider
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPageDataProvider
import com.vk.superapp.browser.internal.delegates.presenters.VkUiPresenter
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.browser.internal.utils.foreground.AppForegroundNotifier
import com.vk.superapp.browser.internal.utils.share.SharingController
import com.vk.superapp.browser.links.DefaultSuperappLinksHandler
import com.vk.superapp.browser.links.SuperappLinksHandler
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.browser.ui.webview.VkUiDynamicWebViewProvider
import com.vk.superapp.browser.ui.webview.contract.VkWebViewProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The mini-app browser: a web view on the mini app's page ("key_url"). The screen's jobs
 * ([VkUiView]) are done by [browserView] for the [presenter] of the app or page in the arguments.
 */
open class VkBrowserFragment private constructor(
    internal val browserView: VkBrowserView
) : Fragment(), VkUiView by browserView {

    constructor() : this(VkBrowserView())

    init {
        browserView.ui.fragment = this
    }

    /**
     * The presenter of the app (arguments with "key_application") or page ("key_url" alone).
     */
    internal val presenter: VkUiView.Presenter by lazy { providePresenter(provideDataProvider()) }

    /**
     * Another JS interface the page gets beside (or, under the same name, instead of) the bridge.
     */
    open val jsProvider: VkJsInterfaceProvider? get() = null

    /**
     * Whether the page has finished loading once.
     */
    protected var dataWasLoaded: Boolean = false
        private set

    private val defaultCallback by lazy { Callback(this) }

    /**
     * The page's web view while the fragment has a view.
     */
    protected var webView: WebView? = null
        private set

    private var bridge: JsVkBrowserBridge? = null

    private var foregroundNotifier: AppForegroundNotifier? = null

    private var activityResults: VkUiActivityResultDelegate? = null

    /**
     * The VK Bridge the page calls as `window.AndroidBridge`.
     */
    open fun provideBridge(): JsVkBrowserBridge = JsVkBrowserBridge()

    /**
     * How the page's navigation is handled.
     */
    open fun getCallback(): Callback = defaultCallback

    internal open fun providePresenter(dataProvider: VkUiDataProvider): VkUiView.Presenter =
        VkUiPresenter(this, dataProvider)

    private fun provideDataProvider(): VkUiDataProvider {
        val args = arguments ?: Bundle()
        val url = args.getString(KEY_URL)
        val app = args.getParcelable<WebApiApplication>(KEY_APPLICATION)
        return if (app != null) {
            VkUiAppDataProvider(VkUiData.App(app, MiniAppEntryPoint.UNKNOWN, null, url))
        } else {
            VkUiPageDataProvider(VkUiData.Page(args.getLong(KEY_APPLICATION_ID), url, true, false, null))
        }
    }

    /**
     * The kit's router, when it opens screens from the fragment on top of its stack; the browser is
     * on that stack while it exists.
     */
    @Suppress("UNCHECKED_CAST")
    private val stackRouter
        get() = runCatching { superappUiRouter }.getOrNull() as? StackSuperrappUiRouter<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stackRouter?.push(this)
    }

    override fun onDestroy() {
        linkDisposables.dispose()
        stackRouter?.pop(this)
        super.onDestroy()
    }

    /**
     * Makes the page's web view: one that hands scrolls to its parent when the browser is nested.
     */
    internal open fun provideWebViewProvider(): VkWebViewProvider =
        VkUiDynamicWebViewProvider(requireContext(), isNested = arguments?.getBoolean(KEY_IS_NESTED) == true, supportsNestedScroll = false)

    /**
     * Opens the links the page leads to outside it.
     */
    internal open val linksHandler: SuperappLinksHandler by lazy { DefaultSuperappLinksHandler() }

    /**
     * The links handler's requests, dropped with the fragment.
     */
    private val linkDisposables = CompositeDisposable()

    /**
     * No view when no web view can be built on this device.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = provideWebViewProvider().createAndConfigure() ?: return null
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                getCallback().onWebShouldOverrideUrlLoading(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                dataWasLoaded = true
                bridge?.state?.apply {
                    isLoaded = true
                    fragment = Uri.parse(url).fragment
                }
            }
        }
        bridge = provideBridge().also {
            it.presenter = presenter
            it.attach(view)
            view.addJavascriptInterface(it, "AndroidBridge")
            presenter.commandsController = VkUiCommandsController(
                it, AppPermissions(), mapOf(
                    VkUiCommand.EMAIL to VkUiGetEmailCommand(this),
                    VkUiCommand.PHONE to VkUiGetPhoneNumberCommand(this),
                    VkUiCommand.GEO to VkUiGetGeoCommand(this, presenter.appId, presenter.optionalApp()?.title.orEmpty()),
                    VkUiCommand.JOIN_GROUP to VkUiJoinGroupCommand(this),
                    VkUiCommand.SHOW_COMMUNITY_WIDGET to VkUiShowCommunityWidgetCommand(),
                    VkUiCommand.ALLOW_MESSAGES_FROM_GROUP to VkUiAllowMessagesFromGroupCommand(presenter.appId)
                )
            )
            browserView.ui.browser = it
            foregroundNotifier = AppForegroundNotifier(it, presenter)
            activityResults = VkUiActivityResultDelegate(requireContext(), it, presenter.appId, browserView.webCallback, SharingController(it))
        }
        jsProvider?.get()?.let {
            (it.obj as? BaseWebBridge)?.attach(view)
            view.addJavascriptInterface(it.obj, it.name)
        }
        browserView.presenter = presenter
        browserView.ui.webView = view
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            arguments?.getString(KEY_URL)?.let { webView?.loadUrl(it) }
        } else {
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
        foregroundNotifier?.notifyAppBackground()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        foregroundNotifier?.notifyAppForeground()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResults?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        activityResults?.onDestroy()
        activityResults = null
        browserView.release()
        browserView.ui.webView = null
        foregroundNotifier = null
        bridge?.release()
        bridge = null
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /**
     * Goes back in the page's history; false when it has none.
     */
    fun onBackPressed(): Boolean {
        val view = webView?.takeIf { it.canGoBack() } ?: return false
        view.goBack()
        return true
    }

    /**
     * The user's answers about the app's data, as the API keeps them (the app's granted scopes).
     */
    private inner class AppPermissions : VkUiPermissionsHandler {
        override fun hasPermissionAsync(permission: VkUiPermissionsHandler.Permissions) =
            superappApi.permission.sendAppsGetDevicePermissionsRequest(presenter.appId)
                .map { granted -> granted.vkConnectPermissions.orEmpty().any { it.name.equals(permission.name, true) } }

        override fun addPermission(permission: VkUiPermissionsHandler.Permissions) =
            superappApi.permission.sendAppsSetDevicePermissionsRequest(presenter.appId, permission.name.lowercase())
    }

    open class Callback(protected val fragment: VkBrowserFragment) {
        /**
         * True when [url] is handled outside the page, which then stays where it is: a VK link that
         * a page on another host (a mini app's) leads to goes to the links handler.
         */
        open fun onWebShouldOverrideUrlLoading(url: String): Boolean =
            VkLinkUtils.isVKHost(url) && !VkLinkUtils.isVKHost(fragment.webView?.url.orEmpty()) &&
                fragment.linksHandler.handleLink(fragment.requireContext(), url, fragment.linkDisposables)
    }

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_APPLICATION_ID = "key_application_id"
        private const val KEY_APPLICATION = "key_application"
        private const val KEY_REF = "key_ref"
        private const val KEY_ORIGINAL_URL = "key_original_url"
        private const val KEY_IS_NESTED = "key_is_nested"

        /**
         * Arguments that open [url].
         */
        fun createArgs(url: String): Bundle = Bundle().apply {
            putString(KEY_URL, url)
        }

        /**
         * Arguments that open [app] at [viewUrl], the mini app's page.
         */
        fun createArgs(app: WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean = false): Bundle =
            createArgs(viewUrl).apply {
                putLong(KEY_APPLICATION_ID, app.id)
                putParcelable(KEY_APPLICATION, app)
                putString(KEY_REF, ref)
                putString(KEY_ORIGINAL_URL, originalUrl)
                putBoolean(KEY_IS_NESTED, isNested)
            }

        fun newInstance(app: WebApiApplication, viewUrl: String, ref: String?, originalUrl: String?, isNested: Boolean = false): VkBrowserFragment =
            VkBrowserFragment().apply {
                arguments = createArgs(app, viewUrl, ref, originalUrl, isNested)
            }
    }
}
