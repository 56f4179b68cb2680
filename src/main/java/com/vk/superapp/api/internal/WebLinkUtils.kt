/*
 * Turns a numeric id, a screen name or a link into a ResolvingResult holding an app, its embedded
 * URL and a group id. Plain ids go straight to AppsGet. Other screen names, and paths of VK-host
 * links, go through UtilsResolveScreenName first, which must report an app before AppsGet runs.
 * The fetched application then yields the embedded URL, either its own webViewUrl or one from
 * AppsGetEmbeddedUrl. Every failure reaches the subscriber as an Observable error rather than
 * being thrown.
 */
package com.vk.superapp.api.internal

import android.net.Uri
import android.webkit.URLUtil
import com.vk.api.sdk.VKHost
import com.vk.core.util.VkLinkUtils
import com.vk.superapp.api.dto.app.ResolvingResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppEmbeddedUrl
import com.vk.superapp.api.dto.utils.ResolveScreenNameResult
import com.vk.superapp.api.internal.requests.app.AppsGet
import com.vk.superapp.api.internal.requests.app.AppsGetEmbeddedUrl
import com.vk.superapp.api.internal.requests.utils.UtilsResolveScreenName
import com.vk.superapp.core.utils.UrlUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import java.util.Locale

@Deprecated("Use WebLinkUtilsGeneratedApi class. Delete this after full SAK migrating on generated API https://tracker.example/browse/MA-10327")
internal object WebLinkUtils {
    /**
     * Group 2 is the app token and group 4 the optional object id after an underscore, e.g.
     * /games/app123_45/x gives app123 and 45.
     */
    private val gamesPathPattern = Regex("(/games)?/(app[-0-9]+)((?:_([-0-9]+)))?((?:.*))?")
    /**
     * Only lowercase letters, digits, dots and hyphens match, so input with a slash, colon or
     * capital letter is treated as a URL.
     */
    private val screenNamePattern = Regex("([a-z0-9.\\-]+)")
    /**
     * Matches a single path segment only, e.g. /myapp gives myapp, while /a/b does not match.
     */
    private val pathSegmentPattern = Regex("/([A-Za-z0-9._]+)")

    private fun resolveScreenUrl(url: String, ref: String?): Observable<ResolvingResult> {
        val normalizedUrl = normalizeUrl(url)
        val uri = Uri.parse(normalizedUrl)
        // Links to other hosts, or with no path, fail without any request.
        return if (VkLinkUtils.isVKHost(uri) && !uri.path.isNullOrEmpty()) {
            resolveFromUri(uri, normalizedUrl, ref)
        } else {
            Observable.error(
                IllegalArgumentException("Wrong url for screen resolving: $url")
            )
        }
    }

    fun resolveAppByUrl(url: String, ref: String?): Observable<ResolvingResult> {
        // E.g. "123" is fetched as app 123 with group 0, "myapp" is resolved as a screen name, and
        // "vk.com/myapp" goes through URL resolving.
        return if (screenNamePattern.toPattern().matcher(url).matches()) {
            val appId = url.toLongOrNull()
            if (appId != null) {
                fetchApp(appId, 0, url, ref)
            } else {
                resolveScreenName(
                    screenName = url,
                    url,
                    ref
                )
            }
        } else {
            resolveScreenUrl(
                url,
                ref
            )
        }
    }


    private fun resolveEmbeddedUrl(
        url: String,
        appId: Long,
        groupId: Long,
        ref: String?,
        application: WebApiApplication
    ): ObservableSource<ResolvingResult> {
        val applicationUrl = application.webViewUrl

        // A mini app addressed by its own id reuses its webViewUrl and skips the embedded-URL
        // request.
        if (application.isMiniApp && !applicationUrl.isNullOrEmpty() && url.matchesAppId(appId)) {
            val embeddedUrl = WebAppEmbeddedUrl(applicationUrl)
            return Observable.just(toResolvingResult(application, groupId, embeddedUrl))
        }

        // When the link only names the app, a URL is built from webViewUrl; otherwise the caller's
        // link is sent as is.
        val finalUrl = if (url.matchesAppId(appId)) {
            UrlUtils.getUrlForWebApiApplication(applicationUrl, appId, ref)
        } else {
            url
        }

        return AppsGetEmbeddedUrl(
            app = application.id,
            url = finalUrl,
            ref = ref
        ).toUiObservable().map {
            toResolvingResult(application, groupId, it)
        }
    }

