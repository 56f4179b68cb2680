/*
 * Hosts the auth web UI in the browser fragment and changes how it closes and where it gets
 * credentials. The closer getter turns each close event into an optional context-and-intent pair,
 * then passes the event and that pair to CloseUiTask on the UI thread. provideBridge lets values
 * stored in the fragment arguments override what the web page supplies: access token, secret,
 * credentials and the keepAlive flag. The companion builders write exactly those argument keys, so
 * the key strings in both places must match. A lazily created lifecycle helper themes the status
 * bar and receives hidden, resume and view-created events.
 */
package com.vk.auth.vkui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.vk.auth.AuthIntentHelper
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.utils.VkAuthFragmentLifeCycle
import com.vk.core.util.KeyboardUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.bridges.superappUi
import com.vk.superapp.browser.internal.bridges.js.JsVkOverridenAuthBridge
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData
import com.vk.superapp.browser.internal.utils.VkUiAppIds
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.extensions.closePath
import com.vk.superapp.core.utils.ThreadUtils

class VkAuthBrowserFragment : VkBrowserFragment() {

    // The getter always builds a new closer; the stored value is not read back.
    override var closer: (VkUiCloseData) -> Unit = {
        activity?.onBackPressed()
    }
        get() = { data ->
            val closeHelper = when (data) {
                is VkUiCloseData.Auth -> {
                    // Auth close events go to each callback AuthLib iterates over, so no intent
                    // pair is built.
                    AuthLib.forEachCallback(AuthCloseCallback(data))
                    null
                }
                is VkUiCloseData.Status -> {
                    finishApp()
                    // When other entries sit under this fragment it pops itself; with one entry or
                    // none, the activity's back dispatcher handles it instead.
                    if (parentFragmentManager.backStackEntryCount > 1) {
                        parentFragmentManager.popBackStack()
                    } else {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                    null
                }
                is VkUiCloseData.Logout -> {
                    val showLoginAfterLogout = data.showLoginPassword
                    if (showLoginAfterLogout) {
                        requireContext().let {
                            // SINGLE_TOP with CLEAR_TOP brings an existing auth activity to the
                            // front and removes activities above it instead of stacking a new one.
                            val intent = Intent(
                                it,
                                VkClientAuthActivity::class.java
                            ).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            // The context and the intent with the login-password flag set are
                            // returned together as the close helper for CloseUiTask.
                            Pair(it, AuthIntentHelper.putOpenLoginPass(intent, true))
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }
            ThreadUtils.runUiThread(runnable = CloseUiTask(this, data, closeHelper))
            Unit
        }

    /**
     * Lazy, so the helper is built on the first lifecycle callback, when the fragment already
     * exists.
     */
    private val lifeCycle by lazy { ThemedLifeCycle(this) }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifeCycle.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        lifeCycle.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifeCycle.onViewCreated(view)
        KeyboardUtils.hideKeyboard(view)
    }

    /**
     * A stored access token replaces the page's auth data, using the default user id and zero
     * expiry and creation times; a stored secret has no effect unless a token is also stored.
     */
    override fun provideBridge(): JsVkOverridenAuthBridge = JsVkOverridenAuthBridge(
        presenter = presenter,
        authDataProvider = { authData ->
            arguments
                ?.getString("accessToken")
                ?.let { accessToken ->
                    AuthData(
                        accessToken = accessToken,
                        userId = UserId.DEFAULT,
                        secret = arguments?.getString("secret"),
                        expiresInSec = 0,
                        createdMs = 0
                    )
                }
                ?: authData
        },
        authCredentialsProvider = { authCredentials ->
            arguments?.getParcelable("authCredentials") ?: authCredentials
        },
        keepAliveProvider = { forceCloseAuth ->
            if (arguments?.getBoolean("keepAlive", false) != true) {
                // Only a stored keepAlive of true suppresses the force-close; when it is absent or
                // false, the bridge's own request is kept.
                forceCloseAuth
            } else {
                false
            }
        }
    )

    private class ThemedLifeCycle(fragment: VkAuthBrowserFragment) : VkAuthFragmentLifeCycle(fragment) {

        override fun updateStatusBar(value: Boolean) {
            super.updateStatusBar(value)
            // Status bar icons are set light exactly when the dark theme is not active.
            setStatusBarIsLight(!superappUi.isDarkThemeActive)
        }

        // Empty override, so the base class navigation-bar update never runs for this fragment.
        override fun updateNavigationBar(value: Boolean) {}
    }

    companion object {
        /**
         * Builds the https restore page on the VK UI host, copies urlFrom's query parameters and
         * optionally adds login. For example, urlFrom with ?sid=1 and login a gives the query
         * sid=1&login=a. A null token is stored as null, so the bridge keeps the page's own auth
         * data.
         */
        fun createArgsForRestore(accessToken: String? = null, urlFrom: String? = null, login: String? = null): Bundle {
            val uri = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.vkUiHost)
                .appendPath("restore")
                .closePath()
            if (!urlFrom.isNullOrEmpty()) {
                val uriFrom = Uri.parse(urlFrom)
                // Each name appears once, and getQueryParameter returns only its first value, so
                // repeated keys keep just that value.
                for (key in uriFrom.queryParameterNames) {
                    uri.appendQueryParameter(key, uriFrom.getQueryParameter(key))
                }
            }
            if (!login.isNullOrEmpty()) {
                uri.appendQueryParameter("login", login)
            }
            val url = uri.build().toString()
            return VkBrowserFragment.createArgs(url).apply {
                putString("accessToken", accessToken)
            }
        }

        fun createArgsForPassport(accessToken: String?, authCredentials: VkAuthCredentials?, forceCloseOnAuth: Boolean): Bundle {
            // Credentials stored here replace those the passport page would otherwise receive
            // through the bridge.
            return VkBrowserFragment.createArgs(VkClientAuthLib.passportUrl).apply {
                putString("accessToken", accessToken)
                putParcelable("authCredentials", authCredentials)
                putBoolean("keepAlive", forceCloseOnAuth)
            }
        }

        /**
         * Opens the blocked-user app page with the member name as first_name, or an empty string
         * when unknown. The ban's token and secret are stored so that provideBridge turns them
         * into auth data for the page.
         */
        fun createArgsForBanedUser(banInfo: BanInfo): Bundle {
            val url = Uri.Builder()
                .scheme("https")
                .authority(VkClientAuthLib.vkUiHost)
                .appendPath(VkUiAppIds.APP_ID_BLOCKED.path)
                .closePath()
                .appendQueryParameter("first_name", banInfo.memberName ?: "")
                .build()
                .toString()
            return VkBrowserFragment.createArgs(url).apply {
                putString("accessToken", banInfo.accessToken)
                putString("secret", banInfo.secret)
            }
        }
    }
}
