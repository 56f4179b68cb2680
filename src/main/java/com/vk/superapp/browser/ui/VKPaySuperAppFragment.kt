/*
 * Hosts a VK Pay web page inside the browser fragment. The Builder turns a "vkpay/..." path into
 * the configured VK Pay endpoint URL and stores it, the app id and an optional for_result flag as
 * fragment arguments. onAttach reads that flag, and later finishWithResult uses it to choose
 * between finishing the activity and pressing back. The callback keeps navigation on VK Pay hosts
 * inside the web view and sends every other link to the app or links bridge. Contact picking goes
 * through a lazily built delegate, with a permission check before the picked contact is read on
 * request code 21.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import com.vk.core.util.lazyUnsafe
import com.vk.permission.PermissionHelper
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.VkJsInterfaceProvider
import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.js.JsVkPayBridge
import com.vk.superapp.browser.internal.delegates.VkUiVkPayView
import com.vk.superapp.browser.internal.delegates.presenters.VkPayPresenter
import com.vk.superapp.browser.internal.delegates.presenters.VkUiDataProvider
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.utils.VkBrowserUtils
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject
import java.io.IOException

open class VKPaySuperAppFragment : VkBrowserFragment(),
    VkUiVkPayView {

    private var forResult = false
    private val callbackLazy = lazy { VKPayCallback(this) }
    override fun getCallback(): VKPayCallback = callbackLazy.value
    /**
     * The cast holds because providePresenter always builds a VkPayPresenter, and the provider is
     * created only on the first read of jsProvider.
     */
    private val jsProviderLazy: Lazy<VkJsInterfaceProvider?> =
        lazyUnsafe { provideJsInterfaceProvider(presenter as VkPayPresenter) }
    override val jsProvider: VkJsInterfaceProvider? get() = jsProviderLazy.value
    override fun providePresenter(dataProvider: VkUiDataProvider) =
        VkPayPresenter(this, dataProvider)

    private val contactsDelegateLazy: Lazy<VkUIContactsDelegate> = lazy {
        VkUIContactsDelegate(
            ContactsFragmentCallback(
                this
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key give false, so finish() falls back to a back press.
        forResult = arguments?.getBoolean("for_result", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestOrientation()
    }

    override fun onResume() {
        super.onResume()
        // Nothing is sent before the first load; after it, every resume sends UPDATE_INFO with an
        // empty JSON object to the page.
        if (dataWasLoaded) {
            browserView.browser.sendDataEvent(JsApiEvent.UPDATE_INFO, JSONObject())
        }
    }

    override fun openContacts() {
        contactsDelegateLazy.value.openContacts(this)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun setPayToken(token: String) {
        // empty
    }

    /**
     * Called from onCreate; open so subclasses can choose another orientation, the default locks
     * portrait.
     */
    protected open fun requestOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    internal open fun provideJsInterfaceProvider(presenter: VkPayPresenter): VkJsInterfaceProvider? {
        return JsInternalPaymentProvider(
            presenter
        )
    }

    fun setResult(resultCode: Int) {
        activity?.setResult(resultCode)
    }

    fun setResult(resultCode: Int, data: Intent) {
        activity?.setResult(resultCode, data)
    }

    /**
     * Only grantCallback reacts; the trailing callback receives a list of strings and does
     * nothing.
     */
    override fun requestContactsPermission(grantCallback: () -> Unit) {
        PermissionHelper.checkAndRequestPermissionsWithCallback(
            activity,
            PermissionHelper.contactsPermissions,
            R.string.vk_permissions_contacts_vkpay,
            R.string.vk_permissions_contacts_vkpay_settings,
            grantCallback,
            PermissionResultIgnorer
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 21 has its permissions checked again before the
        // contact URI is read; any other outcome for 21, including a null intent, reports
        // "Cancelled" to the delegate.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK && data != null) {
            PermissionHelper.checkAndRequestPermissionsWithCallback(
                activity,
                PermissionHelper.contactsPermissions,
                R.string.vk_permissions_contacts_vkpay,
                R.string.vk_permissions_contacts_vkpay_settings,
                {
                    // The !! throws if the returned intent carries no URI.
                    contactsDelegateLazy.value.handleContactsData(requireActivity(), data.data!!)
                }
            )
        } else if (requestCode == 21) {
            contactsDelegateLazy.value.sendContactReceivedError("Cancelled")
        }
    }

    open class VKPayCallback(fragment: VKPaySuperAppFragment) : VkBrowserFragment.Callback(fragment) {

        /**
         * Returning false lets the web view load the URL itself; true means it was handed to
         * openLinkInAppOrBridge. A URL with no host, such as a relative one, is always handed out.
         */
        override fun onWebShouldOverrideUrlLoading(url: String): Boolean {
            val host = Uri.parse(url).host
            return if (host != null && isVkPayHost(host)) {
                false
            } else {
                val context = fragment.requireContext()
                VkBrowserUtils.openLinkInAppOrBridge(context, superappLinksBridge, url)
                true
            }
        }

        private fun isVkPayHost(host: String): Boolean {
            val endpointHost = Uri.parse(superappAuth.settings.vkPayEndpointV2).host
            // With no configured endpoint host, no host counts as VK Pay, so every link leaves the
            // web view.
            if (endpointHost.isNullOrEmpty()) {
                return false
            }
            // With endpoint host H, both "H" and "x.H" match, case-insensitively, but "xH" does
            // not, because the suffix check includes the dot.
            return host.equals(endpointHost, ignoreCase = true) ||
                host.endsWith(".$endpointHost", ignoreCase = true)
        }
    }

    private object PermissionResultIgnorer : (List<String>) -> Unit {
        override fun invoke(it: List<String>) = Unit
    }

    /**
     * A for_result activity is finished so the result stored by setResult reaches its caller;
     * otherwise the fragment is closed with a back press.
     */
    open fun finish() {
        if (forResult) {
            activity?.finish()
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * The result is set first, then finish runs through ThreadUtils.runUiThread, so the activity
     * call happens on the UI thread whichever thread calls this.
     */
    override fun finishWithResult(resultCode: Int, data: Intent?) {
        if (data == null) {
            setResult(resultCode)
        } else {
            setResult(resultCode, data)
        }
        ThreadUtils.runUiThread {
            finish()
        }
    }

    companion object {

        /**
         * Создаем [Builder] для навигации к разделу VK Pay
         * @param appId Id приложения
         * @param action Раздел VK Pay
         * @param params Параметры, добавляемые в запрос
         * @return [Builder]
         */
        @Throws(IOException::class)
        fun builder(appId: String, action: String, params: JSONObject?): Builder {
            // With null params the query is just the aid, so appId "123" and action "transfer"
            // give "vkpay/transfer?aid=123"; otherwise each key that QueryParamMapper maps to
            // non-null is appended after "&".
            val paramStr = if (params == null) "" else params.keys()
                .asSequence()
                .mapNotNull(QueryParamMapper(params))
                .joinToString(prefix = "&", separator = "&")
            val finalUrl = "vkpay/$action?aid=$appId$paramStr"
            return Builder(finalUrl)
        }
    }

    internal class JsInternalPaymentProvider(private val presenter: VkPayPresenter) :
        VkJsInterfaceProvider {
        /**
         * Exposes JsVkPayBridge to the page's JavaScript under the name "AndroidBridge".
         */
        override fun get() = JavascriptInterface("AndroidBridge", JsVkPayBridge(presenter))
    }

    @Suppress("unused")
    class Builder(pUrl: String?) {
        private val args = Bundle()

        init {
            // Both branches store the same URL; only the application id differs, falling back to
            // vkPayId when APP_ID_VK_PAY is 0.
            val id = VkUiAppIds.APP_ID_VK_PAY.id
            val url = resolveUrl(pUrl)
            if (id != 0L) {
                args.putString("key_url", url)
                args.putLong("key_application_id", id)
            } else {
                args.putString("key_url", url)
                args.putLong("key_application_id", VkUiAppIds.vkPayId.id)
            }
        }

        /**
         * Включает режим открытия фрагмента для запуска Activity с флагом ForResult
         * @return [Builder]
         */
        fun forResult(): Builder {
            // Read back in onAttach and used by finish().
            args.putBoolean("for_result", true)
            return this
        }

        /**
         * Создаем аргументы для открытия фрагмента
         * @return [Bundle] аргументов для фрагмента
         */
        fun buildArgs(): Bundle {
            // Returns the live Bundle, so later forResult() calls still change it.
            return args
        }

        /**
         * Создаем фрагмент
         * @return [VKPaySuperAppFragment]
         */
        fun build(): VKPaySuperAppFragment {
            // The arguments are attached here and are first read in onAttach.
            return VKPaySuperAppFragment().apply {
                arguments = args
            }
        }

        companion object {
            /**
             * Резолвим URL
             * @param pUrl исходный URL
             * @return обработанный URL
             */
            private fun resolveUrl(pUrl: String?): String {
                val endpointUrl = superappAuth.settings.vkPayEndpointV2
                return when {
                    pUrl.isNullOrEmpty() -> {
                        endpointUrl
                    }
                    // The string replacement is literal, and the prefix is the first match, so
                    // with endpoint E "vkpay/transfer?aid=123" becomes E followed by
                    // "/transfer?aid=123"; any other non-empty URL is kept unchanged.
                    pUrl.startsWith("vkpay") -> {
                        Uri.parse(pUrl.replaceFirst("vkpay", endpointUrl))
                            .buildUpon()
                            .toString()
                    }
                    else -> {
                        pUrl
                    }
                }
            }
        }
    }
}