    private fun toResolvingResult(
        application: WebApiApplication,
        groupId: Long,
        url: WebAppEmbeddedUrl
    ): ResolvingResult {
        return ResolvingResult(application, url, groupId)
    }

    private fun resolveFromUri(uri: Uri, fullUrl: String, ref: String?): Observable<ResolvingResult> {
        // Trailing slashes are dropped so /app123/ still matches; the path is non-null because
        // resolveScreenUrl checked it.
        val trimmedPath = uri.path!!.trimEnd('/')
        val gamesMatcher = gamesPathPattern.toPattern().matcher(trimmedPath)

        if (gamesMatcher.matches()) {
            // Rebuilds the screen name from the app token plus "_objectId" when one is present,
            // e.g. app123_45; a blank object id gives just app123.
            val screenName = gamesMatcher.group(4).let { objectId ->
                val sb = StringBuilder(gamesMatcher.group(2))
                if (!objectId.isNullOrBlank()) {
                    sb.append("_")
                    sb.append(objectId)
                }
                sb.toString()
            }
            return resolveScreenName(screenName, fullUrl, ref)
        }

        val matcher = pathSegmentPattern.toPattern().matcher(trimmedPath)
        if (matcher.matches()) {
            matcher.group(1)?.let {
                return resolveScreenName(it, fullUrl, ref)
            }
        }

        return Observable.error(IllegalArgumentException("Wrong url for screen resolving: $fullUrl"))
    }

    private fun resolveScreenNameResult(url: String, ref: String?, result: ResolveScreenNameResult): ObservableSource<ResolvingResult> {
        return when {
            // Only an app result continues, carrying its groupId into the final result; any other
            // object type ends in an error.
            result.isApp -> fetchApp(result.objectId, result.groupId, url, ref)
            else -> Observable.error(IllegalArgumentException("Can't resolve screen for $url"))
        }
    }

    // Lowercases the scheme of non-http network urls and prepends https:// to bare addresses
    private fun normalizeUrl(url: String): String {
        return if (URLUtil.isNetworkUrl(url)) {
            if (url.startsWith("http") || url.startsWith("https")) {
                url
            } else {
                val indexOfDivider = url.indexOf("://")
                url.substring(0, indexOfDivider).lowercase(Locale.ROOT) + url.substring(indexOfDivider)
            }
        } else if (url.startsWith("vkontakte://", true) || url.startsWith("vk://", true)) {
            url
        } else {
            "https://$url"
        }
    }

    private fun resolveScreenName(
        screenName: String,
        url: String,
        ref: String?
    ): Observable<ResolvingResult> {
        // The flatMap chains a second request, so a result is emitted only after the lookup and
        // the app fetch both succeed.
        return UtilsResolveScreenName(screenName)
            .toUiObservable()
            .flatMap { result ->
                resolveScreenNameResult(
                    url,
                    ref,
                    result
                )
            }
    }

    private fun fetchApp(
        appId: Long,
        groupId: Long,
        url: String,
        ref: String?
    ): Observable<ResolvingResult> {
        // The fetched application, together with the caller's original link, decides the embedded
        // URL.
        return AppsGet(appId, ref)
            .toUiObservable()
            .flatMap { resolveEmbeddedUrl(url, appId, groupId, ref, it) }
    }

    private fun String.matchesAppId(appId: Long): Boolean {
        // E.g. for id 42 this matches "42", "app42" and the https link on VKHost.host ending in
        // /app42, but not an http link or one with a trailing slash.
        return this == appId.toString() || this == "app${appId}" || this == "https://${VKHost.host}/app${appId}"
    }
}
