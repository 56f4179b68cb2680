/*
 * Default link handling for the super app. It opens VK UI terms pages in the in-app browser and
 * opens every other URI through SuperappLinksHelper. When no app can open a URI, it shows a toast
 * instead. resolveUri asks the app API to resolve a URL, and for each result it starts the
 * resolved app at its embedded view URL once the Observable is subscribed.
 */
package com.vk.superapp.bridges

import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.vk.core.util.VkLinkUtils
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.utils.SuperappLinksHelper

import io.reactivex.rxjava3.core.Observable

internal open class DefaultSuperappLinksBridge : SuperappLinksBridge {

    /**
     * Returns false to report that it did not open the link.
     */
    override fun openLink(context: Context, url: String): Boolean {
        return false
    }

    override fun openTermsUri(context: Context, uri: Uri) {
        if (VkLinkUtils.isVkUiUri(uri)) {
            VkBrowserActivity.startWithVkUi(context, uri.toString())
        } else {
            openUri(context, uri)
        }
    }

    override fun openUri(context: Context, uri: Uri) {
        if (!SuperappLinksHelper.open(context, uri)) {
            Toast.makeText(context, R.string.vk_error_no_browser, Toast.LENGTH_SHORT).show()
        }
    }

    override fun resolveUri(context: Context, url: String, ref: String?): Observable<Unit> =
        superappApi.app.sendAppResolveByUrl(url, ref).map { openResolvedApp(context, it) }

    private fun openResolvedApp(context: Context, result: ResolvingResult) {
        val viewUrl = result.embeddedUrl.viewUrl
        VkBrowserActivity.startWithApp(context, app = result.app, viewUrl = viewUrl)
    }
}
