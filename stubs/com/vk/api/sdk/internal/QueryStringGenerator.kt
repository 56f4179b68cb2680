// Stand-in for VK's API SDK core (com.vk.api.sdk.internal): the url-encoded form of a call's
// arguments.
package com.vk.api.sdk.internal

import java.net.URLEncoder

object QueryStringGenerator {
    /**
     * "k=v&..." of [args] with the version, the token when there is one, and the app id when it is
     * set; nothing is signed.
     */
    fun buildNotSignedQueryString(
        args: Map<String, String>,
        version: String,
        accessToken: String? = null,
        appId: Int = 0,
        secret: String? = null,
        forceHttps: Boolean = false,
        notEncodedArgs: List<String> = emptyList(),
        anonymous: Boolean = false,
    ): String {
        val all = LinkedHashMap(args)
        all["v"] = version
        if (!accessToken.isNullOrEmpty()) all["access_token"] = accessToken
        if (appId != 0 && !all.containsKey("client_id")) all["client_id"] = appId.toString()
        return all.entries.joinToString("&") { (key, value) ->
            key + "=" + if (key in notEncodedArgs) value else URLEncoder.encode(value, "UTF-8")
        }
    }
}
