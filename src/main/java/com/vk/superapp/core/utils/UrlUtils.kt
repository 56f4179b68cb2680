/*
 * Builds the URL for opening a web app and makes sure a ref parameter and a fragment are present.
 * With no webViewUrl it builds an app URL on the VKHost host with optional request parameters and
 * puts ref last before '#'. Otherwise appendRef adds ref to the given URL unless it already has
 * one.
 */
package com.vk.superapp.core.utils

import com.vk.api.sdk.VKHost

object UrlUtils {
    private fun appendRef(url: String, ref: String?, hash: String?): String {
        // A fragment already in the URL wins over the hash argument, and a null hash becomes
        // empty, so the result always ends with '#'.
        val hashString = when {
            url.contains("#") -> url.substringAfterLast("#")
            hash == null -> ""
            else -> hash
        }

        val urlBefore = url.substringBeforeLast("#")

        return when {
            // Any existing "ref=" leaves the query as it is. Otherwise "path?y=1" with ref m
            // becomes "path?y=1&ref=m#", and "path" becomes "path?ref=m#".
            url.contains("ref=", ignoreCase = true) -> "$urlBefore#$hashString"
            urlBefore.contains("?") -> "$urlBefore&ref=$ref#$hashString"
            else -> "$urlBefore?ref=$ref#$hashString"
        }
    }

    fun getUrlForWebApiApplication(
        webViewUrl: String?,
        appId: Long,
        ref: String?,
        hash: String? = "",
        requestId: Int? = null,
        requestKey: String? = null
    ) : String {
        return if (webViewUrl.isNullOrEmpty()) {
            buildString {
                append("https://${VKHost.getHost()}/app/$appId?")
                if (requestId != null) {
                    append("request_id=$requestId&")
                }
                if (requestKey != null) {
                    append("request_key=$requestKey&")
                }
                append("ref=$ref#${hash ?: ""}")
            }
        } else {
            appendRef(webViewUrl, ref, hash)
        }
    }
}
