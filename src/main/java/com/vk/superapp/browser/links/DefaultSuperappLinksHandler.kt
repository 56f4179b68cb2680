/*
 * Opens a link: VK host links are handled in-app by their first path segment or resolved to a web
 * app through the API, and other links go to an external app. Resolution and phone verification
 * run asynchronously, and their subscriptions are added to the caller's disposables, so disposing
 * them cancels pending work. Resolve errors, backgrounding and screen failures all fall back to
 * opening the link externally.
 */
package com.vk.superapp.browser.links

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.vk.auth.internal.AuthLibBridge
import com.vk.core.extensions.addTo
import com.vk.core.extensions.toActivitySafe
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.utils.VkBrowserUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal open class DefaultSuperappLinksHandler : SuperappLinksHandler {

    override fun handleLink(context: Context, url: String, disposables: CompositeDisposable): Boolean {
        if (VkLinkUtils.isVKHost(url)) {
            val segments = Uri.parse(url).pathSegments
            // A missing or empty path gives null and so false. For example, a path of /services/x
            // has the first segment services and calls openVkApps without any API request.
            val isHandled = segments?.getOrNull(0)?.let { path ->
                when(path) {
                    "services" -> {
                        superappUiRouter.openVkApps(context)
                        true
                    }
                    "validate_phone" -> {
                        // If the context isn't a FragmentActivity, the chain yields null, which
                        // the elvis turns into false, so the link is resolved through the API
                        // instead.
                        context.toActivitySafe()
                            ?.takeIf { it is FragmentActivity }
                            ?.let {
                                AuthLibBridge.phoneValidationManager.verifyUserPhone(
                                    activity = it as FragmentActivity,
                                    isAuth = true,
                                    notifyUser = true
                                )
                                    .addTo(disposables)
                                true
                            }
                    }
                    else -> false
                }
            } ?: false

            // Resolves the link through the API and opens the matching app
            if (!isHandled) {
                resolveAppLink(context, url, disposables)
            }

            // True for every VK host link, even though resolution finishes later and may still
            // fall back to an external app.
            return true
        } else {
            return openLinkInExternalApp(context, url)
        }
    }

    private fun resolveAppLink(context: Context, url: String, disposables: CompositeDisposable) {
        superappApi
            .app
            .sendAppResolveByUrl(url, null)
            .subscribe(
                { result -> openResolvedApp(context, url, result) },
                { error -> fallBackToExternal(context, url, error) }
            )
            .addTo(disposables)
    }

    private fun openResolvedApp(context: Context, url: String, result: ResolvingResult) {
        superappUiRouter.openWebApp(
            result.app,
            result.embeddedUrl,
            result.groupId,
            null,
            object : SuperappUiRouterBridge.OpenCallback {
                override fun onBackground() {
                    openLinkInExternalApp(context, url)
                }

                override fun onScreenFailed() {
                    openLinkInExternalApp(context, url)
                }
            }
        )
    }

    /**
     * The error itself is not used; any resolve failure just opens the link externally.
     */
    private fun fallBackToExternal(context: Context, url: String, error: Throwable) {
        openLinkInExternalApp(context, url)
    }

    /**
     * Overridable; its result is returned only for non-VK links and is ignored when it is used as
     * a fallback.
     */
    protected open fun openLinkInExternalApp(context: Context, url: String): Boolean {
        return VkBrowserUtils.openLinkInAppOrBridge(context, superappLinksBridge, url)
    }

}
